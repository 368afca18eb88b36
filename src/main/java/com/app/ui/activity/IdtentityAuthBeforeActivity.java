package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * The step before identity verification, for a user who still lacks a photo, a bound mobile
 * number or a complete profile (80%): it says what is needed and opens the integrity screen,
 * where each of them is done.
 */
public class IdtentityAuthBeforeActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idtentity_auth_before_layout);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBar.setTitle(R.string.idtentity_auth_before_title);
		findViewById(R.id.idtentity_auth_before_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, IntegrityAuthActivity.class));
				finish();
			}
		});
	}
}
