/*
 * Stand-in for the Flutter engine's method channel. invokeMethod sends a MethodCall over the
 * messenger to the handler registered under this channel's name; its reply reaches the Result.
 */
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null
                : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(Object reply) {
                        Envelope.deliver(reply, callback);
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                if (!(message instanceof MethodCall)) {
                    reply.reply(Envelope.error("error", "not a method call", null));
                    return;
                }
                try {
                    handler.onMethodCall((MethodCall) message, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(Envelope.success(result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(Envelope.error(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                    // The stack trace goes in as the error details in this stub. Flutter puts null
                    // in the details and sends the stack trace in a separate field of the error
                    // envelope.
                    reply.reply(Envelope.error("error", e.getMessage(), Log.getStackTraceString(e)));
                }
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
