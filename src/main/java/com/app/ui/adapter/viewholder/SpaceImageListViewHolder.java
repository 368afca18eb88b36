/*
 * Holds the image view of one album item, found once when the holder is created.
 */
package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.R;

/**
 * Holds one album thumbnail of the layout space_image_item.
 */
public class SpaceImageListViewHolder extends RecyclerView.ViewHolder {

	public ImageView imageView;

	public SpaceImageListViewHolder(View itemView) {
		super(itemView);
		imageView = (ImageView) itemView.findViewById(R.id.space_image_item_image);
	}
}
