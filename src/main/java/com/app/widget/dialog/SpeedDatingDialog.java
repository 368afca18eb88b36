/*
 * Shows a grid of users from the arguments and an optional close button. The one-key button sends
 * one SayHelloRequest per user through RequestManager, tells the listener, and closes the dialog.
 * newInstance stores the users and a close flag in the arguments, and users() reads them back each
 * time they are needed, so the list survives a rebuild of the fragment. showDialog refuses to show
 * when the activity cannot take a fragment transaction.
 */
package com.app.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.app.R;

import com.app.api.RequestManager;
import com.app.model.SpeedDatingConfig;
import com.app.model.User;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.ui.adapter.SpeedDatingAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The speed-dating dialog of the home screen's poll: the users the server suggests, and a
 * one-key greeting that says hello to all of them. The users' pictures are shown by
 * SpeedDatingAdapter.
 */
public class SpeedDatingDialog extends DialogFragment {

	public interface OneKeyClickListener {
		/**
		 * Called once per one-key press with a new SpeedDatingConfig, before the dialog is
		 * dismissed.
		 */
		void oneKeyClick(SpeedDatingConfig obj);
	}

	private static final String KEY_USERS = "users";
	private static final String KEY_CLOSE_FLAG = "closeFlag";

	private OneKeyClickListener oneKeyClickListener;

	public static SpeedDatingDialog newInstance(List<User> users, int closeFlag) {
		SpeedDatingDialog dialog = new SpeedDatingDialog();
		Bundle args = new Bundle();
		// Copying into an ArrayList makes the value Serializable whatever List was passed; users
		// must not be null.
		args.putSerializable(KEY_USERS, new ArrayList<User>(users));
		args.putInt(KEY_CLOSE_FLAG, closeFlag);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOneKeyClickListener(OneKeyClickListener listener) {
		this.oneKeyClickListener = listener;
	}

	/** Shows the dialog unless the activity is going away. */
	public void showDialog(FragmentManager fm, Activity activity) {
		// show commits a fragment transaction, which throws once the state is saved. The dialog is
		// therefore skipped then, just as it is when there is no activity or the activity is
		// finishing.
		if (activity == null || activity.isFinishing() || fm.isStateSaved()) {
			return;
		}
		show(fm, "speedDating");
	}

	@SuppressWarnings("unchecked")
	private List<User> users() {
		// Anything other than a List, including missing arguments, gives an empty list, so the
		// grid and the one-key loop see no users.
		Serializable users = getArguments() != null ? getArguments().getSerializable(KEY_USERS) : null;
		return users instanceof List ? (List<User>) users : new ArrayList<User>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// in a frame, so that the layout keeps its own width (a dialog hands no parent in)
		View root = inflater.inflate(R.layout.speed_dating_dialog_layout, new FrameLayout(getActivity()), true);
		// root is the FrameLayout wrapper, so the lookups search the inflated layout beneath it.
		GridView grid = (GridView) root.findViewById(R.id.id_speed_grid);
		grid.setAdapter(new SpeedDatingAdapter(getActivity(), users()));
		View close = root.findViewById(R.id.id_speed_close);
		// Only flag 1 makes the close button visible; any other value leaves the visibility set in
		// the layout.
		if (getArguments() != null && getArguments().getInt(KEY_CLOSE_FLAG) == 1) {
			close.setVisibility(View.VISIBLE);
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		root.findViewById(R.id.id_speed_one_key).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests are sent one after another without waiting for replies, and the
				// listener and the dismissal follow at once.
				for (User user : users()) {
					RequestManager.getInstance().sendRequest(new SayHelloRequest(user.getId(), 1), SayHelloResponse.class);
				}
				if (oneKeyClickListener != null) {
					oneKeyClickListener.oneKeyClick(new SpeedDatingConfig());
				}
				dismissAllowingStateLoss();
			}
		});
		return root;
	}
}
