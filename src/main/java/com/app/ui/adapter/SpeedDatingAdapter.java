/*
 * Feeds a list view with one photo cell per User. getView inflates a row or reuses one, keeping
 * its ImageView in a ViewHolder stored as the view's tag. setUserHeadPhoto then asks the
 * application's image loader for the user's thumbnail. The list is held by reference and can be
 * swapped with setData, and one placeholder bitmap, decoded once, serves every row.
 */
package com.app.ui.adapter;

import com.app.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.YYApplication;
import com.app.model.User;
import com.app.model.UserBase;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingAdapter extends BaseAdapter {
	private List<User> datas = new ArrayList<User>();
	private Context context;
	/**
	 * Decoded once in the constructor and passed as both bitmaps to the image listener, so rows
	 * share one instance instead of decoding on each bind.
	 */
	final Bitmap defaultBitmap;

	public SpeedDatingAdapter(Context context, List<User> datas) {
		this.datas = datas;
		this.context = context;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.female_user_default_shape);
	}

	/**
	 * Replaces the reference only; the caller still has to call notifyDataSetChanged for the view
	 * to refresh.
	 */
	public void setData(List<User> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row runs findViewById; a recycled row reuses the holder from its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.speed_dating_item_view, null);
			holder.userHeadPhoto = (ImageView) convertView
					.findViewById(R.id.iv_speed_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserBase user = datas.get(position);
		if (user != null) {
			setUserHeadPhoto(holder.userHeadPhoto, user);
		}
		return convertView;
	}

	private void setUserHeadPhoto(ImageView imageView, UserBase user) {
		if (user != null && user.getImage() != null) {
			String url = user.getImage().getThumbnailUrl();
			// A null or empty thumbnail URL skips loading entirely.
			if (!StringUtils.isEmpty(url)) {
				imageView.setTag(url);
				YYApplication
						.getInstance()
						.getImageLoader()
						.loadImage(url,
								ImageDisplayHelper.getImageListener(imageView, defaultBitmap,
										defaultBitmap),
								imageView.getMeasuredWidth(),
								imageView.getMeasuredHeight(), true);
			}
		}
	}

	class ViewHolder {
		ImageView userHeadPhoto;
		User user;
	}
}
