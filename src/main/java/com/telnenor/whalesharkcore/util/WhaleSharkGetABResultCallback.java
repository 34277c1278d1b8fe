package com.telnenor.whalesharkcore.util;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;

import java.util.Map;

/**
 * Pending callback of an activation, completed once by the pipe node that first has a result (or
 * the server failure).
 */
public interface WhaleSharkGetABResultCallback {
    void onComplete(boolean success, WhaleSharkABResult abResult, WhaleSharkActivateContext activateContext, Map<String, String> customBuildingParams);
}
