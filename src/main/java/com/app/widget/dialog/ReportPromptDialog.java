/*
 * Shows a fixed prompt layout whose one button dismisses the dialog; it takes no arguments and has
 * no listener.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;

/**
 * Tells the user that the report was received; its one button closes it.
 */
public class ReportPromptDialog extends DialogFragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_prompt_dialog, container, false);
		// dismissAllowingStateLoss still closes the dialog if the click arrives after the activity
		// has saved its state, where dismiss would throw.
		view.findViewById(R.id.report_prompt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}
}
