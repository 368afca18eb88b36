/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no Maven repository serves:
 * the load-more listener of LRecyclerView.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {

    /** Called when the user scrolled the list to its end and more may be loaded. */
    void onLoadMore();
}
