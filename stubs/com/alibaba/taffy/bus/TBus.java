/* Stand-in for the in-process event bus: subscribers are bound and unbound, and their methods
   annotated with @Subscribe receive fired events, by parameter type and filter, on the thread
   the annotation asks for. Subscribers are held weakly. */
package com.alibaba.taffy.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.taffy.bus.annotation.Subscribe;
import com.alibaba.taffy.bus.event.Event;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TBus {
    private static final String TAG = "TBus";
    private static final int THREAD_BACKGROUND = 1;
    private static final int THREAD_MAIN = 2;

    private final LinkedList<Subscriber> subscribers = new LinkedList<>();
    private Handler mainHandler;
    private ExecutorService background;

    TBus() {
    }

    /** Binding again moves the subscriber to the front. */
    public synchronized void bind(Object target) {
        if (target == null) {
            return;
        }
        Subscriber existing = remove(target);
        subscribers.addFirst(existing != null ? existing : new Subscriber(target));
    }

    public synchronized void unbind(Object target) {
        remove(target);
    }

    /** Delivers the event to every handler without a filter whose parameter accepts it. */
    public void fire(Object event) {
        if (event == null) {
            return;
        }
        for (Delivery d : match(event, "", false)) {
            d.dispatch();
        }
    }

    /** Delivers an Event wrapping the given object to the handlers with this filter. */
    public void fire(Object event, String filter, EventMode mode) {
        Event wrapper = new Event();
        wrapper.setTag(filter);
        wrapper.setData(event);
        for (Delivery d : match(wrapper, filter == null ? "" : filter, mode == EventMode.FIRST_ONE)) {
            d.dispatch();
        }
    }

    private synchronized List<Delivery> match(Object event, String filter, boolean firstOnly) {
        List<Delivery> result = new ArrayList<>();
        Iterator<Subscriber> it = subscribers.iterator();
        while (it.hasNext()) {
            Subscriber s = it.next();
            Object target = s.ref.get();
            if (target == null) {
                it.remove();
                continue;
            }
            for (Method m : s.handlers) {
                Subscribe sub = m.getAnnotation(Subscribe.class);
                if (sub.filter().equals(filter) && m.getParameterTypes()[0].isInstance(event)) {
                    result.add(new Delivery(target, m, event, sub.thread()));
                    if (firstOnly) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    private Subscriber remove(Object target) {
        Iterator<Subscriber> it = subscribers.iterator();
        while (it.hasNext()) {
            Subscriber s = it.next();
            Object t = s.ref.get();
            if (t == null || t == target) {
                it.remove();
                if (t == target) {
                    return s;
                }
            }
        }
        return null;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private synchronized ExecutorService background() {
        if (background == null) {
            background = Executors.newSingleThreadExecutor();
        }
        return background;
    }

    private static final class Subscriber {
        final WeakReference<Object> ref;
        final List<Method> handlers = new ArrayList<>();

        Subscriber(Object target) {
            ref = new WeakReference<>(target);
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                        m.setAccessible(true);
                        handlers.add(m);
                    }
                }
            }
        }
    }

    private final class Delivery implements Runnable {
        final Object target;
        final Method method;
        final Object event;
        final int thread;

        Delivery(Object target, Method method, Object event, int thread) {
            this.target = target;
            this.method = method;
            this.event = event;
            this.thread = thread;
        }

        void dispatch() {
            if (thread == THREAD_MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler().post(this);
            } else if (thread == THREAD_BACKGROUND) {
                background().execute(this);
            } else {
                run();
            }
        }

        @Override
        public void run() {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "handler " + method.getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "handler " + method.getName() + " not accessible", e);
            }
        }
    }
}
