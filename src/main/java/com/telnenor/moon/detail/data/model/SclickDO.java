/*
 * Result of the publisher-URL call; AdzonePublisherUrlRequest fills four string fields and leaves
 * shareDisplayIcons and type unset.
 */
package com.telnenor.moon.detail.data.model;

import java.util.List;

public class SclickDO {
    public String qrCodeRequestUrl;
    public String cnzzShortLink;
    public String shortLinkUrl;
    public List<String> shareDisplayIcons;
    public String taoToken;
    public String type;
}
