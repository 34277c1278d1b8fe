package com.telnenor.moon.features.newsearch.textbanner;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts runnables to the looper of the thread that creates it without letting the message queue
 * keep them (and the screen they belong to) alive: the queue holds them only weakly, while this
 * object holds them until they have run or are removed.
 */
public class WeakHandler {
    private final Handler mHandler = new Handler(Looper.myLooper());
    private final Map<WeakRunnable, Runnable> mPosted = new IdentityHashMap<>();

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakRunnable weak = new WeakRunnable(this, runnable);
        synchronized (mPosted) {
            mPosted.put(weak, runnable);
        }
        return mHandler.postDelayed(weak, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        synchronized (mPosted) {
            Iterator<Map.Entry<WeakRunnable, Runnable>> it = mPosted.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<WeakRunnable, Runnable> entry = it.next();
                if (entry.getValue() == runnable) {
                    mHandler.removeCallbacks(entry.getKey());
                    it.remove();
                }
            }
        }
    }

    private void forget(WeakRunnable weak) {
        synchronized (mPosted) {
            mPosted.remove(weak);
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> mOwner;
        private final WeakReference<Runnable> mTarget;

        WeakRunnable(WeakHandler owner, Runnable target) {
            mOwner = new WeakReference<>(owner);
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            WeakHandler owner = mOwner.get();
            if (owner != null) {
                owner.forget(this);
            }
            Runnable target = mTarget.get();
            if (target != null) {
                target.run();
            }
        }
    }
}
