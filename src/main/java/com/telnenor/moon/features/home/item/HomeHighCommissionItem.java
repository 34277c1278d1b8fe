/*
 * Builds a list entry for high-commission goods from a JSON object. The raw object goes to
 * CommonBaseItem first. Then the tip, link and source strings are read. Each element of the
 * "items" array becomes a BaseGoodsItem, appended to itemList in array order.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.alimamaunion.common.listpage.CommonBaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 高佣商品
 */

public class HomeHighCommissionItem extends CommonBaseItem {
    public String tbkGradeTip;
    public String tbkGradeUrl;
    public String src;
    /**
     * Starts empty and is filled once by the constructor, one entry per element of "items".
     */
    public List<BaseGoodsItem> itemList = new ArrayList<>();

    public HomeHighCommissionItem(String type, int perRequestSize, JSONObject jsonObject) {
        super(type, perRequestSize, jsonObject);
        SafeJSONObject json = new SafeJSONObject(jsonObject);
        this.tbkGradeTip = json.optString("tbkGradeTip");
        this.tbkGradeUrl = json.optString("tbkGradeUrl");
        this.src = json.optString("src");
        SafeJSONArray array = json.optJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            SafeJSONObject obj = array.optJSONObject(i);
            BaseGoodsItem bitem = new BaseGoodsItem();
            bitem.pic = obj.optString("pic");
            bitem.url = obj.optString("url");
            // The price shown for the item is taken from the "promotionPrice" key.
            bitem.price = obj.optString("promotionPrice");
            bitem.couponAmount = obj.optString("couponAmount");
            bitem.priceAfterCoupon = obj.optString("priceAfterCoupon");
            bitem.tkCommissionAmount = obj.optString("tkCommissionAmount");
            bitem.itemId = obj.optString("itemId");
            bitem.lensId = obj.optString("lensId");
            // Commission rates come from the nested "normalHighTkRate" object and are kept as
            // unparsed strings.
            BaseGoodsItem.HTkRate tkRate = new BaseGoodsItem.HTkRate();
            SafeJSONObject rateJson = obj.optJSONObject("normalHighTkRate");
            tkRate.etaoCommissionRate = rateJson.optString("etaoCommissionRate");
            tkRate.highCommissionRate = rateJson.optString("highCommissionRate");
            bitem.normalHighTkRate = tkRate;
            // Stays null when the element has no "promotionModel" key or it fails to parse, so
            // readers must check it.
            bitem.promotionModel  = PromotionModel.fromJsonToModel(obj);
            itemList.add(bitem);
        }

    }
}
