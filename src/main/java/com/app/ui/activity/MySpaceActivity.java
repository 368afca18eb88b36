/*
 * Hosts the my-space tab fragment and closes itself when the close-home broadcast arrives.
 * onCreate logs the visit, attaches the floating icon, adds the fragment only on a fresh start and
 * registers the receiver. onDestroy unregisters the receiver before the base teardown. Whether the
 * head menu shows depends on the app's menu mode setting, and onResume reports the page to the
 * floating-icon manager.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.util.prefs.AppSettings;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;
import com.floaticon.FloatIconManager;
import com.wbtech.ums.UmsAgent;

/**
 * 我的空间
 */
public class MySpaceActivity extends YYBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_space_layout);
		UmsAgent.onEvent(mContext, "mySpaceTab");
		FloatIconManager.attach(this);
		// After a rotation the fragment manager restores the tab fragment itself.
		if (savedInstanceState == null) {
			MySpaceTabFragment myTabFragment = new MySpaceTabFragment();  
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();  
			transaction.add(R.id.id_my_space_fragment, myTabFragment);  
			transaction.commit(); 
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renmevo.CLOSE_HOME_ACTIVITY");
		// Registered for every instance and unregistered in onDestroy. The close-home broadcast
		// finishes this activity.
		// From Android 14 on, an app targeting it must say whether the receiver is exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, intentFilter);
		}
	}
	/**
	 * Checks the action again even though the filter holds only that one action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.renmevo.CLOSE_HOME_ACTIVITY".equals(intent.getAction())) {
				finish();
			} 
		}
	};
	

	@Override
	protected void onDestroy() {
		// Clearing the field after unregistering makes a second pass a no-op. Any exception from
		// unregisterReceiver is swallowed.
		if(mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected boolean canShowHeadMenu() {
		// Mode 1 hides the head menu; any other value shows it.
		if(AppSettings.getInstance().getShowMenuMode() == 1) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the floating-icon manager this screen is showing, under its page key.
		FloatIconManager.onPageResume(this, "p5t");
	}
}
