/*
 * Shows a live hours:minutes:seconds countdown to the end of the current day in three text views.
 * All three constructors inflate the layout and start a Handler loop, and attaching to a window
 * restarts that loop. startCountDown fills the text at once and then reposts itself every second,
 * and each tick computes the remaining time from the clock through getCountDownClock and
 * getTimeStamp. Detaching clears pending callbacks and drops the handler, so no tick outlives the
 * window. While the static $ipChange hook is set, each method hands its call to that hook and
 * skips its own body.
 */
package com.telnenor.moon.features.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Calendar;

public class HomeCountDownView extends LinearLayout {
    /**
     * When non-null, each method below forwards its call and arguments to this hook and returns
     * without running its own code; ipc$super gives the hook a way back to the LinearLayout
     * versions of the overridden callbacks.
     */
    public static transient volatile IpChange $ipChange;
    private TextView mHour;
    private TextView mMin;
    private TextView mSec;
    /**
     * Owns the one-second tick loop; it is null before the first start and after detaching, and
     * each restart replaces it rather than reusing it.
     */
    public Handler sHandler;

    public HomeCountDownView(Context context) {
        super(context);
        initView();
    }

    public HomeCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this view as root puts the layout's children under this horizontal LinearLayout;
        // the three ids then give the hour, minute and second fields that updateTime fills in that
        // order.
        View rootView = inflate(getContext(), R.layout.e7, this);
        mHour = rootView.findViewById(R.id.pe);
        mMin = rootView.findViewById(R.id.pf);
        mSec = rootView.findViewById(R.id.pg);

        // Starting here fills the text even before the view is attached; onAttachedToWindow starts
        // again, and that restart cancels this first loop instead of running two.
        startCountDown();
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // A restart is needed because onDetachedFromWindow discards the handler; a view removed
        // and added again would otherwise stay frozen.
        startCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (sHandler != null) {
            // A null token removes every pending callback and message, which stops the reposting
            // runnable; nulling the field makes startCountDown build a fresh handler on the next
            // attach.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }

    private void startCountDown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startCountDown.()V", new Object[]{this});
            return;
        }
        if (sHandler == null) {
            sHandler = new Handler();
        } else {
            // Cancelling the old handler's callbacks before replacing it keeps only one tick chain
            // alive; otherwise each restart would add another runnable rewriting the text every
            // second.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = new Handler();
        }
        // Filling the text immediately avoids a second of empty or stale fields before the first
        // delayed tick.
        updateTime();
        sHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                updateTime();

                // Reposts through the field rather than a captured handler, so the chain always
                // runs on whichever handler is current.
                sHandler.postDelayed(this, 1000L);
            }
        }, 1000L);
    }


    public void updateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateTime.()V", new Object[]{this});
            return;
        }
        // The array holds three entries, in hour, minute, second order.
        String[] time = getCountDownClock();
        mHour.setText(time[0]);
        mMin.setText(time[1]);
        mSec.setText(time[2]);
    }

    /**
     * 获取倒计时time数组
     */
    private String[] getCountDownClock() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String[]) ipChange.ipc$dispatch("getCountDownClock.()[Ljava/lang/String;", new Object[]{this});
        }
        String[] clockStrings = new String[3];
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//当前时间的小时数
        int minute = calendar.get(Calendar.MINUTE);//当前时间的分钟数
        // Counts the seconds left to the next minute boundary, so a current second of 0 gives 60
        // and 59 gives 1.
        int second = 60 - calendar.get(Calendar.SECOND);
        // Minutes and hours are first measured to 23:59 and then carried by the seconds below; at
        // 22:30:15 this gives 1 hour, 29 minutes and 45 seconds.
        minute = 59 - minute;
        hour = 23 - hour;
        // A full 60 seconds is carried into the minutes: at 22:30:00 the raw 1, 29, 60 become
        // 01:30:00, and at exactly 00:00:00 the minute carry overflows as well, giving 24:00:00.
        if (second == 60) {
            minute += 1;
            if (minute == 60) {
                minute = 0;
                hour += 1;
            }
            second = 0;
        }

        // Every part here lies between 0 and 60 (hours at most 24), so the padding yields two
        // characters each.
        clockStrings[0] = getTimeStamp(hour);
        clockStrings[1] = getTimeStamp(minute);
        clockStrings[2] = getTimeStamp(second);
        return clockStrings;
    }

    /**
     * 将时间数字补齐为两位字符串
     */
    private String getTimeStamp(int time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTimeStamp.(I)Ljava/lang/String;", new Object[]{this, new Integer(time)});
        }
        String ret = "";
        ret += String.valueOf(time);
        // Pads only one-character results, so 7 becomes "07" while 12 or 24 stay as they are.
        if (ret.length() == 1) {
            ret = "0" + ret;
        }
        return ret;
    }

    /**
     * Lets the hook run the LinearLayout versions of the overridden lifecycle callbacks by name:
     * the name's hash selects super$onAttachedToWindow or super$onDetachedFromWindow, and any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(HomeCountDownView view, String methodName, Object... args) {
        try {
            int hashCode = methodName.hashCode();
            if (hashCode != 949399698) {
                if (hashCode != 1626033557) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/features/home/view/HomeCountDownView"));
                }
                view.super$onAttachedToWindow();
                return null;
            }
            view.super$onDetachedFromWindow();
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape unchanged without a throws
     * clause; the RuntimeException return type exists only so callers can write throw
     * rethrow$(...), since it never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super on an instance, so these private bridges expose the
     * parent's callbacks to ipc$super.
     */
    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
