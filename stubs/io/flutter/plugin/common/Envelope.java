/* Stand-in for the Flutter codec envelopes: a success value or an error, passed in-process. */
package io.flutter.plugin.common;

final class Envelope {
    final boolean ok;
    final Object value;
    final String code;
    final String message;

    private Envelope(boolean ok, Object value, String code, String message) {
        this.ok = ok;
        this.value = value;
        this.code = code;
        this.message = message;
    }

    static Envelope success(Object value) {
        return new Envelope(true, value, null, null);
    }

    static Envelope error(String code, String message, Object details) {
        return new Envelope(false, details, code, message);
    }

    /** Hands a reply to a method-channel result: null means not implemented. */
    static void deliver(Object reply, MethodChannel.Result result) {
        if (result == null) {
            return;
        }
        if (!(reply instanceof Envelope)) {
            result.notImplemented();
            return;
        }
        Envelope e = (Envelope) reply;
        if (e.ok) {
            result.success(e.value);
        } else {
            result.error(e.code, e.message, e.value);
        }
    }
}
