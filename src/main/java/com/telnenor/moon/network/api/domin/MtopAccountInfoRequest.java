/*
 * Request data object for the account info call. It holds the API name, version "2.0", and the
 * ecode and session flags, both true by default. Every field has a plain getter and setter, so a
 * caller can override any default.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAccountInfoRequest implements IMTOPDataObject {
	
	private String API_NAME = "mtop.telnenor.moon.account.info";
	
	private String VERSION = "2.0";
	
	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;
	
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	
}
