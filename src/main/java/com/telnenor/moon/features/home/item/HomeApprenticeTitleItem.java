/*
 * Title row item holding only an id and a type, optionally with JSON, each passed unchanged to
 * CommonBaseItem.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.common.listpage.CommonBaseItem;

import org.json.JSONObject;

public class HomeApprenticeTitleItem extends CommonBaseItem {

    public HomeApprenticeTitleItem(String id, int type) {
        super(id, type);
    }

    public HomeApprenticeTitleItem(String id, int type, JSONObject jsonObject) {
        super(id, type, jsonObject);
    }
}
