/*
 * Keeps a bounded, persistent first-in-first-out list of offline requests for the current user.
 * Each request is serialized into OfflineRequestCache under a key "userId&n", and only that key is
 * held in an in-memory queue of at most 50 entries. Construction and each userStatusChanged call
 * rebuild the queue from the current user's cache keys in ascending n, so requests survive a
 * restart. addRequest writes the cache entry first and enqueues the key only if the write
 * succeeded. getRequest polls a key, reads and deserializes its entry, and then deletes the entry
 * from the cache.
 */
package mtopsdk.mtop.offline;

import anetwork.network.offline.OfflineRequestCache;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

/**
 * Offline request queue.
 */
class OfflineRequestQueue {

    private final static String TAG      = "mtopsdk.OfflineRequestQueue";
    private final static String         anonymousUser   = "anonymous";

    private final static int            MAX_COUNT       = 50;
    /**
     * Holds cache keys only; the capacity matches the size check in addRequest.
     */
    private BlockingQueue<String>       queue           = new LinkedBlockingQueue<String>(MAX_COUNT);
    /**
     * Next sequence number for a new key; it stays -1 until initQueueFromCache sets it to 0 or to
     * one past the largest restored number.
     */
    private int                         requestId       = -1;
    /**
     * Current user id, or "anonymous"; it prefixes every key from genCacheKey and selects keys in
     * getRequestId and getRequest.
     */
    private String                      userId;
    private OfflineRequestCache         cache;

    public OfflineRequestQueue() {
        cache = new OfflineRequestCache(SDKConfig.getInstance().getGlobalContext(),
                SDKConfig.getInstance().getGlobalSaveFileRootDir());
        // Runs after cache is assigned, because rebuilding the queue reads all keys from the
        // cache.
        userStatusChanged();
    }


    public void userStatusChanged() {

        synchronized (this) {
            String newUserId = XState.getUserId();
            if (StringUtils.isBlank(newUserId)) {
                newUserId = anonymousUser;
            }
            if (!newUserId.equals(userId)) {
                userId = newUserId;
            }
            // Rebuilds on every call, even when the user is unchanged, so the queue is always
            // re-read from what the cache holds.
            initQueueFromCache();
        }
    }


    private void initQueueFromCache() {
        queue.clear();
        String[] keys = cache.getAllKey();
        if (keys == null || keys.length == 0) {
            requestId = 0;
            return;
        }
        // A TreeMap orders keys by parsed number rather than by string, so "u&10" comes after
        // "u&9".
        TreeMap<Integer, String> sortedKeys = new TreeMap<Integer, String>();
        for (int i = 0; i < keys.length; ++i) {
            int id = getRequestId(keys[i]);
            // Only keys of the current user with an id of 0 or more are restored; other users'
            // keys parse to -1 and stay in the cache. For user "u" with keys "u&3", "u&7" and
            // "v&1", the queue holds u&3 and u&7, and requestId becomes 8.
            if (id >= 0) {
                sortedKeys.put(id, keys[i]);
            }
        }
        Iterator<Integer> iter = sortedKeys.keySet().iterator();
        while (iter.hasNext()) {
            Integer id = iter.next();
            // offer returns false once 50 keys are queued; any further keys are left out of the
            // queue but stay in the cache.
            queue.offer(sortedKeys.get(id));
        }
        if (!sortedKeys.isEmpty()) {
            requestId = sortedKeys.lastKey() + 1;
        } else {
            // no cached requests for the current user
            requestId = 0;
        }

        TBSdkLog.d(TAG, "[initQueueFromCache] Queue size:" + queue.size() + " requestId:"
                + requestId);
    }


    private int getRequestId(String key) {

        int ret = -1;
        // Expects "userId&n": exactly two parts, the first equal to userId. For user u, "u&12"
        // gives 12, while "u&x", "u&1&2" and "v&1" give -1.
        String[] parts = key.split("&");
        if (parts.length == 2 && parts[0].equals(userId)) {
            try {
                ret = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
            }

        }
        return ret;
    }


    private String genCacheKey() {
        // For user "u" and requestId 4 this gives "u&4".
        return String.format("%s&%d", userId, requestId);
    }


    public boolean addRequest(MtopProxy proxy) {
        boolean result = false;
        if (proxy == null) {
            return false;
        }
        synchronized (this) {
            // Checking under the lock keeps the queue.add below within capacity, because add
            // throws on a full queue.
            if (queue.size() >= MAX_COUNT) {
                TBSdkLog.d(TAG, "[addRequest] Queue size exceed limit.");
                return false;
            }

            String key = genCacheKey();
            // requestId does not change between the two genCacheKey calls, so the stored key
            // equals key.
            result = putCachedRequest(new OfflineRequest(proxy), genCacheKey());
            if (result) {
                queue.add(key);
                // The number advances only after a successful write, so a failed write reuses the
                // same number next time.
                ++requestId;
                result = true;
            }else{
                OfflineRequestStatistic.getInstance().onOpEnqueueFailCount();
            }
            TBSdkLog.d(TAG, "[addRequest] result:" + result + " cache key:" + key + " Queue size:" + queue.size());
        }
        return result;
    }


    public MtopProxy getRequest() {
        MtopProxy mtopProxy = null;
         String key = null;
        do {
            // Keys that don't start with the current user id are polled and dropped from the
            // queue, but their cache entries remain.
            key = queue.poll();
            if (key == null) {
                return mtopProxy;
            }

        } while (!key.startsWith(userId));

        TBSdkLog.d(TAG, "[getRequest] Cache key:" + key + " Queue size:" + queue.size());
        // The key has already left the queue. If the entry is missing or can't be deserialized,
        // this returns null and leaves any cache entry in place.
        OfflineRequest offlinerequest = getCachedRequest(key);
        if (offlinerequest != null) {
            mtopProxy = offlinerequest.getMtopProxy();
            cache.remove(key);
        }
        return mtopProxy;


    }


    public boolean isEmpty() {
        return queue.isEmpty();
    }

    private boolean putCachedRequest(OfflineRequest request, String cacheKey) {
        boolean result = false;
        if (request != null) {
            // Returns false when serialization yields null or the cache put fails; addRequest then
            // counts an enqueue failure.
            byte[] data = OfflineRequest.toByteArray(request);
            if (data != null) {
                result = cache.put(cacheKey, data);
            }
        }
        return result;
    }


    private OfflineRequest getCachedRequest(String cacheKey) {

        OfflineRequest offlineRequest = null;
        // A blank key returns null without reading the cache.
        if (!StringUtils.isBlank(cacheKey)) {
            byte[] cachedata = cache.get(cacheKey);
            if (cachedata != null) {
                offlineRequest = OfflineRequest.fromByteArray(cachedata);
            } else {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
                    TBSdkLog.e(TAG, "[get] cached offline request is null; cacheKey=" + cacheKey);
                }
            }
        }
        return offlineRequest;
    }

}
