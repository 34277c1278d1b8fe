package com.telnenor.moon.configcenter;

/**
 * One banner / top block of the home config: its image and the url it opens.
 */
public class BlockViewItem {
	private String img;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
