package com.telnenor.whalesharkcore.util;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;

import java.util.Map;

/**
 * Result of an async activation. On failure abResult is null and the map carries the error
 * ("code").
 */
public interface WhaleSharkAsyncActivateCallback {
    void onComplete(boolean success, WhaleSharkABResult abResult, Map<String, String> customBuildingParams);
}
