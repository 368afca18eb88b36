/*
 * Binds a list of items to cards inflated from one layout. onCreateViewHolder inflates mLayoutId
 * into a SwipeViewHolder, onBindViewHolder hands the item at that position to the subclass's
 * convert, and getItemCount reads the same list.
 */
package com.app.widget.mcxtzhang.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of the card stack: one layout for every item; the subclass fills a card in convert.
 */
public abstract class SwipeCardAdapter<T> extends RecyclerView.Adapter<SwipeViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public SwipeCardAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout's root params are kept.
        return new SwipeViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SwipeViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the stack shows empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public abstract void convert(SwipeViewHolder holder, T item);
}
