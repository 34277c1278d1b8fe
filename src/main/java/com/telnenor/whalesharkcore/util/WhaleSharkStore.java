/*
 * getStoredABResult and saveABResult derive the same key through getStoreKey, so a result is read
 * back only by an activation with the same namespace, scene, mtop API and env. A save overwrites
 * the earlier JSON under that key. A read returns null with no app context, no entry or unreadable
 * JSON, so callers see all three as nothing stored.
 */
package com.telnenor.whalesharkcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Keeps the last AB result of each experiment in SharedPreferences, as JSON under its store key.
 * Without an app context in the activation context nothing is read or saved.
 */
public class WhaleSharkStore {
    private static final String PREFS_NAME = "whaleshark_ab_results";
    private static final WhaleSharkStore sharedStore = new WhaleSharkStore();

    private final Gson gson = new Gson();

    public static WhaleSharkStore getSharedStore() {
        return sharedStore;
    }

    /**
     * One key per namespace, scene code (custom or with its domain), mtop API and env.
     */
    public String getStoreKey(WhaleSharkActivateContext context) {
        // A null namespace or env becomes an empty string, while context.getOption() must be
        // non-null. For example, namespace null, scene code "s" on domain "d", API "api" and env
        // ONLINE give "|s@d|api|online".
        String namespace = context.getActivateNamespace() == null ? "" : context.getActivateNamespace();
        String scene = context.isUseCustomSceneCode() ? "custom:" + context.getSceneCode()
                : context.getSceneCode() + "@" + context.getDomainName();
        String env = context.getOption().getEnv() == null ? "" : context.getOption().getEnv().getStringValue();
        return namespace + "|" + scene + "|" + context.getOption().getMtopApi() + "|" + env;
    }

    public WhaleSharkABResult getStoredABResult(WhaleSharkActivateContext context) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(getStoreKey(context), null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, WhaleSharkABResult.class);
        } catch (JsonParseException e) {
            Log.e(getClass().getName(), "stored result unreadable: " + e);
            return null;
        }
    }

    public void saveABResult(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs == null) {
            return;
        }
        // apply() writes to disk asynchronously, but the in-memory preferences hold the new JSON
        // at once for the next read.
        prefs.edit().putString(getStoreKey(context), gson.toJson(result)).apply();
    }

    private SharedPreferences getPreferences(WhaleSharkActivateContext context) {
        Context appContext = context.getAppContext();
        if (appContext == null) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app, and the same name returns the same preferences
        // instance within the process.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
