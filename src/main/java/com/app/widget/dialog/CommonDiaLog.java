/*
 * Builds a title, an HTML content line, an optional HTML sub line and one or two buttons from a
 * type and a string array in the arguments. onCreateView picks each text by its position, hides
 * any text view whose text is empty, and chooses the button labels. onClick serves both buttons:
 * it dismisses the dialog and then tells the listener which button was pressed. The listener lives
 * in a field set by newInstance, not in the arguments.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;

/**
 * The app's generic dialog: a title, a content text (HTML allowed) and buttons.
 * <p>
 * texts are positional: {title, content}, {title, content, ok label} or
 * {title, content, sub text, ok label, cancel label}. An empty or missing button label uses the
 * default one. Type 3 only shows text and has a single button; the other types (1, 2, 5) have an
 * ok button on the left and a cancel button on the right. Each button closes the dialog.
 */
public class CommonDiaLog extends DialogFragment implements View.OnClickListener {

	/**
	 * Only this type changes the layout; every other value shows both buttons.
	 */
	public static final int TYPE_INFO = 3;

	private static final String KEY_TYPE = "type";
	private static final String KEY_TEXTS = "texts";

	private OnDialogClickListener listener;

	public interface OnDialogClickListener {
		void onClickOk();

		void onClickCancal();
	}

	/**
	 * The listener is not kept in the arguments; without one, the buttons only close the dialog.
	 */
	public static CommonDiaLog newInstance(int type, String[] texts, OnDialogClickListener listener) {
		CommonDiaLog dialog = new CommonDiaLog();
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		args.putStringArray(KEY_TEXTS, texts);
		dialog.setArguments(args);
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.common_dialog_layout, container, false);
		Bundle args = getArguments();
		// Missing arguments give type 0, which shows both buttons, and no texts, which hides all
		// three text views.
		int type = args != null ? args.getInt(KEY_TYPE) : 0;
		String[] texts = args != null ? args.getStringArray(KEY_TEXTS) : null;
		if (texts == null) {
			texts = new String[0];
		}

		String title = textAt(texts, 0);
		String content = textAt(texts, 1);
		String sub = null;
		String okText = null;
		String cancelText = null;
		// Length 3 means the third entry is the ok label; four or more entries shift it to the sub
		// text. For {"T","C","S","Yes"} the cancel label would be at index 4, which is absent, so
		// the default cancel label is used.
		if (texts.length == 3) {
			okText = textAt(texts, 2);
		} else if (texts.length > 3) {
			sub = textAt(texts, 2);
			okText = textAt(texts, 3);
			cancelText = textAt(texts, 4);
		}

		TextView titleView = (TextView) view.findViewById(R.id.common_dialog_title);
		TextView contentView = (TextView) view.findViewById(R.id.common_dialog_content);
		TextView subView = (TextView) view.findViewById(R.id.common_dialog_sub);
		Button okButton = (Button) view.findViewById(R.id.common_dialog_ok);
		Button cancelButton = (Button) view.findViewById(R.id.common_dialog_cancel);

		setText(titleView, title, false);
		setText(contentView, content, true);
		setText(subView, sub, true);

		// An empty or missing label falls back to the string resource.
		okButton.setText(TextUtils.isEmpty(okText) ? getString(R.string.common_dialog_ok) : okText);
		okButton.setOnClickListener(this);
		if (type == TYPE_INFO) {
			cancelButton.setVisibility(View.GONE);
		} else {
			// Both visibilities are set in code, so the result does not rest on the layout's own
			// setting.
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(TextUtils.isEmpty(cancelText) ? getString(R.string.common_dialog_cancel) : cancelText);
			cancelButton.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener check, so it closes even when there is no
		// listener.
		dismissAllowingStateLoss();
		if (listener == null) {
			return;
		}
		// The two buttons share this listener and are told apart by id.
		if (v.getId() == R.id.common_dialog_ok) {
			listener.onClickOk();
		} else if (v.getId() == R.id.common_dialog_cancel) {
			listener.onClickCancal();
		}
	}

	/**
	 * Returns null past the end of the array, so short arrays need no padding.
	 */
	private static String textAt(String[] texts, int index) {
		return index < texts.length ? texts[index] : null;
	}

	/**
	 * A null or empty text hides the view and removes its space. With html set, markup such as <b>
	 * becomes styled text.
	 */
	private static void setText(TextView view, String text, boolean html) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(html ? Html.fromHtml(text) : text);
		}
	}
}
