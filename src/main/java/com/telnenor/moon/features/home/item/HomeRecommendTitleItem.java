/*
 * Adds no fields or parsing of its own; the type, per-request size and JSON go straight to
 * CommonBaseItem.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.common.listpage.CommonBaseItem;

import org.json.JSONObject;

public class HomeRecommendTitleItem extends CommonBaseItem  {
    public HomeRecommendTitleItem(String type, int perRequestSize, JSONObject jsonObject) {
        super(type, perRequestSize, jsonObject);

    }
}
