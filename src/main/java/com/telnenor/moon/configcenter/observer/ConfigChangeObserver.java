/*
 * Callback that ConfigChangeInformer invokes with each config registered under its name.
 */
package com.telnenor.moon.configcenter.observer;

import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;

public interface ConfigChangeObserver {
    public void configChange(ConfigCenterDO config);
}
