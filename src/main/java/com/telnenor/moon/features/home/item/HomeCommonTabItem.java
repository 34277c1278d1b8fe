/*
 * Parses one home-row product. The constructor lets HomeBaseItem keep the id, type and JSON, then
 * copies fields through SafeJSONObject into baseGoodsItem, which HomeCommonItemViewHolder reads
 * for the picture, price and link.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.base.safejson.SafeJSONObject;

import org.json.JSONObject;

/**
 * A home row holding one product, read from the row's JSON.
 */
public class HomeCommonTabItem extends HomeBaseItem {
    /**
     * Created with the item, so it is non-null after construction.
     */
    public BaseGoodsItem baseGoodsItem = new BaseGoodsItem();

    public HomeCommonTabItem(String id, int type, JSONObject jsonObject) {
        super(id, type, jsonObject);
        SafeJSONObject json = new SafeJSONObject(jsonObject);
        baseGoodsItem.pic = json.optString("pic");
        baseGoodsItem.url = json.optString("url");
        // The JSON key promotionPrice fills price. The view holder shows it only when
        // priceAfterCoupon is empty.
        baseGoodsItem.price = json.optString("promotionPrice");
        baseGoodsItem.couponAmount = json.optString("couponAmount");
        baseGoodsItem.priceAfterCoupon = json.optString("priceAfterCoupon");
        baseGoodsItem.tkCommissionAmount = json.optString("tkCommissionAmount");
        baseGoodsItem.itemId = json.optString("itemId");
        baseGoodsItem.lensId = json.optString("lensId");
        // PromotionModel is read from the whole row object.
        baseGoodsItem.promotionModel = PromotionModel.fromJsonToModel(json);
    }
}
