/* Stand-in for the maker's MetaX module: told the first visible position as the list scrolls. */
package com.telnenor.unwmetax.interfaces;

public interface MetaXOnScrollListener {
    void findFirstVisibleItemPosition(int position);
}
