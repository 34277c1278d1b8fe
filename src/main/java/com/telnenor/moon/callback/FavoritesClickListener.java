/*
 * Lets a component register the callback that receives favorites click results.
 */
package com.telnenor.moon.callback;

public interface FavoritesClickListener {
    void setFavoritesClickCallBack(FavoritesClickCallback callback);
}
