/*
 * Single-method callback that receives the ShareItem of a share event.
 */
package com.telnenor.moon.ui.share;

public interface ShareEventListener {
	void onShareEvent(ShareItem shareItem);
}
