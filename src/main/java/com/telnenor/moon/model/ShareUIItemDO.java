/*
 * Holds one share option: an int icon, a display name, the target SHARE_MEDIA, a click listener
 * and an scmId string.
 */
package com.telnenor.moon.model;

import android.view.View;

import com.telnenor.moon.ui.share.ShareItem;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUIItemDO extends ShareItem{
    public int shareIcon;
    public String shareName;
    public SHARE_MEDIA shareMedia;
    public View.OnClickListener onClickListener;

    public String scmId;
}
