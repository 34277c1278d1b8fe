/*
 * Empty IEvent marker types that signal whether write-external-storage permission was granted or
 * denied.
 */
package com.telnenor.union.app.infrastructure.image.capture;

import com.telnenor.moon.eventbus.IEvent;

public class Event {

    public final static class WriteExternalStoragePermissionGranted implements IEvent {

    }

    public final static class WriteExternalStoragePermissionDenied implements IEvent {

    }

}
