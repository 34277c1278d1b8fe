/*
 * Stand-in for the Flutter engine's binary messenger. No Dart side runs here: messages are plain
 * Java objects passed in-process, and a message sent to a channel name reaches the handler
 * registered for that name (so a test can drive the app's channel handlers through the real
 * channel calls). A channel without a handler answers with a null reply ("not implemented").
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message);

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
