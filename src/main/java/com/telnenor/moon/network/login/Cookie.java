/*
 * Mutable cookie value that CookieUtils.parseCookie fills. Expires is in milliseconds since the
 * epoch. toString renders the cookie in Set-Cookie style.
 */
package com.telnenor.moon.network.login;

import com.pnf.dex2jar2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Cookie {
	public String name;
    public String value;
    public String domain;
    public String path;
    public boolean secure;
    public long expires;
    
    public Cookie(){
    	
    }
    
    @Override
    public String toString() {
    	dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. The GMT zone makes the literal 'GMT' in the pattern accurate.
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'",Locale.ENGLISH);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        String temp =  DATE_FORMAT.format(expires);
    	// secure is not written, and null fields appear as the text null.
    	String retStr = name + "=" + value 
    			+ "; Domain=" + domain 
    			+ "; Expires=" + temp
    			+ "; Path=" + path;
    	return retStr;
    	
    }
}
