package com.telnenor.moon.ui.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A server answer to render with DinamicX: the template in container, the render data in data.
 */
public class CommonConvertDXData {
    public Container container;
    public JSONObject data;

    public static class Container {
        public JSONObject template;
    }
}
