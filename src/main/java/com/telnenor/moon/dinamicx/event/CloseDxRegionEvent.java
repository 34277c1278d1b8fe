/*
 * Handles a close event from a DinamicX region. It first hides the bulletin board view it was
 * built with. It then reads fields.resKey from the JSON argument string and marks the board model
 * stored under that key in the BulletinBoardManager singleton as not shown.
 */
package com.telnenor.moon.dinamicx.event;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinBoardModel;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardManager;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 通栏事件：
 * close 关闭当前dx
 */
public class CloseDxRegionEvent implements IDXEvent {
    /**
     * When this static field holds an IpChange, executeEvent passes its signature string and
     * arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View mBulletinBoardView;

    public CloseDxRegionEvent(View bulletinBoardView) {
        this.mBulletinBoardView = bulletinBoardView;
    }

    @Override
    public void executeEvent(String args){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeEvent.(Ljava/lang/String;)V", new Object[]{this, args});
            return;
        }
        // The view is hidden before the arguments are checked, so an empty or null argument string
        // still closes the region.
        if(mBulletinBoardView != null){
            mBulletinBoardView.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(args)){
            return;
        }

        // Malformed JSON, a null fields object or a resKey with no board model raises an exception
        // that is caught and dropped, leaving the view hidden but the model unchanged.
        try {
            JSONObject json = JSONObject.parseObject(args);
            if(json.containsKey("fields")){
                JSONObject fieldsObject = json.getJSONObject("fields");
                if(fieldsObject.containsKey("resKey")){
                    String resKey = fieldsObject.getString("resKey");
                    BulletinBoardModel bulletinBoardModel = (BulletinBoardModel) BulletinBoardManager.getInstance().mBulletinModuleModel.getBoardModelMap().get(resKey);
                    bulletinBoardModel.setShow(false);

                }
            }
        } catch (Exception e) {
        }
    }

}
