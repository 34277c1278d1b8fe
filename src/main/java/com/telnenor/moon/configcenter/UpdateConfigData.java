package com.telnenor.moon.configcenter;

/**
 * The "version" config item: newest version code and name, its download url and description, and
 * the lowest version code that may still run without updating.
 */
public class UpdateConfigData {
	private int code;
	private int min;
	private String version;
	private String url;
	private String desc;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
