package com.telnenor.moon.configcenter.data;

/**
 * A config file name with the version mark (datestr) a client holds for it.
 */
public class ConfigDO {
	private String configName;
	private String dateStr;

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
}
