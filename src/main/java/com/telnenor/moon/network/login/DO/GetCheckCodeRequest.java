/*
 * Request object for fetching a check code; it carries only the API name and version that the MTOP
 * layer reads through its getters.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCheckCodeRequest implements IMTOPDataObject {
	/**
	 * Both values are instance fields with setters, so one request object can be pointed at
	 * another API name or version before it is sent.
	 */
	private String API_NAME = "com.taobao.client.sys.checkcode";
	private String VERSION = "*";

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
