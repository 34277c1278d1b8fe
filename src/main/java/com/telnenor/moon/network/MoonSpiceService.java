/*
 * Configures the RoboSpice service that runs requests. It supplies a cache manager that keeps
 * nothing and sizes the worker pool from the processor count. Every load returns null,
 * isDataInCache reports false and saving hands the data straight back, so a request never receives
 * a stored result.
 */
package com.telnenor.moon.network;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;

import java.util.Date;
import java.util.List;

public class MoonSpiceService extends SpiceService {
    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        return new CacheManager() {
            @Override
            public <T> List<T> loadAllDataFromCache(Class<T> clazz) throws CacheLoadingException, CacheCreationException {
                return null;
            }

            @Override
            public <T> T loadDataFromCache(Class<T> clazz, Object cacheKey, long maxTimeInCacheBeforeExpiry) throws CacheLoadingException, CacheCreationException {
                return null;
            }

            @Override
            public <T> List<Object> getAllCacheKeys(Class<T> clazz) {
                return null;
            }

            @Override
            public <T> T saveDataToCacheAndReturnData(T data, Object cacheKey) throws CacheCreationException, CacheSavingException {
                return data;
            }

            @Override
            public void removeAllDataFromCache() {

            }

            @Override
            public void removeAllDataFromCache(Class<?> clazz) {

            }

            @Override
            public boolean removeDataFromCache(Class<?> clazz, Object cacheKey) {
                // Reports removal as successful even though nothing is held.
                return true;
            }

            @Override
            public boolean isDataInCache(Class<?> clazz, Object cacheKey, long maxTimeInCacheBeforeExpiry) throws CacheCreationException {
                return false;
            }

            @Override
            public Date getDateOfDataInCache(Class<?> clazz, Object cacheKey) throws CacheCreationException, CacheLoadingException {
                // Asking for a cache date always ends in this exception, never in a null return.
                throw new CacheCreationException("can not find date of cachekey " + cacheKey);
            }
        };
    }

    @Override
    public int getThreadCount() {
        // Uses twice the processor count minus one, with a floor of one. For example, 4 cores give
        // 7 threads and a single core gives 1.
        int coreNum = Runtime.getRuntime().availableProcessors() * 2 - 1;
        return Math.max(coreNum, 1);
    }
}
