/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no Maven repository serves:
 * the pull-to-refresh listener of LRecyclerView.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    /** Called when the user pulled the list down far enough, or the host called refresh(). */
    void onRefresh();
}
