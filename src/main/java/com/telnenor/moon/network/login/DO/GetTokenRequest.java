/*
 * Request for an application token; it exposes plain public fields instead of accessors.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTokenRequest implements IMTOPDataObject {
	public String API_NAME = "com.taobao.client.sys.getAppToken";
	private String VERSION = "*";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	/**
	 * No default is given, so key is null unless the caller assigns it before sending.
	 */
	public String key;
}
