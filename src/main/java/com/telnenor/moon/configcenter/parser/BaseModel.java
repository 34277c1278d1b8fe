package com.telnenor.moon.configcenter.parser;

/**
 * 这是个标记 、配置中心返回数据的实体类应该继承自这里
 *
 */
public class BaseModel {

}
