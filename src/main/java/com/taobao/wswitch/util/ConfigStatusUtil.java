package com.taobao.wswitch.util;

import com.taobao.wswitch.constant.ConfigConstant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks config groups (and the token registration) as being requested, so the same request is
 * not sent twice at once. A mark expires after REQUEST_ENQUEUE_TIMEOUT.
 */
public class ConfigStatusUtil {
    private static final Map<String, Mark> MARKS = new ConcurrentHashMap<String, Mark>();

    private static final class Mark {
        final String version;
        final long time;

        Mark(String version, long time) {
            this.version = version;
            this.time = time;
        }

        boolean isValid(long now) {
            return now - time < ConfigConstant.REQUEST_ENQUEUE_TIMEOUT;
        }
    }

    private static String key(String appKey, String name) {
        String key = EntityHelper.getConfigNameKey(appKey, name);
        return StringUtils.isEmpty(key) ? name : key;
    }

    /**
     * Marks the name as being requested. Returns true when it already was (and the mark has not
     * expired): the caller then sends nothing.
     */
    public static synchronized boolean enqueueIfAbsent(String appKey, String name, String version) {
        if (StringUtils.isBlank(name)) {
            return true;
        }
        String key = key(appKey, name);
        long now = System.currentTimeMillis();
        Mark mark = MARKS.get(key);
        if (mark != null && mark.isValid(now)) {
            return true;
        }
        MARKS.put(key, new Mark(version, now));
        return false;
    }

    /** Removes the mark; with a version, only a mark of that version. */
    public static synchronized void dequeue(String appKey, String name, String version) {
        if (StringUtils.isBlank(name)) {
            return;
        }
        String key = key(appKey, name);
        Mark mark = MARKS.get(key);
        if (mark != null && (version == null || version.equals(mark.version) || mark.version == null)) {
            MARKS.remove(key);
        }
    }

    /** @param groupNameKey the key from EntityHelper.getConfigNameKey */
    public static boolean isGroupNameEnqueuedAndValid(String groupNameKey) {
        if (StringUtils.isBlank(groupNameKey)) {
            return false;
        }
        Mark mark = MARKS.get(groupNameKey);
        return mark != null && mark.isValid(System.currentTimeMillis());
    }
}
