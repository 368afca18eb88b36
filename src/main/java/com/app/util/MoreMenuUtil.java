/*
 * A static helper that shows a popup under an anchor, labelled from the user's follow and
 * blacklist flags. Each entry closes the popup and calls back into the profile activity. Report
 * opens a dialog of reasons and passes the chosen type and its text.
 */
package com.app.util;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.R;
import com.app.model.User;
import com.app.ui.activity.OppositeSpaceActivity;

/**
 * The more menu of another user's profile: follow or unfollow, block or unblock, report. The
 * entries read the user's current follow and block state; report first asks for the reason.
 */
public class MoreMenuUtil {

	/** The reasons offered for a report; the report type is the position + 1. */
	private static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "欺诈骗钱", "资料虚假", "其他"};

	/**
	 * A null user is allowed; both labels then offer the plain follow and block actions.
	 */
	public static void showMoreMenu(final OppositeSpaceActivity activity, View anchor, User user) {
		View view = LayoutInflater.from(activity).inflate(R.layout.more_menu_layout, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup gets a transparent background so that taps outside it can dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);

		TextView follow = (TextView) view.findViewById(R.id.more_menu_follow);
		TextView black = (TextView) view.findViewById(R.id.more_menu_black);
		// A value of 1 means the user is already followed, so the entry offers to unfollow; any
		// other value offers to follow.
		follow.setText(user != null && user.getIsFollow() == 1 ? "取消关注" : "关注");
		black.setText(user != null && user.getIsBlackList() == 1 ? "取消拉黑" : "拉黑");
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				activity.setAttentionRequest();
			}
		});
		black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				activity.getDragBlackList();
			}
		});
		view.findViewById(R.id.more_menu_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				new AlertDialog.Builder(activity)
						.setTitle("举报原因")
						.setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// For example, tapping 其他 at position 4 sends type 5 together with
								// that text.
								activity.getReport(which + 1, REPORT_REASONS[which]);
							}
						})
						.setNegativeButton("取消", null)
						.show();
			}
		});
		// The popup is shown below the anchor.
		popup.showAsDropDown(anchor);
	}
}
