/*
 * Holds a goods item's promotion data (price, commission and a tag list) as string fields that
 * fastjson fills by name. fromJsonToModel is the entry point. It turns the nested "promotionModel"
 * object back into text and maps it onto these classes. It returns null when the input is null,
 * the key is absent, or parsing throws.
 */
package com.telnenor.moon.features.home.item;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.List;

public class PromotionModel {

    public PromotionPriceModel promotionPriceModel;

    public PromotionCommissionModel promotionCommissionModel;

    public List<PromotionTagModel> promotionTagModel;

    /**
     * A null list counts the same as an empty one, because the field keeps its default of null
     * when the JSON has no tag list.
     */
    public boolean isTagEmpty() {
        if (promotionTagModel == null || promotionTagModel.isEmpty()) {
            return true;
        }
        return false;
    }

    public static class PromotionPriceModel {
        public String promotionPrice;
        public String promotionPriceDisplay;
        public String promotionPriceDescDisplay;
        public String zkPrice;
        public String zkPriceDisplay;

        public boolean isZKPrice() {
            // Compares display strings, not numeric values. Two nulls also count as equal, so a
            // model with neither display set reports true.
            return TextUtils.equals(promotionPriceDisplay, zkPriceDisplay);
        }
    }

    public static class PromotionCommissionModel {
        public String preCommissionAmt;
        public String preCommissionAmtDisplay;
        public String preCommissionRate;
        public String preCommissionRateDisplay;
    }

    public static class PromotionTagModel {
        public String tagType;
        public String tagTypeDisplay;
        public String tagDisplay;
    }

    @Nullable
    public static PromotionModel fromJsonToModel(SafeJSONObject bitem) {
        PromotionModel promotionModel = null;
        if (bitem != null && bitem.has("promotionModel")) {
            try {
                promotionModel = JSON.parseObject(bitem.optJSONObject("promotionModel").toString(), PromotionModel.class);
            }catch (Exception e){
                promotionModel = null;
                UNWManager.getInstance().getService(IUNWWrapLogger.class).error("PromotionModel", "fromJsonToModel", "error: "+e.getMessage());
            }
        }
        return promotionModel;
    }
}
