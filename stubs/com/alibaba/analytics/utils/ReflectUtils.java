/* Stand-in for the analytics SDK's reflection helper: calls a static method by class and method
   name; a missing class or method, or a failing call, gives null. */
package com.alibaba.analytics.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object invokeStaticMethod(String className, String methodName, Object[] args,
                                            Class<?>... parameterTypes) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable e) {
            Log.w("ReflectUtils", "invokeStaticMethod " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}
