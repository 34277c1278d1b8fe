/*
 * Shows a favorites toggle button for one item, whose size, layout and background depend on type:
 * "goodsVertical", "buttonWithText" or any other value. A click on either the inflated view or the
 * button sends the item's id to FavoritesClickManager. The callback's inSelectionList flag then
 * picks the checked or unchecked background. The constructor must set type and checked before
 * initView runs, because both decide which layout and drawable are used.
 */
package com.telnenor.moon.definewidgetnode;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.manager.FavoritesClickManager;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.taobao.sns.utils.LocalDisplay;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class JoinFavoritesLayout extends FrameLayout {
    /**
     * Reassigned when the "buttonWithText" layout is inflated, so it always refers to the button
     * inside the view that is finally added.
     */
    public Button joinFavoritesButton;
    public Boolean checked;
    public String itemId;
    public String url;
    public String type;


    /**
     * Shared by the outer view and the button, so a tap on either one sends the same single-id
     * request.
     */
    private final View.OnClickListener joinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity currentActivity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
            ArrayList<String> ids = new ArrayList<>();
            ids.add(itemId);

            FavoritesClickCallback callback = new FavoritesClickCallback() {
                @Override
                public void onSuccess(JSONObject param) {
                    if(param.getBoolean("inSelectionList")){
                        setButtonBackground(true);
                    } else {
                        setButtonBackground(false);
                    }
                }

                @Override
                public void onFailed(String reason) {
                    // A failure is only logged, so the button keeps its previous background.
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).error("JoinFavoritesLayout", "joinSelectionList", "fail: " + reason);
                }
            };

            // The request runs against whichever activity the page router reports as current at
            // click time.
            FavoritesClickManager.JoinSelectionListFromButton(currentActivity, url, "native",ids, callback);
        }
    };

    public JoinFavoritesLayout(@NonNull Context context) {
        super(context);
    }

    public JoinFavoritesLayout(@NonNull Context context, Boolean checked, String itemId, String url, String type){
        super(context);
        this.checked = checked;
        this.itemId = itemId;
        this.url = url;
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching, because the "buttonWithText" branch may swap in a different
        // layout before addView at the end.
        View view = layoutInflater.inflate(R.layout.eu, this, false);
        joinFavoritesButton = view.findViewById(R.id.s5);
        view.setOnClickListener(joinListener);
        joinFavoritesButton.setOnClickListener(joinListener);

        // 按屏幕宽度以750为基准换算按钮尺寸
        if(TextUtils.equals(type, "goodsVertical")){
            // Integer math multiplies before dividing. On a 1080-pixel-wide screen, 1080 * 48 /
            // 750 gives 69 pixels, and the default branch's 32 gives 46.
            LayoutParams params = new LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS * 48/750, LocalDisplay.SCREEN_WIDTH_PIXELS * 48/750);
            params.gravity = Gravity.CENTER;
            joinFavoritesButton.setLayoutParams(params);
        } else if(TextUtils.equals(type, "buttonWithText")){
            // The first inflated view is dropped, and this layout keeps its own button size with
            // no LayoutParams override.
            view = layoutInflater.inflate(R.layout.ev, this, false);
            joinFavoritesButton = view.findViewById(R.id.s5);
            view.setOnClickListener(joinListener);
            joinFavoritesButton.setOnClickListener(joinListener);
        } else {
            LayoutParams params = new LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS * 32/750, LocalDisplay.SCREEN_WIDTH_PIXELS * 32/750);
            params.gravity = Gravity.CENTER;
            joinFavoritesButton.setLayoutParams(params);
        }

        // Checked is unboxed here to set the starting background before the view is added.
        setButtonBackground(checked);
        addView(view);
    }

    /**
     * Picks one of six drawables from the selection state and the same three-way type test used in
     * initView.
     */
    public void setButtonBackground(boolean isInSelectionList){
        if(isInSelectionList){
            if(TextUtils.equals(type, "goodsVertical")){
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.ol));
            } else if(TextUtils.equals(type, "buttonWithText")){
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.on));
            } else {
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.om));
            }
        } else {
            if(TextUtils.equals(type, "goodsVertical")){
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.oi));
            } else if(TextUtils.equals(type, "buttonWithText")){
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.ok));
            } else {
                joinFavoritesButton.setBackground(getResources().getDrawable(R.drawable.oj));
            }
        }
    }

}
