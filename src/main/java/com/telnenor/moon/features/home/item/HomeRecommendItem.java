package com.telnenor.moon.features.home.item;

import com.alimamaunion.common.listpage.CommonBaseItem;

import org.json.JSONObject;

/**
 * A recommended-product row of the home list; its data stays in the base item.
 */
public class HomeRecommendItem extends CommonBaseItem {
    public HomeRecommendItem(String type, int perRequestSize, JSONObject jsonObject) {
        super(type, perRequestSize, jsonObject);
    }
}
