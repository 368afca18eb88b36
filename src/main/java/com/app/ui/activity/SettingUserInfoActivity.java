/*
 * Shows the current user's id, account name and password, and opens the change-password screen
 * when the password row is tapped. The activity is registered on the EventBus from onCreate until
 * onDestroy, and it closes itself when a FinishActivityEvent is posted. canShowHeadMenu hides the
 * head menu for users whose gender value is 1.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.FinishActivityEvent;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import de.greenrobot.event.EventBus;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

public class SettingUserInfoActivity extends YYBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_info_layout);
		// Paired with the unregister in onDestroy; without that call the bus would keep referring
		// to the destroyed activity.
		EventBus.getDefault().register(this);
		
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(R.string.str_account_info);

		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@SuppressWarnings("unused")
	public void onEventMainThread(FinishActivityEvent event) {
		finish();
	}
	
	
	private void initData(){
		User user = YYApplication.getInstance().getCurrentUser();
		// With no current user the text views keep their layout defaults, but the password row is
		// still made clickable.
		if (user != null) {
			((TextView) findViewById(R.id.setting_user_info_id)).setText(user.getId());
	        ((TextView) findViewById(R.id.setting_userinfo_username)).setText(user.getAccount());
	        ((TextView) findViewById(R.id.setting_userinfo_passwd)).setText(user.getPassword());
		}
		LinearLayout setting_userinfo_layout = (LinearLayout) findViewById(R.id.setting_userinfo_passwd_layout);
		setting_userinfo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "modifyPasswordClick");
				Intent intent = new Intent(mContext, ModifyPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected boolean canShowHeadMenu() {
		User user = YYApplication.getInstance().getCurrentUser();
		if (user == null)
			return true;
		if (user.getGender() == 1)
			return false;
		return true;
	}
	
}
