/*
 * Mutable holder for one raw response string, filled by FlutterMtopRequest's decoder and null
 * until set.
 */
package com.telnenor.moon.flutter.channel.mtop;

public class FlutterMtopResponse {

    private String originResult;

    public String getOriginResult() {
        return originResult;
    }

    public void setOriginResult(String originResult) {
        this.originResult = originResult;
    }

}
