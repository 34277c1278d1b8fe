/* Stand-in for the maker's list-page module: makes and binds the view of one item type. */
package com.alimamaunion.common.listpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface CommonBaseViewHolder<T extends CommonBaseItem> {
    View createView(LayoutInflater inflater, ViewGroup parent);

    void onBindViewHolder(int position, T item);
}
