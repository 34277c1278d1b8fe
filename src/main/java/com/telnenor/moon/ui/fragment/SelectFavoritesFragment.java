/*
 * Shows a bottom-anchored dialog that lists the user's favorites folders, lets the user tick some
 * of them, and then submits one or more item ids to the ticked folders. Callers build it with
 * newInstance, which packs everything into the arguments bundle. onCreateView unpacks the bundle,
 * and onActivityCreated, which runs after it, fetches the folder list through FavoritesRequest.
 * The list callback marks folders as checked and hands them to FavoritesItemAdapter. The complete
 * button turns the adapter's checked rows into a join request and reports the result to the
 * FavoritesClickCallback taken from the host activity in onAttach.
 */
package com.telnenor.moon.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.adapter.FavoritesItemAdapter;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.ResponseCallback;
import com.telnenor.moon.favoritesmodel.SelectFavoritesDataModel;
import com.telnenor.moon.favoritesnetwork.FavoritesRequest;
import com.telnenor.moon.favoritesnetwork.FavoritesResponse;
import com.telnenor.moon.favoritesnetwork.FavoritesSelectResponse;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;
import com.telnenor.moon.manager.FavoritesClickManager;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.web.WebActivity;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFavoritesFragment extends DialogFragment {
    /**
     * When this static hook is non-null, each method that checks it forwards its call and
     * arguments to ipc$dispatch and skips its own body, returning the dispatch result where the
     * method has one.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Host activity, set in onAttach; it is used as the adapter's context and the toast context.
     */
    public Context context;
    /**
     * The dialog built in onCreateDialog; the cancel, create and complete paths pass it to
     * onDismiss.
     */
    public Dialog dialog;
    public RecyclerView contentView;
    public FavoritesItemAdapter favoritesItemAdapter;
    public List<SelectFavoritesDataModel> itemList = new ArrayList<>();
    /**
     * Set to true when the list request fails and to false when it succeeds; while true, the
     * complete button only dismisses instead of sending a join request.
     */
    public boolean isErrorContent;
    public View errorContentView;
    public String url;
    public String fromType;
    public String type;
    public ArrayList<String> itemIdList = new ArrayList<>();//itemId的集合，用作创建收藏夹时将这些item直接加入收藏夹。
    /**
     * Passed through unchanged to the create flow and, for type "multi", sent as removeFloorId and
     * removeZsRuleId in the join request.
     */
    public ArrayList<String> removeFloorIdList = new ArrayList<>();
    public ArrayList<String> removeZsRuleIdList = new ArrayList<>();
    /**
     * Filled from the list response; in "single" mode, a folder whose id appears here starts out
     * checked, and the list is echoed back in the join request.
     */
    public ArrayList<String> firstZsRuleId = new ArrayList<>();
    public ArrayList<String> firstFloorId = new ArrayList<>();
    public ArrayList<String> finalZsRuleIdList = new ArrayList<>();//加入收藏夹中已勾选收藏夹的zsRuleId集合
    public ArrayList<String> lastCheckedFloorIdList = new ArrayList<>();//上一次打开收藏夹时选中的收藏夹的floorId集合
    /**
     * Taken from whichever of the three known host activities this fragment attaches to; it stays
     * null for any other host.
     */
    public FavoritesClickCallback favoritesClickCallback;

    /**
     * Packing the values into the arguments bundle, rather than setting fields, lets them survive
     * when the framework re-creates the fragment; they are read back in onCreateView.
     */
    public static SelectFavoritesFragment newInstance(String url, String fromType, String type, ArrayList<String> removeFloorIdList, ArrayList<String> removeZsRuleIdList, ArrayList<String> lastCheckedFloorIdList, ArrayList<String> itemIdList) {
        /*
         * @param url 点击加入收藏夹的页面url
         * @param fromType 点击加入收藏夹的来源
         * @param type 加入收藏夹的item是单个item还是多个item
         * @param itemIdList item的id
         * */
        SelectFavoritesFragment selectFavoritesFragment;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            selectFavoritesFragment = (SelectFavoritesFragment) ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;)Lcom/telnenor/moon/ui/fragment/SelectFavoritesFragment;",
                    new Object[]{url, fromType, type, removeFloorIdList, removeZsRuleIdList, lastCheckedFloorIdList, itemIdList});
            return selectFavoritesFragment;
        }
        selectFavoritesFragment = new SelectFavoritesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("fromType", fromType);
        bundle.putString("type", type);
        bundle.putStringArrayList("itemIdList", itemIdList);
        bundle.putStringArrayList("removeFloorIdList", removeFloorIdList);
        bundle.putStringArrayList("removeZsRuleIdList", removeZsRuleIdList);
        bundle.putStringArrayList("lastCheckedFloorIdList", lastCheckedFloorIdList);
        // The bundle keys used here must match the getString and getStringArrayList keys in
        // onCreateView.
        selectFavoritesFragment.setArguments(bundle);
        return selectFavoritesFragment;
    }

    // 修改 mDismissed 和 mShownByMe 字段
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Marks the fragment as not dismissed and shown by itself before adding it, the state that
        // DialogFragment's own show would set; if reflection fails, the trace is printed and the
        // fragment is still added.
        try {
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(SelectFavoritesFragment.this, false);
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(SelectFavoritesFragment.this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(SelectFavoritesFragment.this, tag);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * On API 23 and above this overload receives the host; it keeps the context and copies the
     * host's favoritesClickCallback if the host is one of the three known activity types.
     */
    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        this.context = context;
        if (context instanceof BottomNavActivity) {
            favoritesClickCallback = ((BottomNavActivity) context).favoritesClickCallback;
        } else if (context instanceof WebActivity) {
            favoritesClickCallback = ((WebActivity) context).favoritesClickCallback;
        } else if (context instanceof MoonFlutterBoostActivity) {
            favoritesClickCallback = ((MoonFlutterBoostActivity) context).favoritesClickCallback;
        }
    }

    /**
     * Older platforms call only this Activity overload, so it repeats the host lookup for API
     * levels below 23; on newer levels it just defers to super, avoiding double work.
     */
    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            //android23以下走这个方法
            this.context = activity;
            if (this.context instanceof BottomNavActivity) {
                favoritesClickCallback = ((BottomNavActivity) context).favoritesClickCallback;
            } else if (context instanceof WebActivity) {
                favoritesClickCallback = ((WebActivity) context).favoritesClickCallback;
            } else if (context instanceof MoonFlutterBoostActivity) {
                favoritesClickCallback = ((MoonFlutterBoostActivity) context).favoritesClickCallback;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built in onCreateDialog; STYLE_NO_FRAME drops the
        // default frame and R.style.p5 supplies the theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.p5);
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        // The window exists only after the dialog is created, so the layout is set here: pinned to
        // the bottom, full screen width and as tall as its content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;",
                    new Object[]{this, savedInstanceState});
        }
        dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the sheet cancels it, in addition to the buttons.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The keyboard starts hidden, and if it opens the window resizes instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // R.style.p1 supplies the enter and exit animations of the window.
        window.setWindowAnimations(R.style.p1);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        // The layout holds the folder RecyclerView, an error view with a reload button, and
        // cancel, create and complete buttons.
        View view = inflater.inflate(R.layout.h8, container, false);
        TextView cancelButton = view.findViewById(R.id.hz);
        TextView creatButton = view.findViewById(R.id.jx);
        contentView = view.findViewById(R.id.jd);
        errorContentView = view.findViewById(R.id.mr);
        Button reloadButton = view.findViewById(R.id.y7);
        Button actionButton = view.findViewById(R.id.iy);

        contentView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the empty itemList; the list callback later replaces its data via
        // setData.
        favoritesItemAdapter = new FavoritesItemAdapter(context, itemList);
        contentView.setAdapter(favoritesItemAdapter);

        // Arguments are read only here, so the network calls in onActivityCreated, which run
        // later, see the caller's ids.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            fromType = getArguments().getString("fromType");
            type = getArguments().getString("type");
            itemIdList = getArguments().getStringArrayList("itemIdList");
            removeFloorIdList = getArguments().getStringArrayList("removeFloorIdList");
            removeZsRuleIdList = getArguments().getStringArrayList("removeZsRuleIdList");
            lastCheckedFloorIdList = getArguments().getStringArrayList("lastCheckedFloorIdList");
        }

        // An exposure event is logged each time the view is built, using the same map as the
        // button clicks.
        UTHelper.SelectionList.exposeTrack("Page_ChooseSelection", buildTrackMap());
        reloadButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Reload simply re-runs the list request, whose callback toggles the error and
                // content views back.
                doSelectListGetRequest();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                UTHelper.SelectionList.buttonClickTrack("Page_ChooseSelection", "cancel", buildTrackMap());
                // Cancel closes the sheet without calling favoritesClickCallback.
                onDismiss(dialog);
            }
        });
        // Create closes this sheet and opens the create-folder flow, passing along everything
        // needed to come back and add the same items.
        creatButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                UTHelper.SelectionList.buttonClickTrack("Page_ChooseSelection", "create", buildTrackMap());
                onDismiss(dialog);
                Activity activity = getActivity();
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                map.put("type", type);
                // fromType is always "native" here because the call starts from this native sheet;
                // the caller's original source moves to newFromType.
                map.put("fromType", "native");
                map.put("newFromType", fromType);
                map.put("createDialogType", "back");
                Map<String, ArrayList<String>> listMap = new HashMap<>();
                listMap.put("itemIdList", itemIdList);
                listMap.put("removeFloorIdList", removeFloorIdList);
                listMap.put("removeZsRuleIdList", removeZsRuleIdList);
                // The adapter's own list is read, so ticks the user made after loading are
                // included.
                List<SelectFavoritesDataModel> list = favoritesItemAdapter.favoritesItemList;
                ArrayList<String> checked = new ArrayList<>();
                // Checked rows are collected by getId and sent as lastCheckedFloorIdList, so the
                // next list load can restore them through the lastCheckedFloorIdList branch of the
                // list callback.
                for (SelectFavoritesDataModel model : list) {
                    if (TextUtils.equals(model.getChecked(), "true")) {
                        checked.add(model.getId());
                    }
                }
                listMap.put("lastCheckedFloorIdList", checked);
                FavoritesClickManager.createSelectionList(activity, map, listMap, favoritesClickCallback);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                UTHelper.SelectionList.buttonClickTrack("Page_ChooseSelection", "complete", buildTrackMap());
                // If the list never loaded, there is nothing to submit, so complete only closes
                // the sheet.
                if (isErrorContent) {
                    onDismiss(dialog);
                } else {
                    doJoinSelectListRequest();
                }
            }
        });

        return view;
    }

    /**
     * The list request starts here, after onCreateView has unpacked the arguments and built the
     * views the callback writes to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        doSelectListGetRequest();
    }

    //请求收藏夹列表接口
    public void doSelectListGetRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doSelectListGetRequest.()V", new Object[]{this});
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        // The floorId, page number and page size are fixed strings; pageSize "200" asks for up to
        // 200 folders on a single page.
        requestMap.put("floorId", "70285");
        requestMap.put("pageNum", "1");
        requestMap.put("pageSize", "200");
        Map<String, String> map = new HashMap<>();
        // Only the first item id is sent, so itemIdList must be non-null and non-empty before this
        // runs.
        map.put("itemId", itemIdList.get(0));
        requestMap.put("variableMap", map);
        String jsonString = JSONObject.toJSONString(requestMap);
        new FavoritesRequest(jsonString, new ResponseCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(boolean success, String retCode, String msg, FavoritesResponse response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onResult.(ZLjava/lang/String;Ljava/lang/String;Lcom/telnenor/moon/favoritesnetwork/FavoritesResponse;)V",
                            new Object[]{this, new Boolean(success), retCode, msg, response});
                    return;
                }
                // Anything other than a success carrying a FavoritesSelectResponse is treated as
                // an error and shows the error view.
                if (success && response instanceof FavoritesSelectResponse) {
                    isErrorContent = false;
                    errorContentView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    FavoritesSelectResponse resp = (FavoritesSelectResponse) response;
                    // The response lists replace the fields, so a reload discards the previous
                    // folders and their ticks.
                    firstZsRuleId = resp.firstZsRuleId;
                    firstFloorId = resp.firstFloorId;
                    itemList = resp.modelList;
                    // A non-null lastCheckedFloorIdList means the sheet is reopening after the
                    // create flow, so the earlier ticks take priority over the server's
                    // firstZsRuleId.
                    if (lastCheckedFloorIdList != null) {
                        for (SelectFavoritesDataModel model : itemList) {
                            // addNum records how many items are being added, so it equals
                            // itemIdList.size() for every folder.
                            model.setAddNum(itemIdList.size());
                            if (lastCheckedFloorIdList.contains(model.getId())) {
                                model.setChecked("true");
                                // In "single" mode, a folder that already holds the item has its
                                // count reduced by addNum; for example itemNum 5 with one item
                                // becomes 4.
                                if (TextUtils.equals(type, "single") && firstZsRuleId != null) {
                                    if (firstZsRuleId.contains(model.getId())) {
                                        model.setItemNum(model.getItemNum() - model.getAddNum());
                                    }
                                }
                            } else {
                                model.setChecked("false");
                            }
                        }
                    } else {
                        // With no earlier ticks, only "single" mode presets the checks; in "multi"
                        // mode each folder keeps the checked value it came with from the response.
                        for (SelectFavoritesDataModel model : itemList) {
                            model.setAddNum(itemIdList.size());
                            if (TextUtils.equals(type, "single")) {
                                if (firstZsRuleId != null && firstZsRuleId.contains(model.getId())) {
                                    model.setChecked("true");
                                    // The same subtraction as above: a folder that already holds
                                    // the single item shows a count without it.
                                    model.setItemNum(model.getItemNum() - model.getAddNum());
                                } else {
                                    model.setChecked("false");
                                }
                            }
                        }
                    }
                    // The adapter holds its data through setData, and notifyDataSetChanged redraws
                    // every row.
                    favoritesItemAdapter.setData(itemList);
                    favoritesItemAdapter.notifyDataSetChanged();
                } else {
                    // The error view replaces the list, and the complete button now only closes
                    // the sheet.
                    isErrorContent = true;
                    contentView.setVisibility(View.GONE);
                    errorContentView.setVisibility(View.VISIBLE);
                }
            }
        }).sendRequest();

    }

    //点击获取加入收藏夹接口
    public void doJoinSelectListRequest() {
        // Sends the join request for the ticked folders; finalZsRuleIdList is filled by
        // buildVariableMap before the request is sent, and the callback relies on it.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doJoinSelectListRequest.()V", new Object[]{this});
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        // A type other than "single" or "multi" sends no floorId at all.
        if (TextUtils.equals(type, "single")) {
            requestMap.put("floorId", "70519");
        } else if (TextUtils.equals(type, "multi")) {
            requestMap.put("floorId", "70595");
        }
        requestMap.put("variableMap", buildVariableMap());
        String jsonString = JSONObject.toJSONString(requestMap);
        new FavoritesRequest(jsonString, new ResponseCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(boolean success, String retCode, String msg, FavoritesResponse response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onResult.(ZLjava/lang/String;Ljava/lang/String;Lcom/telnenor/moon/favoritesnetwork/FavoritesResponse;)V",
                            new Object[]{this, new Boolean(success), retCode, msg, response});
                    return;
                }
                // On success the sheet closes and the cached membership of the first item is
                // updated before the host is told.
                if (success) {
                    onDismiss(dialog);
                    JSONObject backInSelect = new JSONObject();
                    // No ticked folder means the item is now in no folder, so the cache and the
                    // result both say false.
                    if (finalZsRuleIdList.size() == 0) {
                        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked(itemIdList.get(0), "false");
                        backInSelect.put("inSelectionList", false);
                    } else {
                        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked(itemIdList.get(0), "true");
                        backInSelect.put("inSelectionList", true);
                        // 从native单宝贝点击到收藏夹，加收藏夹成功点击回调需要toast
                        if (TextUtils.equals(fromType, "native") && TextUtils.equals(type, "single")) {
                            ToastUtil.toast(context, "成功加入收藏夹");
                        }
                    }
                    // The host receives a JSON object with a single inSelectionList boolean.
                    favoritesClickCallback.onSuccess(backInSelect);
                } else {
                    // On failure the server message is both toasted and passed to onFailed.
                    ToastUtil.toast(context, msg);
                    favoritesClickCallback.onFailed(msg);
                }
            }
        }).sendRequest();

    }

    //加收藏夹打埋点用，拼装url和itemID
    public Map<String, String> buildTrackMap() {
        // Builds the tracking map shared by the exposure event and every button click.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("buildTrackMap.()Ljava/util/Map;", new Object[]{this});
        }
        Map<String, String> map = new HashMap<>();
        // "from" is always set; itemId and url are added only in "single" mode.
        map.put("from", fromType);
        if (TextUtils.equals(type, "single")) {
            if (itemIdList != null) {
                // itemId is skipped when the list is null, but an empty list would still fail on
                // get(0).
                map.put("itemId", itemIdList.get(0));
            }
            map.put("url", url);
        }
        return map;
    }

    /**
     * Builds the variableMap of the join request from the adapter's checked rows, choosing key
     * names by type.
     */
    private Map<String, Object> buildVariableMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("buildVariableMap.()Ljava/util/Map;", new Object[]{this});
        }
        List<SelectFavoritesDataModel> list = favoritesItemAdapter.favoritesItemList;
        ArrayList<Object> finalFloorIdList = new ArrayList<>();
        // Cleared first so the list holds only this submit's ticks; the join callback then reads
        // it to decide inSelectionList.
        finalZsRuleIdList.clear();
        for (SelectFavoritesDataModel model : list) {
            if (TextUtils.equals(model.getChecked(), "true")) {
                // Each checked row adds its getId to finalZsRuleIdList and its getFloorId to
                // finalFloorIdList, so the two lists stay aligned by index.
                finalZsRuleIdList.add(model.getId());
                finalFloorIdList.add(model.getFloorId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        // "single" mode sends both the starting state (firstZsRuleId, firstFloorId) and the final
        // state, so the two can be compared.
        if (TextUtils.equals(type, "single")) {
            map.put("firstZsRuleId", firstZsRuleId);
            map.put("firstFloorId", firstFloorId);
            map.put("finalZsRuleIdList", finalZsRuleIdList);
            map.put("finalFloorIdList", finalFloorIdList);
        }
        // "multi" mode sends the ids to remove from and the ids to add to under different key
        // names.
        if (TextUtils.equals(type, "multi")) {
            map.put("removeZsRuleId", removeZsRuleIdList);
            map.put("removeFloorId", removeFloorIdList);
            map.put("zsRuleId", finalZsRuleIdList);
            map.put("floorId", finalFloorIdList);
        }

        // This local list shadows the itemList field; each item id becomes its own map, so
        // ["a","b"] becomes [{itemId:a},{itemId:b}].
        ArrayList<Object> itemList = new ArrayList<>();
        for (String itemId : itemIdList) {
            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("itemId", itemId);
            itemList.add(itemMap);
        }
        map.put("itemList", itemList);

        return map;
    }

    // 热修复运行时通过方法签名的hashCode调用父类实现
    public static Object ipc$super(SelectFavoritesFragment fragment, String methodName, Object... args) {
        try {
            // The switch picks a superclass method by the hash code of methodName, and each case
            // casts args[0] to that method's parameter type.
            switch (methodName.hashCode()) {
                case -864389723:
                    return fragment.super$onCreateDialog((Bundle) args[0]);
                case -641568046:
                    fragment.super$onCreate((Bundle) args[0]);
                    return null;
                case 1002290867:
                    fragment.super$onActivityCreated((Bundle) args[0]);
                    return null;
                case 1330549917:
                    fragment.super$onAttach((Activity) args[0]);
                    return null;
                case 2133689546:
                    fragment.super$onStart();
                    return null;
                // A name whose hash matches no case throws InstantReloadException, with the name,
                // its hash and the class path in the message.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/ui/fragment/SelectFavoritesFragment"));
            }
        } catch (Throwable throwable) {
            // Any throwable, including a checked one, is rethrown as it is, without being wrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable pass without a throws clause; the
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private helpers expose the superclass implementations to the static ipc$super, which
     * cannot use super itself.
     */
    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$onStart() {
        super.onStart();
    }

}
