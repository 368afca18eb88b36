/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no Maven repository serves:
 * the listener of LRecyclerView's "load failed, tap to retry" footer.
 */
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {

    /** Called when the user taps the retry footer. */
    void reload();
}
