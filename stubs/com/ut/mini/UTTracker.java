/* Stand-in for the user-tracking SDK's tracker: records page appear/disappear, page names and
   properties, exposure tags and hits in memory and in the log; nothing is uploaded. */
package com.ut.mini;

import android.util.Log;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private static final String TAG = "UTTracker";
    private static final int MAX_HITS = 200;

    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Deque<Map<String, String>> hits = new ArrayDeque<>();
    private String currentPage;
    private boolean debug;

    void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized String getCurrentPageName() {
        return currentPage;
    }

    public synchronized void pageAppear(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null) {
            return;
        }
        if (pageName != null) {
            pageNames.put(page, pageName);
        }
        currentPage = nameOf(page);
        record("pageAppear", currentPage, null);
    }

    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page == null) {
            return;
        }
        String name = nameOf(page);
        Map<String, String> props = pageProperties.remove(page);
        record("pageDisAppear", name, props);
        if (name.equals(currentPage)) {
            currentPage = null;
        }
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page == null || pageName == null) {
            return;
        }
        boolean wasCurrent = nameOf(page).equals(currentPage);
        pageNames.put(page, pageName);
        if (wasCurrent) {
            currentPage = pageName;
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        props.putAll(properties);
    }

    /** The page status (e.g. a page shown again from the back stack) is only logged. */
    public synchronized void updatePageStatus(Object page, Object status) {
        if (debug && page != null) {
            Log.d(TAG, "updatePageStatus " + nameOf(page) + " " + status);
        }
    }

    public synchronized void setExposureTag(View view, String name, String spm, Map<String, String> args) {
        if (view == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        if (args != null) {
            props.putAll(args);
        }
        props.put("spm", spm);
        record("exposureTag", name, props);
    }

    public synchronized void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> copy = new HashMap<>(hit);
        if (!copy.containsKey(UTHitBuilders.FIELD_PAGE) && currentPage != null) {
            copy.put(UTHitBuilders.FIELD_PAGE, currentPage);
        }
        keep(copy);
    }

    private String nameOf(Object page) {
        String name = pageNames.get(page);
        if (name != null) {
            return name;
        }
        return page instanceof String ? (String) page : page.getClass().getSimpleName();
    }

    private void record(String event, String name, Map<String, String> props) {
        Map<String, String> hit = new HashMap<>();
        if (props != null) {
            hit.putAll(props);
        }
        hit.put(UTHitBuilders.FIELD_EVENT, event);
        hit.put(UTHitBuilders.FIELD_PAGE, name);
        keep(hit);
    }

    private void keep(Map<String, String> hit) {
        if (hits.size() >= MAX_HITS) {
            hits.removeFirst();
        }
        hits.addLast(hit);
        if (debug) {
            Log.d(TAG, hit.toString());
        }
    }
}
