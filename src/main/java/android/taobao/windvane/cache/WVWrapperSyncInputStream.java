/*
 * Provides an InputStream whose bytes arrive later through setData, usually from a download
 * running on another thread. Each read waits on the stream's own LockObject, then reads from a
 * ByteArrayInputStream over the supplied array, or returns -1 if none was set. When setData
 * receives null it does not notify the lock. For the page URL it sends message 402 to the handler
 * instead. The other InputStream overrides only log and defer to the base class.
 */
package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WVWrapperSyncInputStream extends InputStream {

	private static final String TAG = "WVWrapperSyncInputStream";
	private InputStream mInput;
	private LockObject mLock;
	private String mUrl;
	private String mPageUrl;
	private Handler mHandler;

	public WVWrapperSyncInputStream(String url, String pageurl, Handler handler) {
		// The lock is created here and owned by this stream, so setData is the only place shown
		// that notifies it.
		mLock = new LockObject();
		mUrl = url;
		mPageUrl = pageurl;
		mHandler = handler;
	}

	public void setData(byte[] data) {
		if (data != null) {
			// mInput is assigned before lnotify so that a reader woken by the notify finds the
			// data in place.
			mInput = new ByteArrayInputStream(data);
			mLock.lnotify();
			// Once data has arrived the handler is dropped, so a later null call cannot post the
			// failure message.
			mHandler = null;
		} else {
			if (TaoLog.getLogStatus()) {
				TaoLog.i(TAG, mUrl + "setData: failed , buffer=null ");
			}
			// Only the page URL reports failure through the handler; a failed sub-resource just
			// leaves mInput null.
			if (mUrl.equals(mPageUrl) && mHandler != null) {
				mHandler.sendEmptyMessage(402);
			}
		}
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// mLock is set in the constructor and never cleared, so every read, not only the first,
		// calls lwait.
		if (mLock != null) {
			if (TaoLog.getLogStatus()) {
				TaoLog.i(TAG, mUrl + ", wait for prepare data");
			}
			mLock.lwait();
		}
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", data read ok  currentThread="
					+ Thread.currentThread().getName());
		}
		// Returns -1 when no data was set, matching end-of-stream.
		return mInput != null ? mInput.read(b, off, len) : -1;
	}

	@Override
	public void close() throws IOException {

		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", close ");
		}
		super.close();
	}

	@Override
	public int available() throws IOException {
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", available ");
		}
		return super.available();
	}

	@Override
	public void mark(int readlimit) {
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", mark ");
		}
		super.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", markSupported ");
		}
		return super.markSupported();
	}

	@Override
	public void reset() throws IOException {
		synchronized (this) {
			if (TaoLog.getLogStatus()) {
				TaoLog.i(TAG, mUrl + ", reset ");
			}
			super.reset();
		}
	}

	@Override
	public long skip(long byteCount) throws IOException {
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + ", skip byteCount:" + byteCount);
		}
		return super.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		if (TaoLog.getLogStatus()) {
			TaoLog.i(TAG, mUrl + " read() ");
		}
		return 0;
	}
}
