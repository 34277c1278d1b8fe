/*
 * Stand-in for the Flutter engine's event channel. A "listen" MethodCall sent to this channel's
 * name starts the stream: the StreamHandler gets an EventSink whose events go back, one by one,
 * through the reply of that listen call (success(event), error(...), and a null reply for the end
 * of the stream). A "cancel" call stops it.
 */
package io.flutter.plugin.common;

import android.util.Log;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private Sink activeSink;

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
            if (!(message instanceof MethodCall)) {
                reply.reply(null);
                return;
            }
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                if (activeSink != null) {
                    activeSink.closed = true;
                    try {
                        handler.onCancel(null);
                    } catch (RuntimeException e) {
                        Log.e("EventChannel#" + name, "Failed to close existing event stream", e);
                    }
                }
                Sink sink = new Sink(reply);
                activeSink = sink;
                try {
                    // A successful listen gets no reply of its own in this stub, so the caller's
                    // first reply is the first event. Flutter answers a successful listen at once
                    // with an empty success and sends each event as a separate message.
                    handler.onListen(call.arguments, sink);
                } catch (RuntimeException e) {
                    activeSink = null;
                    Log.e("EventChannel#" + name, "Failed to open event stream", e);
                    reply.reply(Envelope.error("error", e.getMessage(), null));
                }
            } else if ("cancel".equals(call.method)) {
                if (activeSink == null) {
                    reply.reply(Envelope.error("error", "No active stream to cancel", null));
                    return;
                }
                activeSink.closed = true;
                activeSink = null;
                try {
                    handler.onCancel(call.arguments);
                    reply.reply(Envelope.success(null));
                } catch (RuntimeException e) {
                    reply.reply(Envelope.error("error", e.getMessage(), null));
                }
            } else {
                reply.reply(null);
            }
        }
    }

    private static final class Sink implements EventSink {
        private final BinaryMessenger.BinaryReply reply;
        volatile boolean closed;

        Sink(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object event) {
            if (!closed && reply != null) {
                reply.reply(Envelope.success(event));
            }
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            if (!closed && reply != null) {
                reply.reply(Envelope.error(errorCode, errorMessage, errorDetails));
            }
        }

        @Override
        public void endOfStream() {
            if (!closed && reply != null) {
                closed = true;
                reply.reply(null);
            }
        }
    }
}
