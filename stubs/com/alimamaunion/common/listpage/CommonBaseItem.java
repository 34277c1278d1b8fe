/* Stand-in for the maker's list-page module: one list item, with its id, view type and JSON. */
package com.alimamaunion.common.listpage;

import org.json.JSONObject;

public class CommonBaseItem {
    public final String id;
    public final int type;
    public final JSONObject json;

    public CommonBaseItem(String id, int type) {
        this(id, type, new JSONObject());
    }

    public CommonBaseItem(String id, int type, JSONObject json) {
        this.id = id;
        this.type = type;
        this.json = json == null ? new JSONObject() : json;
    }
}
