package com.taobao.wswitch.api.model;

/**
 * A config group as the client layer reads it from the service's JSON: the same name, version
 * and values in effect as the library's own model.
 */
public class Config extends com.taobao.wswitch.model.Config {
}
