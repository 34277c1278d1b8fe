/*
 * Hosts a draggable floating image inside this frame, driven by a DialogData. onResume(DialogData)
 * checks the data's size, image and url, then sizes the image and places it at the right edge,
 * vertically centred, before showing the view and logging an exposure. onTouch handles touches on
 * the image and tells a tap from a drag. A tap runs click(), which notifies the data, logs a hit
 * and routes to the url; a drag moves the image and, on release, snaps it to the nearer side edge.
 * The close icon hides the view, logs a hit and calls closeCallBack; every tracking call uses
 * mPageName, so setPageName should run first.
 */
package com.telnenor.moon.view;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;
import telnenor.com.unweventparse.popup.DialogData;
import telnenor.com.unwimage.UNWLottieView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.telnenor.moon.R;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.taobao.sns.utils.LocalDisplay;

import java.util.HashMap;

public class SuspendView extends FrameLayout implements View.OnTouchListener {
    public UNWLottieView mSuspendImage;
    public ImageView ivClose;
    private float mLastX;
    private float mLastY;
    private boolean isClick = false;
    /**
     * Gap in pixels kept between the image and the side edge, both at first placement and after
     * each snap.
     */
    private static int LEFT_RIGHT_MARGIN = LocalDisplay.dp2px(6);
    /**
     * Scale applied to both the width and the height from the data before they are converted from
     * dp to pixels.
     */
    private static float LEFT_RIGHT_FACTOR = 0.85f;

    private DialogData mData;
    private String mPageName;
    private String mUrl;

    public Context mContext;

    public CloseCallBack closeCallBack;


    public SuspendView(Context context) {
        this(context, null);
    }

    public SuspendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Empty or null names are ignored, so a name set earlier stays in use for tracking.
     */
    public void setPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        mPageName = pageName;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.j1, this);
        mSuspendImage = (UNWLottieView)view.findViewById(R.id.a2q);
        ivClose = (ImageView) view.findViewById(R.id.rf);
        // The hit is logged while the view is still visible, then the view is hidden, then the
        // callback runs.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUT(ClickType.Click_Close);
                dismiss();
                if (closeCallBack != null) {
                    closeCallBack.onClose();
                }
            }
        });
        // The listener is on the image, not on this frame, so only touches on the image start a
        // drag or a tap.
        mSuspendImage.setOnTouchListener(this);

    }

    /**
     * Takes the change since the last touch event in raw screen pixels and reports movement once
     * either axis exceeds one pixel, or two pixels for the brand checked below.
     */
    private boolean hasMoved(float x, float y) {
        // 三星设备使用更大的移动阈值
        return TextUtils.equals(Build.getBRAND(), "samsung") ? Math.abs(x) > 2 || Math.abs(y) > 2 : Math.abs(x) > 1 || Math.abs(y) > 1;
    }

    /**
     * Always returns true so the image keeps receiving the whole gesture; a tap is detected here
     * at ACTION_UP rather than through a click listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, not from ACTION_DOWN, because
                // mLastX and mLastY are reset after every move; once one move passes the
                // threshold, the gesture stays a drag until the next ACTION_DOWN.
                float dx = event.getRawX() - mLastX;
                float dy = event.getRawY() - mLastY;
                //没有移动判断为点击
                if (hasMoved(dx, dy)) {
                    // Each axis below moves only while its leading edge is still inside the frame,
                    // so one large step can carry the image past a border; the release branch then
                    // puts it back.
                    isClick = false;
                    //移动的时候要限制不能超出屏幕
                    if ((mSuspendImage.getLeft() >= 0 && dx <= 0) || (mSuspendImage.getRight() <= getWidth() && dx >= 0)) {
                        mSuspendImage.offsetLeftAndRight((int) dx);
                    }
                    if ((mSuspendImage.getTop() >= 0 && dy <= 0) || (mSuspendImage.getBottom() <= getHeight() && dy >= 0)) {
                        mSuspendImage.offsetTopAndBottom((int) dy);
                    }
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (isClick) {
                    click();
                } else {
                    //在抬起的时候吸附边缘
                    if (mSuspendImage.getLeft() + mSuspendImage.getWidth() / 2 > getWidth() / 2) {
                        // Snaps to the side that holds the image centre; e.g. frame width 1080,
                        // image width 200, left 700: centre 800 > 540, so the shift is 180 minus
                        // the margin, leaving the right edge one margin from the frame's right
                        // edge.
                        mSuspendImage.offsetLeftAndRight(getWidth() - mSuspendImage.getWidth() - mSuspendImage.getLeft() - LEFT_RIGHT_MARGIN);
                    } else {
                        // Otherwise the shift makes left equal to the margin; e.g. left 300 moves
                        // by -300 plus the margin.
                        mSuspendImage.offsetLeftAndRight(-mSuspendImage.getLeft() + LEFT_RIGHT_MARGIN);
                    }
                    //限制View不能超出屏幕
                    if (mSuspendImage.getTop() < 0) {
                        // Only the vertical axis is clamped here, since the snap above has already
                        // set the horizontal position.
                        mSuspendImage.offsetTopAndBottom(-mSuspendImage.getTop());
                    } else if (mSuspendImage.getBottom() > getHeight()) {
                        mSuspendImage.offsetTopAndBottom(getHeight() - mSuspendImage.getBottom());
                    }
                }
                isClick = false;
                break;
        }

        return true;
    }

    /**
     * mData.click() and the hit log run on every tap, but routing and the click callback happen
     * only when onResume stored a non-empty url.
     */
    private void click() {
        if (mData != null) {
            mData.click();
        }
        clickUT(ClickType.Click_Content);
        if (!TextUtils.isEmpty(mUrl)) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(mUrl);
            if (callBack != null) {
                callBack.onClick();
            }
        }

    }

    /**
     * Set through setClickCallBack and called only after a route has been started in click().
     */
    private ClickCallBack callBack;

    public void setClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCloseCallBack(CloseCallBack callBack) {
        this.closeCallBack = callBack;
    }

    public interface ClickCallBack {
        void onClick();
    }

    public interface CloseCallBack {
        void onClose();
    }

    /**
     * The view is hidden for null data, a zero width or height, an empty img or url, or a width or
     * height that is not an integer string. The data is still kept in mData when the view is
     * hidden, so later logs use it.
     */
    public void onResume(DialogData dialogData) {
        if (dialogData != null) {
            mData = dialogData;
            try {
                int width = Integer.parseInt(dialogData.width);
                int height = Integer.parseInt(dialogData.height);
                if (width != 0 && height != 0 && !TextUtils.isEmpty(dialogData.img) && !TextUtils.isEmpty(dialogData.url)) {
                    // e.g. a width of "100" gives an image width of dp2px(85) pixels.
                    LayoutParams params = new LayoutParams((int) LocalDisplay.dp2px(width * LEFT_RIGHT_FACTOR), (int)  LocalDisplay.dp2px(height * LEFT_RIGHT_FACTOR));
                    // Places the image against the right screen edge, one margin in, and centres
                    // it vertically, using the screen size rather than this frame's size.
                    params.leftMargin = LocalDisplay.SCREEN_WIDTH_PIXELS - (int)  LocalDisplay.dp2px(width * LEFT_RIGHT_FACTOR) - LEFT_RIGHT_MARGIN;
                    params.topMargin = LocalDisplay.SCREEN_HEIGHT_PIXELS / 2 - (int) LocalDisplay.dp2px(height * LEFT_RIGHT_FACTOR) / 2;
                    mSuspendImage.setLayoutParams(params);
                    mSuspendImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mSuspendImage.setImageUrl(dialogData.img);

                    // The close icon's left padding is derived from the image width minus 16 dp,
                    // so it follows the image size.
                    ivClose.setPadding(params.width - (int) LocalDisplay.dp2px(16), 0, 0, 0);
                    this.mUrl = dialogData.url;
                    setVisibility(VISIBLE);
                    exposeUT();
                } else {
                    setVisibility(GONE);
                }
            } catch (Exception e) {
                // A failed Integer.parseInt on width or height lands here and hides the view.
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public static enum ClickType {
        Click_Close,//关闭按钮点击
        Click_Content,//活动跳转点击
    }

    /**
     * Sends a control hit named by the click type, with img and url when data exists; any
     * exception is swallowed so that tracking cannot break a tap or a close.
     */
    public void clickUT(ClickType clickType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (mData != null) {
                map.put("img", mData.img);
                map.put("url", mData.url);
            }
            if (clickType == ClickType.Click_Close) {
                UTHelper.sendControlHit(mPageName, "float_close", map);
            } else if (clickType == ClickType.Click_Content) {
                UTHelper.sendControlHit(mPageName, "float_click", map);
            }
        } catch (Exception e) {
           //no need handle
        }

    }

    /**
     * The exposure event id is the page name plus "_float"; nothing is sent if the tracking
     * service is not registered.
     */
    private void exposeUT() {
        HashMap<String, String> map = new HashMap<>();
        if (mData != null) {
            map.put("img",mData.img);
            map.put("url",mData.url);
        }

        IUTAction test = UNWManager.getInstance().getService(IUTAction.class);
        if (test != null) {
            test.expoTrack(mPageName,mPageName + "_float",null,null,map );
        }
    }


    /**
     * show的时候调用
     */
    public void onResume() {
        // Shows the view again without re-checking the data or redoing the layout, so it relies on
        // an earlier onResume(DialogData) having set up the image.
        setVisibility(VISIBLE);
        exposeUT();
    }

    /**
     * dismiss的时候调用
     */
    public void dismiss() {
        // Only hides the view; data, url and image position are kept for a later onResume().
        setVisibility(GONE);
    }

}
