/*
 * Payload of the check-code response: an image URL and an id for the issued code.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCheckCodeResponseData implements IMTOPDataObject {
	private String checkCodeUrl = null;
	/**
	 * Both fields stay null until the response supplies them; LoginRequest has matching
	 * checkCodeId and checkCode fields for sending a code back.
	 */
	private String checkCodeId = null;

	public String getCheckCodeUrl() {
		return checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}
}
