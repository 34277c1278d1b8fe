/*
 * Token result shared by both token requests; each one fills token plus one other field.
 */
package com.telnenor.moon.detail.data.model;

public class TaoTokenDO {
    public String cnzzShortLink;
    public String token;
    public String content;
}
