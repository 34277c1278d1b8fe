/*
 * Abstract base for home list items; its id-and-type constructor supplies a new empty
 * SafeJSONObject, so CommonBaseItem gets a JSON object instead of none.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.alimamaunion.common.listpage.CommonBaseItem;

import org.json.JSONObject;

public abstract class HomeBaseItem extends CommonBaseItem {

    public HomeBaseItem(String id, int type) {
        this(id, type, new SafeJSONObject());
    }

    public HomeBaseItem(String id, int type, JSONObject jsonObject) {
        super(id, type, jsonObject);
    }

}
