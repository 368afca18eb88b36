/*
 * Shows one image full screen from a URL passed as an intent extra. openActivty stores the URL,
 * and onCreate reads it and starts a load through the application's shared Volley ImageLoader only
 * when the URL is non-empty. Any tap on the root view closes the page. When the bitmap arrives,
 * the image view is resized to keep the bitmap's aspect ratio, and only then is the bitmap set.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.yy.util.text.StringUtils;

public class ImageShowerActivity extends YYBaseActivity {

	private ImageView imageView;

	private String mImgUrl;
	private static final String IMG_URL = "img_url";

	/**
	 * Static entry point that writes the URL under the same key onCreate reads, so callers never
	 * handle the key themselves.
	 */
	public static void openActivty(Context context, String imgUrl) {
		Intent intent = new Intent(context, ImageShowerActivity.class);
		intent.putExtra(IMG_URL, imgUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_shower);
		imageView = (ImageView) findViewById(R.id.image);
		mImgUrl = getIntent().getStringExtra(IMG_URL);
		if (!StringUtils.isEmpty(mImgUrl)) {
			fillData();
		}
		findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void fillData() {
		YYApplication.getInstance().getImageLoader().get(mImgUrl, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
				Bitmap bitmap = container.getBitmap();
				// Volley's ImageLoader can call onResponse first with a null bitmap while the
				// request is still in flight, so only a non-null bitmap resizes and fills the
				// view.
				if (bitmap != null) {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// 横图铺满屏宽，竖图高度取屏高的 2/3，按比例缩放
					if (width >= height) {
						// Example: a screen width of 1080 and an 800x600 bitmap give a view of
						// 1080x810.
						imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenWidth() * height / width));
					} else {
						// This is integer math, evaluated left to right. Example: a screen height
						// of 1920 and a 600x900 bitmap give a height of 1280 and a width of
						// 1280*600/900 = 853.
						imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(AppSettings.getInstance().getScreenHeight() * 2 / 3 * width / height, AppSettings.getInstance().getScreenHeight() * 2 / 3));
					}
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "图片加载失败", 1000).show();
			}
		});
	}
}
