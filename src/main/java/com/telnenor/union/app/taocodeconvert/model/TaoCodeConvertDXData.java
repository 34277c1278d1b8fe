/*
 * Holds a parsed payload split into a container template, global section metadata and a data
 * object, with helpers that read nested parts of data.
 */
package com.telnenor.union.app.taocodeconvert.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TaoCodeConvertDXData {
    public Container container;
    public Global global;
    public JSONObject data;

    public static class Container{
        public JSONObject template;
    }

    public static class Global{
        public JSONObject sectionMeta;
    }

    /**
     * Each parse helper returns null instead of throwing when data is null or the lookup fails.
     */
    public JSONObject parseFields(){
        try {
            return data.getJSONObject("fields");
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject parseUnwEvents(){
        try {
            return data.getJSONObject("unwEvents");
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray parseExposeEvent(){
        try {
            // Returns null when unwEvents is absent, because the chained call then throws inside
            // the try.
            return data.getJSONObject("unwEvents").getJSONArray("expose");
        } catch (Exception e) {
            return null;
        }
    }

}
