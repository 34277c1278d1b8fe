/*
 * Shows a preference picker dialog with a four-column grid of promotion types and a three-column
 * grid of circles, both filled from UserPreferenceDataModel. Each adapter reports selection
 * changes back through its callback interface, and the matching title is rewritten from the
 * selection size. Confirm needs at least one item in each grid. It then turns both selections into
 * a JSON string stored under USER_PARAMS_KEY, persists it with a strategy marker through the data
 * model, and passes the map to UserPreferenceCallback. Skip records a different marker. Both click
 * handlers call mCallback, which only the two-argument constructor sets.
 */
package com.telnenor.moon.features.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.views.SimpleItemDecoration;
import com.taobao.sns.utils.LocalDisplay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPreferenceDailog extends Dialog implements UserPreferenceCircleAdapter.ICircleItemSelectCallBack, UserPreferenceTypeAdapter.ITypeItemSelectCallBack {

    /**
     * Receives the confirmed selection map or the skip notice. It is assigned only in the
     * (Context, UserPreferenceCallback) constructor.
     */
    public UserPreferenceCallback mCallback;
    private TextView mUserTypeTitle;
    private TextView mUserCircleTitle;
    private RecyclerView mUserTypeRecycleView;
    private RecyclerView mUserCircleRecycleView;
    public UserPreferenceTypeAdapter mUserPreferenceTypeAdapter;
    public UserPreferenceCircleAdapter mUserPreferenceCircleAdapter;
    private Button mConfirmBtn;
    private TextView mSkipBtn;

    /**
     * Created in onCreate only to load the two item lists. Saving and the selection cache go
     * through its static methods instead.
     */
    public UserPreferenceDataModel mUserPreferenceDataModel;

    public interface UserPreferenceCallback {
        void userPreferenceComplete(Map<String, String> Map);

        void userPreferenceSkip();
    }


    public UserPreferenceDailog(@NonNull Context context, UserPreferenceCallback callback) {
        super(context);
        mCallback = callback;
    }

    public UserPreferenceDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UserPreferenceDailog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Delegates to the show-count rule kept in shared preferences, so callers can decide before
     * building the dialog.
     */
    public static boolean needShowDialog() {
        return UserPreferenceDataModel.isNeedShowDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the window does not cancel the dialog, so a touch elsewhere cannot close
        // it without a confirm or skip result.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.de);

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));


        mUserTypeRecycleView = findViewById(R.id.a_m);
        mUserPreferenceTypeAdapter = new UserPreferenceTypeAdapter();
        mUserPreferenceTypeAdapter.setTypeItemSelectCallBack(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mUserTypeRecycleView.setLayoutManager(manager);
        mUserTypeRecycleView.setAdapter(mUserPreferenceTypeAdapter);
        mUserTypeRecycleView.addItemDecoration(new SimpleItemDecoration(LocalDisplay.dp2px(0.0F)));
        mUserPreferenceDataModel = new UserPreferenceDataModel();
        List<UserPreferenceTypeItem> typeItemList = mUserPreferenceDataModel.getUserPreferenceTypeItemList();
        // Items are handed to the adapter only when the config produced at least one entry. An
        // empty list from the data model leaves the adapter untouched.
        if (typeItemList != null && typeItemList.size() > 0) {
            mUserPreferenceTypeAdapter.setItemList(typeItemList);
        }
        mUserTypeTitle = findViewById(R.id.a_n);


        mUserCircleRecycleView = findViewById(R.id.a_f);
        mUserPreferenceCircleAdapter = new UserPreferenceCircleAdapter();
        mUserPreferenceCircleAdapter.setTypeItemSelectCallBack(this);
        GridLayoutManager cruleManager = new GridLayoutManager(getContext(), 3);
        mUserCircleRecycleView.setLayoutManager(cruleManager);
        mUserCircleRecycleView.setAdapter(mUserPreferenceCircleAdapter);
        List<UserPreferenceCircleItem> circleItemList = mUserPreferenceDataModel.getUserPreferenceCircleItemList();
        if (circleItemList != null && circleItemList.size() > 0) {
            mUserPreferenceCircleAdapter.setItemList(circleItemList);
        }

        mUserCircleTitle = findViewById(R.id.a_g);

        mConfirmBtn = findViewById(R.id.a_c);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both adapters must hold at least one selected item. Otherwise a toast asks for
                // both choices, and returning here keeps the dialog open.
                if (!(
                        !mUserPreferenceTypeAdapter.getUserSelectList().isEmpty() && !mUserPreferenceCircleAdapter.getUserSelectList().isEmpty()
                )) {
                    ToastUtil.showToast(v.getContext(), "请选择推广类型、圈子偏好");
                    return;
                }
                Map<String, String> map = getRequestParams(mUserPreferenceTypeAdapter.getUserSelectList(), mUserPreferenceCircleAdapter.getUserSelectList());
                // The key is missing only when building the JSON threw. In that case nothing is
                // saved, reported or called back, but the dialog is still dismissed below.
                if(map.containsKey(UserPreferenceDataModel.USER_PARAMS_KEY)){
                    // The steps run in order. The marker and the JSON string are persisted for
                    // later launches. The in-memory map is swapped so getUserPreferenceSelectMap
                    // returns this choice at once. The click is tracked, and then the caller is
                    // notified.
                    UserPreferenceDataModel.saveUserABInfo("newStrgyConfirm");
                    UserPreferenceDataModel.saveUserSelectString(map.get(UserPreferenceDataModel.USER_PARAMS_KEY));
                    UserPreferenceDataModel.updateUserSelectMap(map);
                    UTHelper.UserPreferenceDialog.clickBtnSet(map);
                    mCallback.userPreferenceComplete(map);
                    ToastUtil.showToast(v.getContext(), "已根据选择偏好，提供个性化好货");
                }
                dismiss();
            }
        });

        mSkipBtn = findViewById(R.id.a_d);
        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is notified before the "newStrgySkip" marker replaces the default
                // that getUserABInfo would otherwise return.
                mCallback.userPreferenceSkip();
                UserPreferenceDataModel.saveUserABInfo("newStrgySkip");
                UTHelper.UserPreferenceDialog.clickBtnSkip();
                dismiss();
            }
        });

    }

    /**
     * 需求满足 {"preferenceType":[{"name":"1","type":"1"}],"circleType":[{"name":"4","type":"4"}]}
     */
    public Map<String, String> getRequestParams(List<UserPreferenceTypeItem> typeList, List<UserPreferenceCircleItem> circleItemList) {
        // Each selected item becomes one object with two keys. For types, "name" comes from
        // mTypeName and "type" from mTypeTitle; for circles they come from mCircleName and
        // mCircleType. A JSONException leaves this map empty.
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray preferenceTypeArray = new JSONArray();
            for (int i = 0; i < typeList.size(); i++) {
                JSONObject subObject = new JSONObject();
                UserPreferenceTypeItem item = typeList.get(i);
                subObject.put("name", item.mTypeName);
                // mTypeTitle holds the config's "type" field, so the value written back matches
                // the key the data model read it from.
                subObject.put("type", item.mTypeTitle);
                preferenceTypeArray.put(subObject);
            }
            jsonObject.put("preferenceType", preferenceTypeArray);
            JSONArray circleArray = new JSONArray();
            for (int i = 0; i < circleItemList.size(); i++) {
                JSONObject subObject = new JSONObject();
                UserPreferenceCircleItem item = circleItemList.get(i);
                subObject.put("name", item.mCircleName);
                subObject.put("type", item.mCircleType);
                circleArray.put(subObject);
            }
            jsonObject.put("circleType", circleArray);
            if (!TextUtils.isEmpty(jsonObject.toString())) {
                // The confirm handler uses this key's presence to decide whether to save and
                // report the selection.
                result.put(UserPreferenceDataModel.USER_PARAMS_KEY, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void typeItemSelectChange(List<UserPreferenceTypeItem> itemList) {
        // Called by the type adapter with its current selection. The text read here is always
        // replaced in one of the two branches.
        String titleString = mUserTypeTitle.getText().toString();
        if (itemList.isEmpty()) {
            titleString = String.format(getContext().getResources().getString(R.string.aa4));
        } else {
            // Shows three minus the selected count, floored at zero. With one item selected the
            // title shows 2, and with four selected it shows 0.
            int i = 3 - itemList.size();
            if (i <= 0) {
                i = 0;
            }
            titleString = String.format(getContext().getResources().getString(R.string.aa5), i);
        }

        mUserTypeTitle.setText(titleString);
    }


    @Override
    public void circleItemSelectChange(List<UserPreferenceCircleItem> itemList) {
        // Called by the circle adapter with its current selection. The text read here is always
        // replaced below.
        String titleString = mUserCircleTitle.getText().toString();
        if (itemList.isEmpty()) {
            titleString = String.format(getContext().getResources().getString(R.string.aa2));
        } else {
            // Shows one minus the selected count, floored at zero, so any non-empty selection
            // formats aa3 with 0.
            int i = 1 - itemList.size();
            if (i <= 0) {
                i = 0;
            }
            titleString = String.format(getContext().getResources().getString(R.string.aa3), i);
        }

        mUserCircleTitle.setText(titleString);
    }
}
