/*
 * Declares an empty public class with no fields or methods.
 */
package com.alibaba.motu.crashreporter.utils;

public class RuntimeUtils {
}
