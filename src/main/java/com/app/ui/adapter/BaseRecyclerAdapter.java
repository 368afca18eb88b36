package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters. Subclasses make and bind their own holders and call
 * super.onBindViewHolder, which binds nothing common.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public BaseRecyclerAdapter() {
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
}
