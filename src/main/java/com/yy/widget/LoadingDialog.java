/*
 * Builds a cancellable progress dialog entirely in code, with an optional icon-and-title row, an
 * indeterminate spinner and a message line stacked vertically. The title and icon start hidden and
 * appear only once setTitleAndIcon gets non-null values. Cancelling runs the dialog's own cancel
 * listener, which forwards to whatever LoadingCancelListener is set at that moment, so the
 * listener can be set or replaced after construction.
 */
package com.yy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog with a message. Back cancels it and tells the cancel listener.
 */
public class LoadingDialog extends Dialog {

	/** Told when the user cancels the dialog with Back. */
	public interface LoadingCancelListener {
		/**
		 * Receives the dialog being cancelled, from the cancel listener installed in the
		 * constructor.
		 */
		void onBackCancel(DialogInterface dialog);
	}

	private final TextView messageView;
	private final TextView titleView;
	private final ImageView iconView;
	/**
	 * Null until setCancelListener is called; it is read only on cancel, so while null a cancel
	 * just closes the dialog.
	 */
	private LoadingCancelListener cancelListener;

	public LoadingDialog(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 16dp in whole pixels, truncated: density 2.0 gives 32px and density 1.5 gives 24px. The
		// message's top padding uses half of it.
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		// Hidden until setTitleAndIcon passes a non-null icon; with both children gone the title
		// row takes no height.
		iconView.setVisibility(View.GONE);
		titleBar.addView(iconView);
		titleView = new TextView(context);
		titleView.setVisibility(View.GONE);
		titleBar.addView(titleView);
		root.addView(titleBar);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		root.addView(progressBar);

		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding / 2, 0, 0);
		root.addView(messageView);

		setContentView(root);
		// Taps outside are ignored, so only Back or cancel() close it through the cancel path.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		// Installed once here; calling setOnCancelListener later would replace it and the
		// LoadingCancelListener would no longer be told.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (cancelListener != null) {
					cancelListener.onBackCancel(dialog);
				}
			}
		});
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public CharSequence getMessage() {
		return messageView.getText();
	}

	public void setTitleAndIcon(String title, Drawable icon) {
		titleView.setText(title);
		// Each part's visibility follows only its own argument, so passing null hides that part
		// again.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		iconView.setImageDrawable(icon);
		iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
	}

	public void setCancelListener(LoadingCancelListener listener) {
		this.cancelListener = listener;
	}
}
