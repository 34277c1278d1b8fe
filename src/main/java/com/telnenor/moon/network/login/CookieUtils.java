/*
 * Parses one Set-Cookie style string into a Cookie and offers two helpers for parsed cookies.
 * parseCookie walks the string with a single position index. It reads the name=value pair, then
 * loops over attributes until a comma or the end of the string, filling secure, expires, path and
 * domain. Only the first cookie is returned, because the method returns as soon as it finishes
 * one. adjustExpiresTime and getHttpDomin are package-private and act on an already parsed Cookie.
 */
package com.telnenor.moon.network.login;

import android.net.http.AndroidHttpClient;

import com.telnenor.moon.utils.AliLog;

import java.util.Locale;

public class CookieUtils {
	/**
	 * Longer values are cut to this many characters rather than rejected.
	 */
	private static final int MAX_COOKIE_LENGTH = 4096;

    private static final char PERIOD = '.';

    private static final char WHITE_SPACE = ' ';

    private static final char QUOTATION = '"';

    private static final char EQUAL = '=';

    private static final char SEMICOLON = ';';

    private static final char PATH_DELIM = '/';

    private static final String MAX_AGE = "max-age";

    private static final String EXPIRES = "expires";

    private static final String PATH = "path";

    private static final String SECURE = "secure";

    private static final String DOMAIN = "domain";

    private static final String HTTPS = "https";

    private static final char QUESTION_MARK = '?';
    
    private static final char COMMA = ',';
    
    private static final String HTTP_ONLY = "httponly";

    private static final int SECURE_LENGTH = SECURE.length();

    private static final int HTTP_ONLY_LENGTH = HTTP_ONLY.length();
    
    /**
     * Returns null for an empty or all-space string, or for a quoted value with no closing quote.
     * A null argument throws NullPointerException at length(). Fields that are absent keep their
     * defaults.
     */
    public static Cookie parseCookie(String cookieString)
    {
        int pos = 0;
        int length = cookieString.length();

        Cookie cookie;

        while(pos >= 0 && pos < length)
        {
            if(cookieString.charAt(pos) == WHITE_SPACE)
            {
                pos++;
                continue;
            }

            int semiPos = cookieString.indexOf(SEMICOLON, pos);
            int equalPos = cookieString.indexOf(EQUAL, pos);
            cookie = new Cookie();

            // A name=value pair exists only if '=' comes before the first ';'. For "a=1; path=/",
            // '=' at 1 precedes ';' at 3, so the name is "a". For "flag; path=/", ';' comes first,
            // so the else branch reads "flag" with a null value.
            if((semiPos == -1 || semiPos > equalPos) && equalPos != -1)
            {
                cookie.name = cookieString.substring(pos, equalPos);
                // A quoted value may contain ';', so pos jumps to the closing quote before the
                // terminator search; with no closing quote, the loop breaks and null is returned.
                if((equalPos < length - 1) && (cookieString.charAt(equalPos + 1) == QUOTATION))
                {
                    pos = cookieString.indexOf(QUOTATION, equalPos + 2);
                    if(pos == -1)
                    {
                        break;
                    }
                }

                // For an unquoted value, pos is still at the start of the name, so this finds the
                // same ';' as before.
                pos = semiPos = cookieString.indexOf(SEMICOLON, pos);
                if(semiPos == -1)
                {
                    pos = semiPos = length;
                }
                // Example: with '=' at 3 and ';' at 5000, the span of 4997 exceeds 4096, so only
                // the 4096 characters after '=' are kept. Quote characters stay in the value.
                if((semiPos - equalPos) > MAX_COOKIE_LENGTH)
                {
                    cookie.value = cookieString.substring(equalPos + 1, equalPos + 1 + MAX_COOKIE_LENGTH);
                }
                else if(((equalPos + 1) == semiPos) || (semiPos < equalPos))
                {
                    cookie.value = "";
                }
                else
                {
                    cookie.value = cookieString.substring(equalPos + 1, semiPos);
                }
            }
            else
            {
                if(semiPos == -1)
                {
                    cookie.name = cookieString.substring(pos, length);
                }
                else
                {
                    cookie.name = cookieString.substring(pos, semiPos);
                }
                cookie.value = null;
                // With no ';', pos becomes -1, so the attribute loop is skipped and the bare name
                // is returned.
                pos = semiPos;
            }

            while((pos >= 0) && (pos < length))
            {
                char ch = cookieString.charAt(pos);
                if(ch == WHITE_SPACE || ch == SEMICOLON)
                {
                    pos++;
                    continue;
                }
                else if(ch == COMMA)
                {
                    // A comma ends this cookie's attributes.
                    pos++;
                    break;
                }
                else if(((length - pos) >= SECURE_LENGTH)
                        && cookieString.substring(pos, pos + SECURE_LENGTH).equalsIgnoreCase(SECURE))
                {
                    // The length check keeps substring in range. The keyword match is
                    // case-insensitive, and an '=' right after it is skipped.
                    pos += SECURE_LENGTH;
                    cookie.secure = true;
                    if(pos == length)
                    {
                        break;
                    }
                    if(cookieString.charAt(pos) == EQUAL)
                    {
                        pos++;
                    }
                }
                else if(((length - pos) >= HTTP_ONLY_LENGTH)
                        && cookieString.substring(pos, pos + HTTP_ONLY_LENGTH).equalsIgnoreCase(HTTP_ONLY))
                {
                    // httponly is only skipped; Cookie has no field for it.
                    pos += HTTP_ONLY_LENGTH;
                    if(pos == length)
                    {
                        break;
                    }
                    if(cookieString.charAt(pos) == EQUAL)
                    {
                        pos++;
                    }
                }
                else
                {
                    semiPos = cookieString.indexOf(EQUAL, pos);
                    if(semiPos > 0)
                    {
                        // Lowercasing lets "Max-Age" and "max-age" match alike.
                        String arg = cookieString.substring(pos, semiPos).toLowerCase(Locale.getDefault());
                        if(arg.equals(EXPIRES))
                        {
                            // Expires values such as "Wed, ..." contain a comma. A comma within 10
                            // characters after '=' is stepped past, so the end search below does
                            // not treat it as the end of the cookie.
                            int commaPos = cookieString.indexOf(COMMA, semiPos);
                            if((commaPos != -1) && ((commaPos - semiPos) <= 10))
                            {
                                pos = commaPos + 1;
                            }
                        }

                        // The value ends at the nearer of the next ';' or ','; if neither exists,
                        // it ends at the end of the string.
                        int pos1 = cookieString.indexOf(SEMICOLON, pos);
                        int pos2 = cookieString.indexOf(COMMA, pos);

                        if((pos1 == -1) && (pos2 == -1))
                        {
                            pos = length;
                        }
                        else if(pos1 == -1)
                        {
                            pos = pos2;
                        }
                        else if(pos2 == -1)
                        {
                            pos = pos1;
                        }
                        else
                        {
                            pos = (pos1 < pos2) ? pos1 : pos2;
                        }

                        String arg1 = cookieString.substring(semiPos + 1, pos);
                        // Surrounding quotes are stripped only if the value is longer than two
                        // characters and a closing quote exists.
                        if((arg1.length() > 2) && (arg1.charAt(0) == QUOTATION))
                        {
                            int placeQuot = arg1.indexOf(QUOTATION, 1);
                            if(placeQuot > 0)
                            {
                                arg1 = arg1.substring(1, placeQuot);
                            }
                        }
                        if(arg.equals(EXPIRES))
                        {
                            try
                            {
                                // On a bad format, the error is logged and expires keeps its
                                // earlier value.
                                cookie.expires = AndroidHttpClient.parseDate(arg1);
                            }
                            catch(IllegalArgumentException e)
                            {
                                AliLog.LogE("cookie", "illegal format for expires: " + arg1);
                            }
                        }
                        else if(arg.equals(MAX_AGE))
                        {
                            try
                            {
                                // max-age is in seconds: "3600" gives now plus 3,600,000 ms. A
                                // later expires or max-age overwrites an earlier one.
                                cookie.expires = System.currentTimeMillis() + (1000 * Long.parseLong(arg1));
                            }
                            catch(NumberFormatException e)
                            {
                                AliLog.LogE("cookie", "illegal format for max-age: " + arg1);
                            }
                        }
                        else if(arg.equals(PATH))
                        {
                            if(arg1.length() > 0)
                            {
                            	cookie.path = arg1;
                            }
                        }
                        else if(arg.equals(DOMAIN) && arg1.length() > 0)
                        {
                            // This is 0 for a value like ".com" whose only dot is the leading one.
                            // It is -1 when there is no dot, and then the whole value is tested
                            // below.
                            int period = arg1.lastIndexOf(PERIOD);
                            if(period == 0)
                            {
                                // only a leading '.', e.g. a top-level domain
                                cookie.domain = null;
                            }
                            else
                            {
                                try
                                {
                                    // An all-numeric last label parses without an exception, so
                                    // cookie.domain stays unset.
                                    Integer.parseInt(arg1.substring(period + 1));
                                    // numeric last label: looks like an ip address, domain is left unset
                                }
                                catch(NumberFormatException e)
                                {
                                    // it's not an ip address
                                    arg1 = arg1.toLowerCase(Locale.getDefault());
                                    // A stored domain always starts with '.': "Example.com"
                                    // becomes ".example.com".
                                    if(arg1.charAt(0) != PERIOD)
                                    {
                                        // pad a '.' in the beginning
                                        arg1 = PERIOD + arg1;
                                        period++;
                                    }
                                    cookie.domain = arg1;
                                }
                            }
                        }
                    }
                    else
                    {
                        // An attribute with no '=' after it ends parsing of the rest of the
                        // string.
                        pos = length;
                    }
                }
            }
            
            return cookie;
        }
        return null;
    }
    
    
    /**
     * This includes the default 0 when no expires or max-age was parsed. The new value is now plus
     * 14,400,000 ms; a future expiry is left alone.
     */
    static void adjustExpiresTime(Cookie cookie) {
    	// already expired: keep the cookie for another four hours
    	long currenttime = System.currentTimeMillis();
    	long cookietime = cookie.expires;
    	if(currenttime > cookietime) {
    		cookie.expires = 4 * 60 * 60 * 1000 + currenttime;
    	}
	}
    
    static String getHttpDomin(Cookie cookie) {
    	String domin = cookie.domain;
		
    	if(domin.startsWith(".")) {
    		domin = domin.substring(1);
    	}
    	domin = "http://" + domin;
    	return domin;
	}
}
