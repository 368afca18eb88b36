package com.yy.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The crop screen's picture: the picture fills the view, and a square frame in the middle marks
 * the part that is kept; getClippedBitmap() gives that part at the output size.
 */
public class ClipImageLayout extends FrameLayout {

	/** Space left and right of the frame, in dp. */
	private static final int FRAME_MARGIN_DP = 20;

	private final ImageView imageView;
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;
	private int outputX = 330;
	private int outputY = 330;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** Shows the picture of the file; the clipped bitmap will be outputX by outputY. */
	public void setImagePath(int outputX, int outputY, String path) {
		this.outputX = outputX > 0 ? outputX : 330;
		this.outputY = outputY > 0 ? outputY : 330;
		int size = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		bitmap = path == null ? null : BitmapUtil.decodeSampledBitmap(path, size, size);
		imageView.setImageBitmap(bitmap);
	}

	/** The part of the picture inside the frame, at the output size; null without a picture. */
	public Bitmap getClippedBitmap() {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int viewW = getWidth() > 0 ? getWidth() : w;
		int viewH = getHeight() > 0 ? getHeight() : h;
		// the picture is shown centre-cropped: view pixels per picture pixel
		float scale = Math.max((float) viewW / w, (float) viewH / h);
		RectF frame = frame(viewW, viewH);
		float left = (w - viewW / scale) / 2 + frame.left / scale;
		float top = (h - viewH / scale) / 2 + frame.top / scale;
		float side = frame.width() / scale;
		Rect src = new Rect(Math.max(0, Math.round(left)), Math.max(0, Math.round(top)),
				Math.min(w, Math.round(left + side)), Math.min(h, Math.round(top + side)));
		Bitmap out = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, outputX, outputY), null);
		return out;
	}

	private RectF frame(int viewW, int viewH) {
		float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
		float side = Math.max(1, Math.min(viewW, viewH) - 2 * margin);
		float left = (viewW - side) / 2;
		float top = (viewH - side) / 2;
		return new RectF(left, top, left + side, top + side);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		RectF frame = frame(getWidth(), getHeight());
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}
}
