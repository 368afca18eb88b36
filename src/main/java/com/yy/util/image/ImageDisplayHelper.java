package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Listeners for the Volley image loader that put the loaded bitmap into a view.
 */
public class ImageDisplayHelper {

	/**
	 * Shows the bitmap once loaded: as the image of an ImageView, as the background of any other
	 * view. While the image is not cached yet the default bitmap is shown and after a failure the
	 * error bitmap; a null bitmap leaves the view as it is.
	 */
	public static ImageLoader.ImageListener getImageListener(final View view, final Bitmap defaultImage,
			final Bitmap errorImage) {
		return new ImageLoader.ImageListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != null) {
					show(view, errorImage);
				}
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response != null ? response.getBitmap() : null;
				if (bitmap != null) {
					show(view, bitmap);
				} else if (defaultImage != null) {
					show(view, defaultImage);
				}
			}
		};
	}

	public static ImageLoader.ImageListener getImageListener(ImageView view) {
		return getImageListener(view, null, null);
	}

	/**
	 * Whether a response belongs to the URL a view was tagged with. The query string is ignored,
	 * so a URL the loader sized or signed still matches.
	 */
	public static boolean isSameRequestUrl(String tagUrl, String requestUrl) {
		if (tagUrl == null || requestUrl == null) {
			return false;
		}
		if (tagUrl.equals(requestUrl)) {
			return true;
		}
		return stripQuery(tagUrl).equals(stripQuery(requestUrl));
	}

	public static ImageView toImageView(View view) {
		return view instanceof ImageView ? (ImageView) view : null;
	}

	private static String stripQuery(String url) {
		int index = url.indexOf('?');
		return index >= 0 ? url.substring(0, index) : url;
	}

	@SuppressWarnings("deprecation")
	private static void show(View view, Bitmap bitmap) {
		if (view == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
