/*
 * Home tab item built by the parent constructor, then given a price read from the same JSON
 * through SafeJSONObject.optString.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.base.safejson.SafeJSONObject;

import org.json.JSONObject;

public class HomeApprenticeItem extends HomeCommonTabItem {

    public HomeApprenticeItem(String id, int type, JSONObject jsonObject) {
        super(id, type, jsonObject);
        SafeJSONObject safe = new SafeJSONObject(jsonObject);
        baseGoodsItem.price = safe.optString("price");
    }

}
