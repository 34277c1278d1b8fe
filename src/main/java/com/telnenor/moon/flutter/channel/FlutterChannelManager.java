/*
 * Owns one base channel, one business method channel and one business event channel, and binds all
 * three to a FlutterEngine in init. postChannelEvent forwards native data to the event channel,
 * which reaches Flutter only while a Dart listener is attached; otherwise the callback is told
 * false.
 */
package com.telnenor.moon.flutter.channel;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

public class FlutterChannelManager {

    private BaseAPIChannel baseAPIChannel = new BaseAPIChannel();

    private BusinessAPIChannel businessAPIChannel = new BusinessAPIChannel();

    private BusinessEventAPIChannel businessEventAPIChannel = new BusinessEventAPIChannel();


    /**
     * Binds only the base channel, and does so through a BinaryMessenger rather than an engine.
     */
    @Deprecated
    public void initBaseAPIChannel(BinaryMessenger messenger) {

        baseAPIChannel.init(messenger);

    }

    public void init(FlutterEngine flutterEngine) {

        baseAPIChannel.init(flutterEngine);

        businessAPIChannel.init(flutterEngine);

        businessEventAPIChannel.init(flutterEngine);
    }

    public void postChannelEvent(
            Object data,
            String eventName,
            Map<String, Object> params,
            AbstractAPIChannel.ChannelEventCallBack callBack) {

        businessEventAPIChannel.postChannelEvent(data, eventName, params, callBack);
    }
}
