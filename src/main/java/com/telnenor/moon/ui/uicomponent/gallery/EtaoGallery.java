/*
 * Gallery that moves one item per swipe and can step through items on a timer. onFling is turned
 * into a single left or right key press. Once onResume is called, a Timer task posts a message
 * every 5000 ms after a 5000 ms delay, and handleMessage presses right, or presses left at the
 * last position. setForbidFling stops those automatic steps and cancels the timer.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class EtaoGallery extends Gallery implements Handler.Callback{
	private static final int GALLERY_FLING_PERIOD = 5000;
	private static final int GALLERY_FLING_START = 5000;
	private static final int MSG_CALLERY_FLING = 1;

	private TimerTask task;
	private Timer timer = new Timer();
	private Handler handler;


	private boolean isDestory = false;
	private boolean isForbidFling;

	public EtaoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Created on the constructing thread, so timer messages are handled where the view can be
		// changed.
		handler  =new Handler(this);
	}

	public void reStart() {
		
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger moved right, which reveals the previous item.
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent;
		if (isScrollingLeft(e1, e2)) { // Check if scrolling left
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else { // Otherwise scrolling right
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// Feeding a key press instead of the fling velocity moves the selection by a single item.
		onKeyDown(kEvent, null);
		return true;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CALLERY_FLING:
			if(isForbidFling == false){
			int position = getSelectedItemPosition();
				// Example with 3 items: positions go 0, 1, 2, then left to 1, then right to 2, and
				// so on.
				if (position >= getCount() - 1) {
					onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				} else {
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	public void onResume() {
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(MSG_CALLERY_FLING);
			}
		};
		timer.schedule(task, GALLERY_FLING_START, GALLERY_FLING_PERIOD);
	}

	public void onDestory() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public void onStop() {
		if (task != null) {
			task.cancel();
		}
	}

	public void setForbidFling(boolean isForbidFling){
		this.isForbidFling  = isForbidFling;
		
		// With flinging forbidden the Timer is cancelled, and a cancelled Timer refuses any new
		// schedule.
		if(isForbidFling == true){
			if (timer != null) {
				timer.cancel();
			}
		}
	}
}
