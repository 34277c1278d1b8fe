/*
 * Parses the response for a newly created favorites group into one SelectFavoritesDataModel. The
 * base constructor sets data first. This constructor then reads data.result and copies id,
 * floorId, title, itemNum and every pictUrlList entry into the model.
 */
package com.telnenor.moon.favoritesnetwork;

import com.telnenor.moon.favoritesmodel.SelectFavoritesDataModel;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class FavoritesCreateResponse extends FavoritesResponse {
    public static transient volatile IpChange $ipChange;
    public SelectFavoritesDataModel selectFavoritesDataModel;

    public FavoritesCreateResponse(SafeJSONObject safeJSONObject) {
        // Needs a non-null argument: with null, the base leaves data null and the next data access
        // throws NullPointerException.
        super(safeJSONObject);
        this.selectFavoritesDataModel = new SelectFavoritesDataModel();
        SafeJSONObject optJSONObject = this.data.optJSONObject("result");
        this.selectFavoritesDataModel.setId(optJSONObject.optString("id"));
        this.selectFavoritesDataModel.setFloorId(optJSONObject.optString("floorId"));
        this.selectFavoritesDataModel.setTitle(optJSONObject.optString("title"));
        this.selectFavoritesDataModel.setItemNum(optJSONObject.optInt("itemNum"));
        SafeJSONArray optJSONArray = optJSONObject.optJSONArray("pictUrlList");
        List<String> arrayList = new ArrayList<>();
        // Copies the URLs in order; for example, an array of two URLs yields a two-element list in
        // the same order.
        for (int i = 0; i < optJSONArray.length(); i++) {
            arrayList.add(optJSONArray.optString(i));
        }
        this.selectFavoritesDataModel.setPictUrlList(arrayList);
    }

    /**
     * Always throws: any non-null name gets an InstantReloadException naming the method and this
     * class, passed out unchanged through rethrow$.
     */
    public static Object ipc$super(FavoritesCreateResponse response, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/favoritesnetwork/FavoritesCreateResponse"));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
