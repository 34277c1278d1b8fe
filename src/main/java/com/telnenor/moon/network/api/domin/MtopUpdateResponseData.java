/*
 * Update-check result: whether an update is available, its UpdateInfo and an int remind count,
 * starting as false, null and zero. AppUpdateRequest returns this object to its caller unchanged.
 */
package com.telnenor.moon.network.api.domin;

import com.telnenor.moon.model.UpdateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUpdateResponseData implements IMTOPDataObject {

	public boolean isHasAvailableUpdate() {
		return hasAvailableUpdate;
	}
	
	public void setHasAvailableUpdate(boolean hasAvailableUpdate) {
		this.hasAvailableUpdate = hasAvailableUpdate;
	}
	
	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
	
	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
	
	public int getRemindNum() {
		return remindNum;
	}
	
	public void setRemindNum(int remindNum) {
		this.remindNum = remindNum;
	}
	
	private boolean hasAvailableUpdate;
	private UpdateInfo updateInfo;
	private int remindNum;
	
}
