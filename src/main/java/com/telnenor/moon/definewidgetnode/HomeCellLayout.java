/*
 * Shows a one-line promotion that rotates through a list of items in a TextSwitcher, and refreshes
 * that list from a network request on a timer. updateView parses the JSON array, shows the first
 * item at once and starts play. startPlay runs two loops gated by isStarted. One is a main-thread
 * handler that advances currentIndex every 3 seconds. The other is a scheduled task on a single
 * static executor that sends a request at a configured interval in minutes, and its results go
 * back through updateView. stopPlay ends both loops, and attaching to or detaching from the window
 * starts or stops them.
 */
package com.telnenor.moon.definewidgetnode;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.R;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HomeCellLayout extends FrameLayout {
    private TextSwitcher textSwitcher;
    public String cellType;
    public Object cellData;
    /**
     * Replaced as a whole by updateView only when parsing gives a non-empty list, so the rotation
     * never sees a half-filled list.
     */
    public List<HomeCellItem> homeCellItems = new ArrayList<>();
    public int currentIndex = 0;
    public boolean isStarted = false;
    /**
     * Bound to the main looper, so the rotation runnables touch the TextSwitcher on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and single-threaded, so refresh requests from every instance run one after another on
     * the same thread.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> mScheduledFuture;

    public HomeCellLayout(@NonNull Context context) {
        super(context);
    }

    public HomeCellLayout(@NonNull Context context, String cellType, Object cellData) {
        super(context);
        this.cellType = cellType;
        this.cellData = cellData;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout directly to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.e6, this);
        this.textSwitcher = view.findViewById(R.id.a5x);
        this.textSwitcher.setInAnimation(context, R.anim.s);
        this.textSwitcher.setOutAnimation(context, R.anim.t);
        // The TextSwitcher asks this factory for its two child TextViews, which it alternates
        // between on each animated switch.
        this.textSwitcher.setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextColor(0xff333333);
            textView.setTextSize(10);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        });
        TextView textView = view.findViewById(R.id.a72);
        // Reads the same configured period that startInternalRequest uses, so the label matches
        // the real refresh interval.
        long homeCellRequestPeriod = OrangeConfigCenterManager.getInstance().getHomeCellRequestPeriod();
        textView.setText(String.format(getResources().getString(R.string.ne), homeCellRequestPeriod));
    }

    /**
     * 外部调用的入口
     * @param cellType: 卡片类型
     * @param cellData: 卡片数据
     */
    public void updateView(String cellType, Object cellData) {
        this.cellType = cellType;
        this.cellData = cellData;
        try {
            // The data is read through toString(), so it can be a JSON string or any object whose
            // text form is a JSON array of items.
            List<HomeCellItem> list = JSON.parseArray(cellData.toString(), HomeCellItem.class);
            // An empty or null list returns before stopPlay, so whatever is already showing and
            // playing keeps running.
            if(list == null || list.isEmpty()) {
                return;
            }
            // Stopping first clears the old handler callbacks and scheduled task, so that
            // startPlay below can pass its isStarted guard and restart both loops from index 0.
            stopPlay();
            this.homeCellItems = list;
            currentIndex = 0;
            updateText(currentIndex, true);
            startPlay();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Items missing both title fields or the commission amount are skipped silently, and the
     * previously shown text stays on screen.
     */
    public void updateText(int index, boolean isImmediate) {
        if(homeCellItems == null || homeCellItems.isEmpty() || index >= homeCellItems.size()) {
            return;
        }

        HomeCellItem homeCellItem = homeCellItems.get(index);
        if(homeCellItem == null) {
            return;
        }

        String subTitle;
        if(!TextUtils.isEmpty(homeCellItem.subTitle)) {
            subTitle = homeCellItem.subTitle;
        } else {
            subTitle = homeCellItem.itemName;
        }
        String unionCommissionAmount = homeCellItem.unionCommissionAmount;
        if (TextUtils.isEmpty(subTitle) || TextUtils.isEmpty(unionCommissionAmount)) {
            return;
        }

        SpannableString spannableString = createSpannableString(subTitle, unionCommissionAmount);
        // Immediate mode writes into the current child and skips the in/out animation. This is
        // used when new data replaces the list.
        if(isImmediate) {
            ((TextView) textSwitcher.getCurrentView()).setText(spannableString);
        } else {
            textSwitcher.setText(spannableString);
        }
    }

    /**
     * 设置SpannableString样式
     * @param subTitle: 机会宝贝副标题
     * @param unionCommissionAmount: 预估收益
     */
    public SpannableString createSpannableString(String subTitle, String unionCommissionAmount) {
        // Titles longer than 9 characters are cut, for example "ABCDEFGHIJK" becomes
        // "ABCDEFGHI...", so the single-line view keeps room for the amount.
        if(subTitle.length() > 9) {
            subTitle = subTitle.substring(0, 9) + "...";
        }
        String content = String.format("你的私域新增%s，下单率高，预计赚%s", subTitle, unionCommissionAmount);
        SpannableString spannableString = new SpannableString(content);
        int subTitleStartIndex = content.indexOf(subTitle);
        // 若存在副标题，则设置副标题的样式
        if(subTitleStartIndex >= 0) {
            int subTitleEndIndex = subTitleStartIndex + subTitle.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5738F8")), subTitleStartIndex, subTitleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置佣金金额的样式
        int amountStartIndex = content.lastIndexOf(unionCommissionAmount);
        if(amountStartIndex >= 0) {
            int amountEndIndex = amountStartIndex + unionCommissionAmount.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5738F8")), amountStartIndex, amountEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 开启轮播，并定时请求机会宝贝数据
     */
    public void startPlay() {
        // The isStarted guard stops duplicate loops when both onAttachedToWindow and updateView
        // call this.
        if(isStarted || homeCellItems.isEmpty()) {
            return;
        }
        isStarted = true;
        startTextCircularPlay();
        startInternalRequest();
    }

    public void stopPlay() {
        if(!isStarted) {
            return;
        }

        isStarted = false;
        // Removes every pending rotation runnable on this view's handler, including the
        // self-reposting one.
        handler.removeCallbacksAndMessages(null);

        if(mScheduledFuture != null && !mScheduledFuture.isCancelled()) {
            // cancel(true) also interrupts a request task that is already running on the scheduler
            // thread.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * 多个item的轮播切换
     */
    private void startTextCircularPlay() {
        // The first switch comes 3 seconds after start. Each run then reposts itself, so with 3
        // items the index cycles 0, 1, 2, 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isStarted) {
                    return;
                }

                if(!homeCellItems.isEmpty()) {
                    currentIndex = (currentIndex + 1) % homeCellItems.size();
                    updateText(currentIndex, false);
                    handler.postDelayed(this, 3000);
                }
            }
        }, 3000);
    }

    /**
     * 启动内部请求
     */
    private void startInternalRequest() {
        // Keeps a second periodic task from being scheduled while one is still live.
        if(mScheduledFuture != null && !mScheduledFuture.isCancelled()) {
            return;
        }
        Runnable runnable = () -> {
            // Rechecked inside the task because a run may already be under way when stopPlay flips
            // the flag.
            if(!isStarted) {
                return;
            }
            sendHomeCellRequest();
        };
        long homeCellRequestPeriod = OrangeConfigCenterManager.getInstance().getHomeCellRequestPeriod();
        // The first request fires one full period after start, not at once. With fixed delay, each
        // later gap is measured from the end of the previous run.
        mScheduledFuture = scheduler.scheduleWithFixedDelay(
                runnable,
                homeCellRequestPeriod,
                homeCellRequestPeriod,
                TimeUnit.MINUTES
        );
    }

    /**
     * 调用requestapi
     */
    private void sendHomeCellRequest() {
        RxMtopRequest.RxMtopResult<SafeJSONArray> resultCallback = new RxMtopRequest.RxMtopResult<SafeJSONArray>() {
            @Override
            public void result(RxMtopResponse<SafeJSONArray> v) {
                // Only a successful, non-empty result replaces the data. Failures leave the
                // current rotation as it is.
                if (v.isReqSuccess && v.result != null && v.result.length() > 0) {
                    cellData = v.result.toString();
                    updateView(cellType, cellData);
                }
            }
        };
        new HomeCellRequest().sendRequest(resultCallback);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    /**
     * Request sent to the UNION_XT_API endpoint with a fixed floorId. decodeResult takes the item
     * array from data.recommend.resultList.
     */
    public static class HomeCellRequest extends RxMtopRequest<SafeJSONArray> {
        public HomeCellRequest() {
            setApiInfo(ApiInfo.UNION_XT_API);
            appendParam("floorId", "114422");
        }

        @Override
        public SafeJSONArray decodeResult(SafeJSONObject data) {
            return data.optJSONObject("data").optJSONObject("recommend").optJSONArray("resultList");
        }
    }

    /**
     * Field names match the JSON keys that JSON.parseArray fills in. The no-argument constructor
     * lets it create each instance before setting the fields.
     */
    public static class HomeCellItem {
        public String subTitle;
        public String itemName;
        public String unionCommissionAmount;

        public HomeCellItem() {
        }

        public HomeCellItem(String subTitle, String itemName, String unionCommissionAmount) {
            this.subTitle = subTitle;
            this.itemName = itemName;
            this.unionCommissionAmount = unionCommissionAmount;
        }
    }
}
