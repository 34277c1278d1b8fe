/*
 * Network request type whose decoder keeps the whole response as its JSON string inside a
 * FlutterMtopResponse. Any field extraction is left to whoever reads originResult.
 */
package com.telnenor.moon.flutter.channel.mtop;

import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class FlutterMtopRequest extends RxMtopRequest<FlutterMtopResponse> {

    @Override
    public FlutterMtopResponse decodeResult(SafeJSONObject response) {
        FlutterMtopResponse mtopResponse = new FlutterMtopResponse();
        mtopResponse.setOriginResult(response.toString());
        return mtopResponse;
    }

}
