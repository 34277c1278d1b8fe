/*
 * Mtop after-filter that syncs favorites state from two item APIs into
 * JoinFavoritesItemIdLocalCache. For the billboard and search responses it finds each item's
 * fields. For item ids already in the cache it records the returned savedInGroup value. Other APIs
 * are ignored, exceptions are printed and swallowed, and "CONTINUE" is always returned.
 */
package com.telnenor.moon.mtopfilter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;

public class MoonSelectionListMtopAfterFilter implements IAfterFilter {

    public static final String billboardDxApi = "mtop.telnenor.moon.dx";
    public static final String searchItemApi = "mtop.telnenor.moon.provider.search.item.get";

    @Override
    public String doAfter(MtopContext mtopContext) {
        try {
            byte[] origin = mtopContext.mtopResponse.getBytedata();
            JSONObject result = JSONObject.parseObject(new String(origin));
            JSONObject data = result.getJSONObject("data");
            switch (mtopContext.mtopRequest.getApiName()) {
                case billboardDxApi:
                    updateBillboardDxSavedInGroup(data);
                    break;
                case searchItemApi:
                    updateSearchItemSavedInGroup(data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "CONTINUE";
    }

    /**
     * Billboard layout: data.data is an object whose values are components, each with a "fields"
     * object holding itemId and savedInGroup.
     */
    public void updateBillboardDxSavedInGroup(JSONObject data) {
        if (data == null) return;
        JSONObject dxData = data.getJSONObject("data");
        Set<Map.Entry<String, Object>> set = dxData.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
            Object object = entry.getValue();
            // Non-object values, such as plain strings, are skipped rather than cast.
            if (!(object instanceof JSONObject)) continue;
            JSONObject dxItem = ((JSONObject) object).getJSONObject("fields");
            if (dxItem == null) continue;
            String itemId = dxItem.getString("itemId");

            // Only ids already in the cache are updated; savedInGroup is stored as returned, which
            // is null when the key is absent.
            if (JoinFavoritesItemIdLocalCache.getInstance().containItemId(itemId)) {
                String savedInGroup = dxItem.getString("savedInGroup");
                JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked(itemId, savedInGroup);
            }
        }
        return;
    }

    /**
     * Search layout: data.result is an array whose elements each carry the same "fields" object as
     * the billboard components.
     */
    public void updateSearchItemSavedInGroup(JSONObject data) {
        if (data == null) return;
        JSONArray searchList = data.getJSONArray("result");
        if (searchList != null) {
            for (int j = 0; j < searchList.size(); j++) {
                JSONObject dxItem = searchList.getJSONObject(j).getJSONObject("fields");
                if (dxItem == null) continue;
                String itemId = dxItem.getString("itemId");

                // Same rule as the billboard path: unknown ids are left out of the cache.
                if (JoinFavoritesItemIdLocalCache.getInstance().containItemId(itemId)) {
                    String savedInGroup = dxItem.getString("savedInGroup");
                    JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked(itemId, savedInGroup);
                }
            }
        }
        return;
    }

    @NonNull
    @Override
    public String getName() {
        // Name under which the Mtop framework identifies this filter.
        return "mtopsdk.MoonSelectionListMtopAfterFilter";
    }
}
