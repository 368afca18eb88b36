/*
 * Shows a RecyclerView of text labels, one TextView row per string in the list passed to setData.
 */
package com.app.ui.adapter;

import com.app.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;

public class LabelAdapter extends BaseRecyclerAdapter{


    /**
     * Null until setData is called, in which case getItemCount reports 0.
     */
    private ArrayList<String> mData;
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row layout's parameters apply.
        View view = LayoutInflater.from(YYApplication.getInstance())
                .inflate(R.layout.label_item_layout, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs before the label text is set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof LabelViewHolder) {
            LabelViewHolder label = (LabelViewHolder) holder;
            // A null or empty entry shows no text.
            String data = mData.get(position);
            if (!StringUtils.isEmpty(data)) {
                label.contentView.setText(data);
            } else {
                // Cleared explicitly so a recycled holder doesn't keep an earlier label.
                label.contentView.setText("");
            }
        }
    }

    /**
     * Keeps the caller's list itself; the RecyclerView isn't notified here.
     */
    public void setData(ArrayList<String> data) {
        this.mData = data;
    }

    class LabelViewHolder extends BaseViewHolder {
        public TextView contentView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.id_label_content);
        }
    }
}
