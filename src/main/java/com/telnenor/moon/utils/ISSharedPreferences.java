package com.telnenor.moon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnenor.moon.MoonApplication;

/**
 * A private SharedPreferences file of the given name on the application context. The put methods
 * return the editor, so callers finish with commit().
 */
public class ISSharedPreferences {
    private final SharedPreferences mPreferences;

    public ISSharedPreferences(String name) {
        mPreferences = MoonApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return mPreferences.edit().putString(key, value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value);
    }
}
