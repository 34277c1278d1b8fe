/*
 * Stand-in for the Flutter engine's Dart executor. No Dart code runs; as a messenger it keeps the
 * handlers registered by channel name and delivers each message sent to a name to its handler on
 * the main thread (directly when already there).
 */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message) {
        send(channel, message, null);
    }

    @Override
    public void send(final String channel, final Object message, final BinaryReply callback) {
        final BinaryReply reply = callback != null ? callback : new BinaryReply() {
            @Override
            public void reply(Object r) {
            }
        };
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                BinaryMessageHandler handler = handlers.get(channel);
                if (handler == null) {
                    reply.reply(null);
                } else {
                    handler.onMessage(message, reply);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
