/*
 * Fires a task-action request as soon as it is built, passing the action id as parameter et, and
 * returns the reply unchanged.
 */
package com.telnenor.moon.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class TaskActionRequest extends RxMtopRequest<SafeJSONObject> {
    public TaskActionRequest(String actionId) {
        setApiInfo(ApiInfo.API_TASK_ACTION);
        appendParam("et", actionId);
        // Because the request is sent from the constructor, each new instance sends once.
        sendRequest();
    }

    @Override
    public SafeJSONObject decodeResult(SafeJSONObject data) {
        return data;
    }
}
