/*
 * Shows a full-width sheet pinned to the bottom of the window with a user's photo, name, a text
 * and one closing button. newInstance puts the DialogInfo into the arguments under "info", and
 * onCreateView reads it back, fills the views and starts the photo load. onStart runs once the
 * dialog's window exists, and it sets the window's gravity and size there.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.yy.util.image.ImageDisplayHelper;

import java.io.Serializable;

/**
 * A sheet at the bottom of the screen: the other user's photo and name, a text and one button
 * that closes it.
 */
public class BottomDialog extends DialogFragment {

	/** What the sheet shows. */
	public static class DialogInfo implements Serializable {
		public String content;
		public String btnMsg;
		public String nickName;
		public String imageUrl;
	}

	/**
	 * The info travels in the arguments, not in a field, so it survives the framework rebuilding
	 * the fragment. A null info is allowed and shows empty texts.
	 */
	public static BottomDialog newInstance(DialogInfo info) {
		BottomDialog dialog = new BottomDialog();
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE removes the title bar above the layout; theme 0 keeps the default dialog
		// theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog() is null when the fragment is shown embedded rather than as a dialog, and
		// then there is no window to size.
		Window window = getDialog() != null ? getDialog().getWindow() : null;
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bottom_dialog_layout, container, false);
		// Needs the arguments that newInstance sets; a null info falls back to an empty one, so
		// every text is simply blank.
		DialogInfo info = (DialogInfo) getArguments().getSerializable("info");
		if (info == null) {
			info = new DialogInfo();
		}
		((TextView) view.findViewById(R.id.bottom_dialog_name)).setText(info.nickName);
		((TextView) view.findViewById(R.id.bottom_dialog_content)).setText(info.content);
		TextView button = (TextView) view.findViewById(R.id.bottom_dialog_button);
		// An empty btnMsg keeps the label that the layout gives the button.
		if (!TextUtils.isEmpty(info.btnMsg)) {
			button.setText(info.btnMsg);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		ImageView photo = (ImageView) view.findViewById(R.id.bottom_dialog_photo);
		// With no image URL no load is started and the photo view keeps what the layout sets.
		if (!TextUtils.isEmpty(info.imageUrl)) {
			YYApplication.getInstance().getImageLoader().loadImage(info.imageUrl,
					ImageDisplayHelper.getImageListener(photo, null, null), 0, 0, true);
		}
		return view;
	}
}
