/*
 * Reuses the common dialog layout to show a fixed title and one of two result texts, picked by the
 * type in the arguments. The sub line and the cancel button are hidden, and the ok button closes
 * the dialog. showDialog keeps the same instance from being added a second time.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;

/**
 * The result shown after both sides rated the lovers game: type 2 when the pair suits each
 * other, type 1 when not. One button closes it.
 */
public class ShamLoversResultDialog extends DialogFragment {

	private static final String KEY_TYPE = "type";

	/**
	 * The type goes into the arguments so the chosen text survives a rebuild of the fragment.
	 */
	public static ShamLoversResultDialog getInstance(int type) {
		ShamLoversResultDialog dialog = new ShamLoversResultDialog();
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		dialog.setArguments(args);
		return dialog;
	}

	public void showDialog(FragmentManager fm) {
		// isAdded is true while the fragment is attached, so repeated calls on one instance show
		// it only once.
		if (!isAdded()) {
			show(fm, "ShamLoversResultDialog");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.common_dialog_layout, container, false);
		// Without arguments the type is 1. Only 2 picks the suitable text, so any other value
		// shows the unsuitable one.
		int type = getArguments() != null ? getArguments().getInt(KEY_TYPE) : 1;
		((TextView) view.findViewById(R.id.common_dialog_title)).setText(R.string.custom_dialog2_title);
		((TextView) view.findViewById(R.id.common_dialog_content)).setText(
				type == 2 ? R.string.custom_dialog2_suitable : R.string.custom_dialog2_unsuitable);
		// The shared layout also holds a sub text and a cancel button, which this result does not
		// use.
		view.findViewById(R.id.common_dialog_sub).setVisibility(View.GONE);
		view.findViewById(R.id.common_dialog_cancel).setVisibility(View.GONE);
		Button ok = (Button) view.findViewById(R.id.common_dialog_ok);
		ok.setText(R.string.common_dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}
}
