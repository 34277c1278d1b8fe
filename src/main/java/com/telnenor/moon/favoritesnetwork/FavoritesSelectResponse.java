/*
 * Parses the group-list favorites response into three lists. After the base constructor sets data,
 * the already-initialised list fields are filled. firstZsRuleId receives the savedGroupIdList
 * strings and firstFloorId the savedFloorIdList strings. modelList receives one
 * SelectFavoritesDataModel per groupList entry, each with id, floorId, title, itemNum,
 * maxItemNumPerGroup and picture URLs.
 */
package com.telnenor.moon.favoritesnetwork;

import com.telnenor.moon.favoritesmodel.SelectFavoritesDataModel;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class FavoritesSelectResponse extends FavoritesResponse {
    public static transient volatile IpChange $ipChange;
    /**
     * Field initialisers run after super returns and before the loops below, so these lists are
     * never null when they are filled.
     */
    public List<SelectFavoritesDataModel> modelList = new ArrayList();
    public ArrayList<String> firstZsRuleId = new ArrayList<>();
    public ArrayList<String> firstFloorId = new ArrayList<>();

    public FavoritesSelectResponse(SafeJSONObject safeJSONObject) {
        super(safeJSONObject);
        SafeJSONArray optJSONArray = this.data.optJSONArray("savedGroupIdList");
        for (int i = 0; i < optJSONArray.length(); i++) {
            this.firstZsRuleId.add(optJSONArray.optString(i));
        }
        SafeJSONArray optJSONArray2 = this.data.optJSONArray("savedFloorIdList");
        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
            this.firstFloorId.add(optJSONArray2.optString(i2));
        }
        SafeJSONArray optJSONArray3 = this.data.optJSONArray("groupList");
        // Keeps groupList order: an array of three groups yields three models at indexes 0, 1 and
        // 2.
        for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
            SelectFavoritesDataModel selectFavoritesDataModel = new SelectFavoritesDataModel();
            SafeJSONObject optJSONObject = optJSONArray3.optJSONObject(i3);
            selectFavoritesDataModel.setId(optJSONObject.optString("id"));
            selectFavoritesDataModel.setFloorId(optJSONObject.optString("floorId"));
            selectFavoritesDataModel.setTitle(optJSONObject.optString("title"));
            selectFavoritesDataModel.setItemNum(optJSONObject.optInt("itemNum"));
            selectFavoritesDataModel.setMaxItemNumPerGroup(optJSONObject.optInt("maxItemNumPerGroup"));
            SafeJSONArray optJSONArray4 = optJSONObject.optJSONArray("pictUrlList");
            // A new list per group, so models never share picture lists.
            ArrayList arrayList = new ArrayList();
            for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                arrayList.add(optJSONArray4.optString(i4));
            }
            selectFavoritesDataModel.setPictUrlList(arrayList);
            this.modelList.add(selectFavoritesDataModel);
        }
    }

    /**
     * Always throws: any non-null name gets an InstantReloadException naming the method and this
     * class, passed out through rethrow$ without wrapping.
     */
    public static Object ipc$super(FavoritesSelectResponse response, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/favoritesnetwork/FavoritesSelectResponse"));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
