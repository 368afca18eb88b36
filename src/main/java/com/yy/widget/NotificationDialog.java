/*
 * Shows a dialog fragment whose view is built in code: a centred title, a message rendered as HTML
 * when the params' style asks for it, and one equal-width button per label. newInstance keeps the
 * DialogParams both in the fragment arguments and in a field; onCreate restores the field from the
 * arguments when it is empty and takes the labels from the params when setButtons gave none. A tap
 * passes the button's index to the listener, or dismisses the dialog when no listener is set;
 * cancelling calls the listener's onCancel.
 */
package com.yy.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.dialog.DialogParams;

import java.util.ArrayList;

/**
 * Dialog with a title, a message and a row of buttons. The listener gets the index of the tapped
 * button (0-based, in label order), or onCancel when the dialog is cancelled.
 */
public class NotificationDialog extends DialogFragment {

	/**
	 * When a listener is set, a button tap does not dismiss the dialog, so OnClick has to do so if
	 * it should close.
	 */
	public interface NotificationListener {
		void onCancel(NotificationDialog dialog);

		void OnClick(NotificationDialog dialog, DialogParams params, View view, int index);
	}

	private static final String ARG_PARAMS = "params";

	private DialogParams params;
	private ArrayList<String> buttons;
	/**
	 * Held only in fields, unlike params, which also goes into the arguments.
	 */
	private NotificationListener listener;

	public static NotificationDialog newInstance(DialogParams params) {
		NotificationDialog dialog = new NotificationDialog();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAMS, params);
		dialog.setArguments(args);
		// Set directly as well, so getParams returns it before onCreate has run.
		dialog.params = params;
		return dialog;
	}

	/**
	 * Must come before the view is built, since onCreateView reads the labels once; null labels
	 * let onCreate use params.getButtons().
	 */
	public void setButtons(ArrayList<String> labels, NotificationListener listener) {
		this.buttons = labels;
		this.listener = listener;
	}

	public DialogParams getParams() {
		return params;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field takes precedence; the arguments are read only when the field is still null.
		if (params == null && getArguments() != null) {
			params = (DialogParams) getArguments().getSerializable(ARG_PARAMS);
		}
		if (params == null) {
			// A default instance, so onCreateView never dereferences null params.
			params = new DialogParams();
		}
		if (buttons == null) {
			buttons = params.getButtons();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			// Drops the platform title bar; the title is drawn as a TextView in the content
			// instead.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		Context context = inflater.getContext();
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(params.getTitle());
		titleView.setVisibility(params.getTitle() == null ? View.GONE : View.VISIBLE);
		root.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setPadding(0, padding, 0, padding);
		String message = params.getMessage();
		// HTML only when both the style says so and there is a message; a null message goes to
		// setText unparsed.
		if (params.getStyle() == DialogParams.STYLE_HTML && message != null) {
			messageView.setText(Html.fromHtml(message));
		} else {
			messageView.setText(message);
		}
		root.addView(messageView);

		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				// A final copy per iteration, so each click listener reports its own index: labels
				// [OK, Cancel] give 0 and 1.
				final int index = i;
				Button button = new Button(context);
				button.setText(buttons.get(i));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.OnClick(NotificationDialog.this, params, v, index);
						} else {
							dismiss();
						}
					}
				});
				// Width 0 with weight 1 splits the row equally, so three buttons each get a third.
				buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		root.addView(buttonBar);
		return root;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Runs on cancellation only, not when a button tap calls dismiss().
		super.onCancel(dialog);
		if (listener != null) {
			listener.onCancel(this);
		}
	}
}
