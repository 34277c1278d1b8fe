/*
 * Provides an InputStream that a caller can hold before the cached bytes exist. The first read
 * blocks on a shared LockObject until the preparing side signals. After that, a lock result of 0
 * makes every read pull bytes from the cache entry that WVCacheManager returns. Any other result,
 * or a missing lock, makes every read return end-of-stream, and for the page URL itself it also
 * sends message 402 to the handler. The remaining InputStream overrides only log and defer to the
 * base class.
 */
package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 缓存包装流
 * 
 *
 */
public class WVCacheWrapperStream extends InputStream{
	private final static String TAG = "WVCacheWrapperStream";
	private InputStream mInput;
	/**
	 * Shared with the side that prepares the data, which sets result before signalling; when null,
	 * reads never wait and always end the stream.
	 */
	private LockObject mLock;
	private String mUrl;
	private String mPageUrl;
	private Handler mHandler;
	/**
	 * Makes sure that only the first read call waits on the lock, so later reads go straight to
	 * the result check.
	 */
	private boolean isStarted = false;
	
	public WVCacheWrapperStream(String url,LockObject lock,String pageurl,Handler handler){
		mUrl = url;
		mLock = lock;
		mPageUrl = pageurl;
		mHandler = handler;
	}
	
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if(!isStarted){
			isStarted = true;
			if(mLock != null){
				if(TaoLog.getLogStatus()){
					TaoLog.i(TAG, mUrl+", wait for prepare data");
				}
				mLock.lwait();
			}
		}
		
		// Result 0 selects the cache path; WVResDownloader sets -1 when the HTTP code is neither
		// 200 nor 304, which lands in the else branch and returns -1.
		if(mLock != null && mLock.result == 0){
			// Dropping the handler once the cache path is taken means the 402 branch can no longer
			// post a message for this stream.
			mHandler = null;
			return readCache(mUrl,b,off,len);
		}
		else{
			// Only a failed read of the page URL itself posts the message; failed sub-resources
			// just end silently.
			if(mUrl.equals(mPageUrl) && mHandler != null){
				mHandler.sendEmptyMessage(402);
			}
			return -1;
		}
	}
	
	/**
	 * Opens the cache entry on the first call and keeps reading the same mInput on later calls; if
	 * there is no entry it returns -1 without storing anything.
	 */
	private int readCache(String url,byte[] b,int off,int len) throws IOException{
		int res = 0;
		if(mInput == null){
			WVWrapFileInfo fileinfo = WVCacheManager.getInstance().getFromCache(url);
			if(fileinfo != null){
				mInput = fileinfo.inputStream;
			}
			else{
				if( TaoLog.getLogStatus()){
					TaoLog.w(TAG, "readFile null fileinfo");
				}
				return -1;
			}
		}
		res = mInput.read(b, off, len);
		
		if(TaoLog.getLogStatus()){
			TaoLog.d(TAG, "readFile read: "+res);
		}
		
		return res;
	}
	
	@Override
	public void close() throws IOException {

		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+", close ");
		}
		
		if(mInput != null){
			try{
				mInput.close();
			}
			catch(IOException e){
				TaoLog.e(TAG,"inputStream close exception, "+e.getMessage());
			}
			finally{
				// Clearing mInput in finally happens even when close throws, so a read after close
				// would look the cache entry up again through readCache.
				mInput = null;
			}
		}
		
		// Releases the handler so a closed stream cannot post the failure message.
		mHandler = null;
		super.close();
	}
	
	@Override
    public int available() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+", available ");
		}
		return super.available();
    }
	
	@Override
    public void mark(int readlimit) {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+", mark ");
		}
		super.mark(readlimit);
	}
	
	@Override
    public boolean markSupported(){
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+", markSupported ");
		}
		return super.markSupported();
	}
	
	@Override
    public void reset() throws IOException{
		synchronized (this) {
			if(TaoLog.getLogStatus()){
				TaoLog.i(TAG, mUrl+", reset ");
			}
			super.reset();
		}
	}
	
	@Override
    public long skip(long byteCount) throws IOException{
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+", skip byteCount:"+byteCount);
		}
		return super.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		if(TaoLog.getLogStatus()){
			TaoLog.i(TAG, mUrl+" read() ");
		}
		return 0;
	}
}
