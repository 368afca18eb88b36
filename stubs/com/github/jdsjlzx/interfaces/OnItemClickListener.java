/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no Maven repository serves:
 * the item click listener of LRecyclerViewAdapter.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {

    /**
     * @param view     the tapped item view
     * @param position the item's position in the wrapped adapter (the refresh header not counted)
     */
    void onItemClick(View view, int position);
}
