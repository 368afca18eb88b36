package com.app.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.model.Advert;
import com.app.ui.YYBaseActivity;

import java.util.List;

/**
 * The advert header: one picture per advert, one under the other; a tap runs the advert.
 * Without adverts it is hidden.
 */
public class AdLayout extends LinearLayout {

	/** Height of an advert picture before the view has its size. */
	private static final int DEFAULT_HEIGHT_DP = 80;

	public AdLayout(Context context) {
		this(context, null);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	public void setData(List<Advert> adverts) {
		removeAllViews();
		if (adverts == null || adverts.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		int height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
		for (final Advert advert : adverts) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			Advert.Tool.bindAdView(advert, image, height);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = getContext();
					if (context instanceof YYBaseActivity && !((Activity) context).isFinishing()) {
						Advert.Tool.execAdvert(advert, (YYBaseActivity) context);
					}
				}
			});
		}
	}
}
