/*
 * Request data object for the member info call, version "1.0", with the ecode and session flags
 * true by default. Unlike the account request, it also carries a numeric taobaoNumId that the
 * caller supplies. All fields are plain mutable properties with no checks.
 */
package com.telnenor.moon.network.api.domin;

import com.pnf.dex2jar2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMemberinfoRequest implements IMTOPDataObject{
	public MtopMemberinfoRequest() {
		super();
	}
	
	// API名
	private String API_NAME = "mtop.telnenor.moon.user.memberinfo";

	// 版本号
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Numeric member id sent with the request; stays 0 unless setTaobaoNumId is called.
	 */
	private long taobaoNumId = 0;
	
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
	
	public long getTaobaoNumId() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		return taobaoNumId;
	}

	public void setTaobaoNumId(long taobaoNumId) {
		this.taobaoNumId = taobaoNumId;
	}
}
