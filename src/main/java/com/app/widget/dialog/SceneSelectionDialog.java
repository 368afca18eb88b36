/*
 * Offers two choices, showing or hiding the face, plus a checkbox. Either choice dismisses the
 * dialog and hands both the choice and the checkbox state to the listener. The listener is a plain
 * field that the caller sets before showing the dialog.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import com.app.R;

/**
 * Asked before a voice invitation from the nearby voice list: show my face or not, and whether
 * to keep the choice as the default.
 */
public class SceneSelectionDialog extends DialogFragment {

	public interface OnFinishListener {
		void onFinish(boolean isShowFace, boolean isDefaultItem);
	}

	private OnFinishListener onFinishListener;

	/**
	 * Returns this unchanged so that calls can be chained.
	 */
	public SceneSelectionDialog create() {
		return this;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.onFinishListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(R.layout.scene_selection_dialog_layout, container, false);
		// The box is read at click time, so its state when a choice is tapped is what gets
		// reported.
		final CheckBox defaultItem = (CheckBox) view.findViewById(R.id.id_scene_default);
		view.findViewById(R.id.id_scene_show_face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(true, defaultItem.isChecked());
			}
		});
		view.findViewById(R.id.id_scene_hide_face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(false, defaultItem.isChecked());
			}
		});
		return view;
	}

	/**
	 * The dismiss comes first. The listener is called only when it is set, with the values from
	 * the clicked button.
	 */
	private void finish(boolean isShowFace, boolean isDefaultItem) {
		dismissAllowingStateLoss();
		if (onFinishListener != null) {
			onFinishListener.onFinish(isShowFace, isDefaultItem);
		}
	}
}
