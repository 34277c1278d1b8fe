package com.telnenor.whalesharkcore.model;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * "data" of the shunt mtop response, read by Gson: experiment id to the raw shunt entry.
 */
public class WhaleSharkServerResponse {
    private Map<String, Map<String, Object>> shuntResultMap;

    public Map<String, Map<String, Object>> getShuntResultMap() {
        return this.shuntResultMap;
    }

    public String toString() {
        return "WhaleSharkServerResponse{shuntResultMap=" + this.shuntResultMap + '}';
    }

    /**
     * One shunt entry; its param holds the experiment's JSON (bizParams, pageNameList), sent
     * either as a JSON string or as an object.
     */
    public static class ShuntResult {
        private JsonElement param;

        public String getParam() {
            if (param == null || param.isJsonNull()) {
                return null;
            }
            if (param.isJsonPrimitive()) {
                return param.getAsString();
            }
            return param.toString();
        }
    }
}
