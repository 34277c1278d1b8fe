/*
 * Keeps observers grouped by config name and calls each one registered under a config's name when
 * notifyConfig receives that config. The registry is static, so every instance of this class
 * shares the same observers.
 */
package com.telnenor.moon.configcenter.observer;

import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigChangeInformer {
    /**
     * Each name maps to a list in registration order, and notifyConfig calls observers in that
     * order.
     */
    private static Map<String , List<ConfigChangeObserver>> observers = new HashMap<String , List<ConfigChangeObserver>>();
    
    public void addObserver(String observerName,ConfigChangeObserver observer){
        List<ConfigChangeObserver> list = observers.get(observerName);
        if (list != null) {
            // Duplicates are not checked, so an observer added twice is called twice per
            // notification.
            list.add(observer);
        }else{
            list = new ArrayList<ConfigChangeObserver>();
            list.add(observer);
            observers.put(observerName, list);
        }
    }
    
    public void removeObserver(String observerName,ConfigChangeObserver observer){
        List<ConfigChangeObserver> list = observers.get(observerName);
        if (list != null) {
            // Only the first matching entry is removed, and the list stays in the map even when it
            // becomes empty.
            list.remove(observer);
        }
    }
    
    public void notifyConfig(ConfigCenterDO config){
        List<ConfigChangeObserver> list = observers.get(config.getName());
        if (list != null) {
            // The list is iterated directly, so configChange must not add or remove observers
            // under the same name, because the iteration would fail.
            for (ConfigChangeObserver configChangeObserver : list) {
                configChangeObserver.configChange(config);
            }
        }
    }
}
