/*
 * Plain data holder for one ad entry: its ids, title, ad texts, picture URL and a login flag.
 */
package com.telnenor.moon.heziunion.data;

public class HeziAdvDO {

    public String itemId;
    public String channelId;
    public String scmId;
    public String itemTitle;
    public String advText;
    public String advClickText;
    public String picUrl;
    public boolean needLogin;

}
