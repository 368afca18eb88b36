package com.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.ChangeInfoEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.BaseInfoFragment;
import com.app.widget.viewflow.ItemSaveWidget;
import com.yy.ui.fragment.ActionBarFragment;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * 完善资料: hosts the profile-edit pages (the basic info page) above the shared save bar, and
 * shows how complete the profile is. Started with extra "user" (the user to edit). When that is
 * the logged-in user, the app's own user object is edited, so what is saved shows everywhere.
 */
public class CompleteInfoActivity extends YYBaseActivity {

	/** The user being edited; the pages write their edits into it. */
	public User user;
	/** The save bar the pages register with. */
	public ItemSaveWidget itemSaveWidget;
	/** True while the pages show the profile as it came in (save stays off until an edit). */
	public boolean init = true;
	/** The residence last chosen (the residence dialog starts at it). */
	public IdNamePair provinceIdPair;
	public IdNamePair cityIdPair;
	public IdNamePair areaIdPair;

	private BaseInfoFragment baseInfoFragment;
	private TextView percentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_info_layout);
		Serializable extra = getIntent().getSerializableExtra("user");
		user = extra instanceof User ? (User) extra : null;
		User current = YYApplication.getInstance().getCurrentUser();
		if (current != null && (user == null || current.getId() == null || current.getId().equals(user.getId()))) {
			user = current;
		}
		if (user != null && user.getArea() != null) {
			Area area = user.getArea();
			provinceIdPair = new IdNamePair(String.valueOf(area.getProvinceId()), area.getProvinceName());
			cityIdPair = new IdNamePair(String.valueOf(area.getCityId()), area.getCityName());
			if (area.getAreaName() != null && area.getAreaName().length() > 0) {
				areaIdPair = new IdNamePair(String.valueOf(area.getAreaId()), area.getAreaName());
			}
		}
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setTitle("完善资料");
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		percentView = (TextView) findViewById(R.id.complete_info_percent);
		itemSaveWidget = (ItemSaveWidget) findViewById(R.id.complete_info_save);
		baseInfoFragment = new BaseInfoFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.complete_info_container, baseInfoFragment).commitNow();
		showComplete();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/** Percent of the basic fields filled in. */
	private int complete() {
		return baseInfoFragment.getComplete(user) * 100 / 8;
	}

	/** True while the profile is less than 80% complete. */
	public boolean arrive80() {
		return complete() < 80;
	}

	private void showComplete() {
		int percent = complete();
		if (user != null) {
			user.setInfoLevel(percent);
		}
		percentView.setText(Html.fromHtml("资料完整度<font color=\"#fd3d70\">" + percent + "%</font>"));
	}

	/** An edit (not saved yet) or a save: the completeness follows the user. */
	public void onEventMainThread(ChangeInfoEvent event) {
		showComplete();
	}

	/** A page asks to close the screen by posting its class name. */
	public void onEventMainThread(String pageName) {
		if (BaseInfoFragment.class.getSimpleName().equals(pageName)) {
			finish();
		}
	}
}
