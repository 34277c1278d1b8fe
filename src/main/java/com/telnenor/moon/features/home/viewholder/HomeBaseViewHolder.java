/*
 * Narrows the list-page view holder contract to home items, so implementers create views and bind
 * a HomeBaseItem subtype rather than any CommonBaseItem.
 */
package com.telnenor.moon.features.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.moon.features.home.item.HomeBaseItem;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;

public interface HomeBaseViewHolder<T extends HomeBaseItem> extends CommonBaseViewHolder<T> {

  @Override
  View createView(LayoutInflater inflater, ViewGroup parent);

  @Override
  void onBindViewHolder(int position, T item);
}
