/*
 * Keeps one process-wide map from a class to a registered object, so code registers an
 * implementation under a class and later looks it up by that same class.
 */
package com.telnenor.moon.service;

import java.util.HashMap;
import java.util.Map;

public final class BeanContext {
    /**
     * Holds one object per class key; registering again under the same class replaces the earlier
     * object.
     */
    private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
    private static volatile BeanContext instance;

    private BeanContext() {
    }

    public static void register(Class<?> c, Object obj) {
        getInstance().put(c, obj);
    }

    /**
     * Returns null for a class never registered; the cast is unchecked, so a mismatched object
     * fails only where the caller uses it.
     */
    public static <T> T get(Class<T> serviceClass) {
        return getInstance().retrieve(serviceClass);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, on first use.
     */
    private static BeanContext getInstance() {
        if (instance == null) {
            synchronized (BeanContext.class) {
                if (instance == null) {
                    instance = new BeanContext();
                }
            }
        }
        return instance;
    }

    private <T> T retrieve(Class<T> c) {
        return (T) beans.get(c);
    }

    private void put(Class<?> c, Object o) {
        beans.put(c, o);
    }
}
