/*
 * Contract for turning raw config content text into a BaseModel instance.
 */
package com.telnenor.moon.configcenter.parser;

public interface IConfigCenterClientParser {
   public BaseModel parse(String content);
}
