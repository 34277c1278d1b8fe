/*
 * Opens a URL through an ACTION_VIEW intent and rebuilds URLs with extra query parameters. jump
 * finds the activities that match the URL, prefers one from the calling app's own package, and
 * reads that activity's manifest meta-data. When the needLogin flag is true and SettingManager
 * reports no logged-in user, the start waits on LoginManager. Both addParamToUrl variants rebuild
 * scheme, host, port, path and fragment, and merge the existing query with the new pairs in a map.
 * The existing query is parsed by parseWithOutDecode and parse, which decode only the names.
 * getParemValue pulls a single value out of a query string.
 */
package com.telnenor.moon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.service.BeanContext;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JumpUtils {

    /**
     * Does nothing for a null activity or when no activity matches the URL. Extras are put on the
     * intent before resolution, so the activity that starts receives them.
     */
    public static void jump(final Activity activity, String url, Bundle extra) {
        if (activity == null)
            return;

        PackageManager pm = activity.getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_VIEW);

        if (extra != null)
            intent.putExtras(extra);
        
        final Uri uri = Uri.parse(url);

        intent.setData(uri);

        // MATCH_DEFAULT_ONLY keeps only activities in the DEFAULT category, which matches what
        // startActivity itself would resolve.
        List<ResolveInfo> resolveInfoList =
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = getTargetResolveInfo(activity, resolveInfoList);
            // Setting the class name makes the intent explicit, so no chooser appears and the
            // activity whose meta-data is checked is the one launched.
            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // try get activity info from destination activity`s AndroidManifest.xml
            ComponentName cn = new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
            try {
                // Without GET_META_DATA, metaData would stay null and needLogin would never be
                // read; a NameNotFoundException is only printed and nothing starts.
                ActivityInfo info = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);

                if (info == null)
                    return;
                
                if (info.metaData != null) {

                    // getBoolean returns false when the key is absent, so activities without the
                    // flag start at once.
                    boolean needLogin = info.metaData.getBoolean("needLogin");

                    // do login before start activity
                    if (needLogin) {

                        SettingManager sm = BeanContext.get(SettingManager.class);

                        if (!sm.isLogined()) {
                            // The intent is final so the callback can start it after a successful
                            // login; a failed login starts nothing.
                            LoginManager.getInstance().login(activity,
                                    new LoginManager.LoginCallbackListener() {
                                        @Override
                                        public void onLoginSuccess() {
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onLoginFailed() {
                                            
                                        }
                                    });
                        } else {
                            activity.startActivity(intent);
                        }

                    } else {
                        activity.startActivity(intent);
                    }

                } else {
                    activity.startActivity(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void jump(Activity activity, String url) {
        jump(activity, url, null);
    }

    /**
     * Returns the first entry whose package is the calling app's own, otherwise the first entry.
     * It returns null only for an empty list, which jump never passes.
     */
    private static ResolveInfo getTargetResolveInfo(Context context,
            List<ResolveInfo> resolveInfoList) {
        if (resolveInfoList.size() > 0) {

            for (ResolveInfo info : resolveInfoList) {
                try {
                    if (info.activityInfo.packageName.equals(context.getPackageName()))
                        return info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return resolveInfoList.get(0);
        }

        return null;
    }

    public static String addParamToUrl(String url, Map<String, String> paramMap) {
        String result = "";
        Uri uri = Uri.parse(url);

        if (uri.isHierarchical()) {
            String host = uri.getHost();
            StringBuilder sb = new StringBuilder();

            sb.append(uri.getScheme()).append("://").append(host);

            // getPort is -1 when the URL names no explicit port.
            if (uri.getPort() != -1)
                sb.append(":" + uri.getPort());

            if (!TextUtils.isEmpty(uri.getPath()))
                sb.append(uri.getPath());

            sb.append("?");

            // No decoding of the parameter values
            List<NameValuePair> params = parseWithOutDecode(URI.create(url), "UTF-8");

            for (NameValuePair param : params) {
                // Existing URL pairs overwrite caller entries that have the same name.
                paramMap.put(param.getName(), param.getValue());
            }

            // One of the disadvantages of this method is that the parameters in
            // the URL will change the order of
            Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
            Iterator<Map.Entry<String, String>> ite = entrySet.iterator();

            while (ite.hasNext()) {
                Map.Entry<String, String> entry = ite.next();
                // Pairs written without '=' have null values and come out as "name=".
                sb.append(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()) + "&");
            }

            sb.deleteCharAt(sb.length() - 1);

            if (!TextUtils.isEmpty(uri.getFragment())) {
                sb.append("#" + uri.getFragment());
            }

            result = sb.toString();
        }

        return result;
    }
    
    /**
     * param is a raw "k=v&k2=v2" string. Unlike the map overload, the new pairs override URL pairs
     * of the same name, and they are collected in a fresh HashMap that nothing outside this method
     * owns.
     */
    public static String addParamToUrl(String url, String param) {
        String result = "";
        Uri uri = Uri.parse(url);

        if (uri.isHierarchical()) {
            String host = uri.getHost();
            StringBuilder sb = new StringBuilder();

            sb.append(uri.getScheme()).append("://").append(host);

            if (uri.getPort() != -1)
                sb.append(":" + uri.getPort());

            if (!TextUtils.isEmpty(uri.getPath()))
                sb.append(uri.getPath());

            sb.append("?");

            Map<String, String> paramsMap = new HashMap<String, String>();
            List<NameValuePair> params = parseWithOutDecode(URI.create(url), "UTF-8");
            
            for (NameValuePair p : params) {
                paramsMap.put(p.getName(), p.getValue());
            }
            
            String[] paramList;
            String[] kvp;
            
            if(!TextUtils.isEmpty(param)) {
                paramList = param.split("&");
                
                if(paramList != null && paramList.length > 0) {
                    for(String s : paramList) {
                        kvp = s.split("=");
                        // "a=b=c" splits into three parts and "a=" into one, so both are dropped.
                        if(kvp != null && kvp.length == 2) {
                            paramsMap.put(kvp[0], kvp[1]);
                        }
                    }
                }
            }

            // One of the disadvantages of this method is that the parameters in
            // the URL will change the order of
            Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> ite = entrySet.iterator();

            while (ite.hasNext()) {
                Map.Entry<String, String> entry = ite.next();
                sb.append(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()) + "&");
            }

            sb.deleteCharAt(sb.length() - 1);

            if (!TextUtils.isEmpty(uri.getFragment())) {
                sb.append("#" + uri.getFragment());
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * Returns an immutable empty list when there is no query. getRawQuery keeps percent escapes,
     * so the values stay encoded.
     */
    public static List<NameValuePair> parseWithOutDecode(URI uri, String charset) {
        List<NameValuePair> result = Collections.emptyList();
        final String query = uri.getRawQuery();

        if (query != null && query.length() > 0) {
            result = new ArrayList<NameValuePair>();
            JumpUtils.parse(result, new Scanner(query), charset);
        }

        return result;
    }

    public static void parse(final List<NameValuePair> parameters, final Scanner scanner,
            final String charset) {
        scanner.useDelimiter("&");

        String[] nameValue;

        while (scanner.hasNext()) {
            // "a=" splits to ["a"] and gets a null value; "=x" gives an empty name; "a=b=c"
            // keeps "b=c" as the value.
            nameValue = scanner.next().split("=", 2);

            if (nameValue.length == 0 || nameValue.length > 2)
                throw new IllegalArgumentException("bad parameter");

            // only the name is decoded, the value is kept raw
            String name = JumpUtils.decode(nameValue[0], charset);
            String value = null;
            if (nameValue.length == 2)
                value = nameValue[1];
            parameters.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * A null encoding falls back to ISO-8859-1, and an unknown charset becomes an
     * IllegalArgumentException. URLDecoder also turns '+' into a space.
     */
    private static String decode(final String content, final String encoding) {
        try {
            return URLDecoder.decode(content, encoding != null ? encoding : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
    
    /**
     * Splits the part after the first '?' on '&', or the url on '?' when there is no '&'; "p?a=1"
     * with name "a" gives "1". Returns ""
     * when no piece has exactly one '=' and the given name.
     */
    public static String getParemValue(String url, String name){
        // With no '?', indexOf gives -1, so the whole URL is split. "p?a=1&b=2" with name "b"
        // splits to ["a=1","b=2"] and returns "2".
        String[] queryList = url.substring(url.indexOf('?') + 1).split("&");

        if(queryList.length <= 1) {
            queryList = url.split("\\?");
        }
        
        for(String query : queryList){
            String[] keyValues = query.split("=");
            if(keyValues != null && keyValues.length == 2){
                // The match is case-sensitive, the first match wins, and the value is returned
                // without decoding.
                if(keyValues[0].equals(name)){
                    return keyValues[1];
                }
            }
        }
        
        return "";
    }
}
