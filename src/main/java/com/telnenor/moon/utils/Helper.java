/*
 * Returns a new Uri with one query parameter set to the given value. An existing key's value is
 * replaced in place, and a missing key is appended after the others.
 */
package com.telnenor.moon.utils;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

public final class Helper {

    public static transient volatile IpChange $ipChange;

    public static Uri appendQueryParameter(Uri uri, String key, String value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Uri) change.ipc$dispatch("appendQueryParameter.(Landroid/net/Uri;Ljava/lang/String;Ljava/lang/String;)Landroid/net/Uri;",
                    new Object[]{uri, key, value});
        }
        boolean found = false;
        Set<String> names = uri.getQueryParameterNames();
        // The query is cleared and rebuilt parameter by parameter, keeping the order of the names.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : names) {
            String v;
            if (name.equals(key)) {
                v = value;
                found = true;
            }else {
                // getQueryParameter yields only the first value, so a repeated name such as
                // a=1&a=2 is rebuilt as a=1 alone.
                v = uri.getQueryParameter(name);
            }
            builder.appendQueryParameter(name, v);
        }
        // For example, with ?x=1 and key y, value 2, the result is ?x=1&y=2.
        if (!found) {
            builder.appendQueryParameter(key, value);
        }

        return builder.build();
    }
}
