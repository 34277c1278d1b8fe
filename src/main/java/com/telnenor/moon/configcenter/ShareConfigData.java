package com.telnenor.moon.configcenter;

/**
 * The "app_share" config item: whether sharing the app is on and the url to share.
 */
public class ShareConfigData {
	private boolean enable;
	private String url;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
