/*
 * Caches the child views of one card by id so that repeated binds skip the view-tree search.
 */
package com.app.widget.mcxtzhang.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one card; finds its views by id once and keeps them.
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    public SwipeViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss runs findViewById once and stores the result. A stored null still reads as a
        // miss, so an id absent from the card is searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
