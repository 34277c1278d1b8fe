/*
 * Copies text from a DinamicX event to the clipboard and reports the outcome with a toast. The
 * text comes from fields.content in the JSON argument string, and the context given at
 * construction is used only to show the toast.
 */
package com.telnenor.moon.dinamicx.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 复制到剪切板
 *
 */
public class CopyToClipBoardEvent implements IDXEvent {
    public static transient volatile IpChange $ipChange;

    private Context mContext;

    public CopyToClipBoardEvent(Context context) {
        this.mContext = context;
    }

    @Override
    public void executeEvent(String args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeEvent.(Ljava/lang/String;)V", new Object[]{this, args});
            return;
        }
        // A malformed argument string or a missing fields object throws here and is swallowed, so
        // no toast appears in that case.
        try {
            JSONObject json = JSON.parseObject(args);
            JSONObject fieldObject = json.getJSONObject("fields");
            String content = fieldObject.getString("content");
            // copyToClipboard's boolean result picks between the two toast strings, gg on true and
            // ge on false.
            if (CommonUtils.copyToClipboard(content)) {
                ToastUtil.showToast(mContext, R.string.gg);
            } else {
                ToastUtil.showToast(mContext, R.string.ge);
            }
        } catch (Exception e) {

        }


    }

}
