/*
 * Wrapper for the list payload, which holds the ShenTouTiaoBO entries under result.
 */
package com.telnenor.moon.network.api.domin;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShenTouTiaoResponseData implements IMTOPDataObject{
	private List<ShenTouTiaoBO> result;

	public ShenTouTiaoResponseData() {
		super();
		// Starts as an empty list, so getResult is non-null after construction; setResult can
		// still replace it with null.
		this.result = new ArrayList<ShenTouTiaoBO>();
	}

	public List<ShenTouTiaoBO> getResult() {
		return result;
	}

	public void setResult(List<ShenTouTiaoBO> result) {
		this.result = result;
	}
	
}
