/*
 * Shows a RecyclerView of image thumbnails, each loaded from a URL through the app's Volley
 * ImageLoader or, for non-http paths, decoded from a local file. The list is the adapter's own
 * copy: the constructor copies the given images, addListImage inserts one at the front or appends
 * many, and clearData empties it, and none of these notifies the view. onBindViewHolder tags each
 * ImageView with its thumbnail URL, and getBitmap's callbacks compare against that tag, so a
 * recycled view doesn't show a late result meant for another row. Images whose getIsMain() is 10
 * get checkImg layered on top.
 */
package com.app.ui.adapter;

import com.app.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.SpaceImageListViewHolder;
import com.yy.util.AppLogger;
import com.yy.util.image.BitmapUtil;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyspaceImageListAdapter extends BaseRecyclerAdapter {

	private List<Image> listImage;

	/**
	 * Target size for decoding and loading; both values come from the same width dimension, so
	 * thumbnails are requested square.
	 */
	private int defaultWidth = 0;

	private int defaultHeight = 0;

	/**
	 * Overlay drawn above marked images.
	 */
	private Drawable checkImg = null;

	public MyspaceImageListAdapter(List<Image> listImage, Context context) {
		// The field is always null in a new object, so the given list is copied into a fresh
		// ArrayList; a null argument fails at addAll.
		if (this.listImage == null) {
			this.listImage = new ArrayList<Image>();
		}
		this.listImage.addAll(listImage);
		defaultWidth = (int) context.getResources().getDimension(R.dimen.my_space_new_list_image_item_width);
		defaultHeight = (int) context.getResources().getDimension(R.dimen.my_space_new_list_image_item_width);
		checkImg = context.getResources().getDrawable(R.drawable.check_album_g);
	}

	public void clearData() {
		if (listImage != null) {
			listImage.clear();
		}
	}

	public void addListImage(Image listImage) {
		if (this.listImage == null) {
			this.listImage = new ArrayList<Image>();
		}
		if (listImage != null) {
			// A single image goes to the front, e.g. adding C to [A, B] gives [C, A, B], while a
			// list is appended at the end.
			this.listImage.add(0, listImage);
		}
	}

	public void addListImage(List<Image> listImage) {
		if (this.listImage == null) {
			this.listImage = new ArrayList<Image>();
		}
		if (listImage != null) {
			this.listImage.addAll(listImage);
		}
	}

	@Override
	public int getItemCount() {
		return this.listImage != null ? this.listImage.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(YYApplication.getInstance(), R.layout.space_image_item, null);
		return new SpaceImageListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		if (listImage == null || listImage.size() <= 0) {
			return;
		}
		if (holder instanceof SpaceImageListViewHolder) {
			SpaceImageListViewHolder viewHolder = ((SpaceImageListViewHolder) holder);
			Image image = listImage.get(position);
			if (image == null) {
				return;
			}
			String resURL = image.getThumbnailUrl();
			if (!StringUtils.isEmpty(resURL)) {
				if (AppLogger.debugMode) {
					AppLogger.debug("position === " + position + " >> image.getIsMain()============="
							+ image.getIsMain());
					AppLogger.debug("position === " + position + " >> thumbnailUrl =========onBindViewHolder============="
							+ resURL);
				}
				// Set before any load starts, so even an immediate callback finds the new tag.
				viewHolder.imageView.setTag(resURL);

				if (image.getIsMain() == 10) {
					// The check drawable shows until the layered result arrives.
					viewHolder.imageView.setImageResource(R.drawable.check_album_g);
					if (resURL.startsWith("http://")) {
						getBitmap(viewHolder.imageView, resURL, true, true);
					} else {
						Bitmap bmp = BitmapUtil.decodeSampledBitmap(resURL, defaultWidth, defaultWidth);
						Drawable[] array = new Drawable[2];
						array[0] = new BitmapDrawable(bmp);
						array[1] = checkImg;
						LayerDrawable layerDrawable = new LayerDrawable(array);
						viewHolder.imageView.setImageDrawable(layerDrawable);
					}

				} else {
					// Unmarked images show the dray placeholder and load without the overlay.
					viewHolder.imageView.setImageResource(R.drawable.dray);
					getBitmap(viewHolder.imageView, resURL, true, false);
				}
			} else {
				// No picture: what a recycled view showed, and its pending load, are dropped.
				viewHolder.imageView.setTag(null);
				viewHolder.imageView.setImageDrawable(null);
			}

		}
	}

	/**
	 * isAgain allows one retry on error, and isCheck selects the layered result.
	 */
	private void getBitmap(final ImageView imageView, final String thumbnailUrl, final boolean isAgain, final boolean isCheck) {
		if (AppLogger.debugMode) {
			AppLogger.debug(" imageLoader.get = defaultWidth " + defaultWidth
					+ ", defaultHeight " + defaultHeight);
		}
		ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					String msg = error.getMessage();
					if (AppLogger.debugMode) {
						AppLogger.debug("msg ==onErrorResponse=== " + msg);
					}
					// A stack trace prints only when the error has no message, and the cause's
					// trace is preferred.
					if (StringUtils.isEmpty(msg)) {
						Throwable cause = error.getCause();
						if (cause != null) {
							cause.printStackTrace();
						} else {
							error.printStackTrace();
						}
					}
				}
				if (!StringUtils.isEmpty(thumbnailUrl) && imageView != null) {
					String tag = (String) imageView.getTag();
					if (AppLogger.debugMode) {
						AppLogger.debug("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl + "tag ===== " + tag);
					}
					boolean isEquals = false;
					if (thumbnailUrl.equals(tag)) {
						isEquals = true;
					}
					if (AppLogger.debugMode) {
						AppLogger.debug("msg ==onErrorResponse=== 重复下载  " + isAgain
								+ "isEquals ===== " + isEquals);
					}
					// Retry once while the view still shows the same image
					if (isAgain && isEquals) {
						// The retry passes isAgain as false, so a URL is fetched at most twice per
						// bind.
						getBitmap(imageView, thumbnailUrl, false, isCheck);
					}
				}
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response == null || imageView == null) {
					return;
				}
				// Volley can answer first with a null bitmap when the image isn't cached; that
				// case and a tag mismatch both return without touching the view.
				String rstUrl = response.getRequestUrl();
				String tag = (String) imageView.getTag();
				boolean isEquals = rstUrl.equals(tag);
				if (!isEquals) {
					return;
				}
				Bitmap bmp = response.getBitmap();
				if (bmp == null) {
					return;
				}
				Drawable[] array = new Drawable[2];
				if (!isCheck) {
					imageView.setImageBitmap(bmp);
					return;
				}
				array[0] = new BitmapDrawable(bmp);
				array[1] = checkImg;
				LayerDrawable layerDrawable = new LayerDrawable(array);
				imageView.setImageDrawable(layerDrawable);
			}
		};
		YYApplication.getInstance().getImageLoader().get(thumbnailUrl, imageListener, defaultWidth, defaultWidth);
	}
}
