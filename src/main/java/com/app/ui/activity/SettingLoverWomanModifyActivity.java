/*
 * Seven edits are loaded from the app-wide config's MatchmakerCfg when one is cached, and are
 * saved together in one request. onSuccess reads the edits again and writes them into that cached
 * config object, creating a MatchmakerCfg when none exists, but only when the config itself is
 * loaded. The loading dialog runs from onResponeStart until onSuccess or onFailure, and onDestroy
 * detaches the listener.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.MatchmakerCfg;
import com.app.model.request.ModifyServiceIntroductionRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.ModifyServiceIntroductionResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;

/**
 * Edits the matchmaker self-introduction (交友宣言): character, wished partner, family name, home
 * town, place of living, work unit and occupation. Saving sends them to the server; on success
 * they are written into the config's MatchmakerCfg and the screen answers RESULT_OK.
 */
public class SettingLoverWomanModifyActivity extends YYBaseActivity implements ResponseCallback {

	private EditText characterEdit;
	private EditText qualityEdit;
	private EditText nameEdit;
	private EditText nativePlaceEdit;
	private EditText areaEdit;
	private EditText unitEdit;
	private EditText workEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base class sees it during its own onCreate.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_lover_woman_modify_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(R.string.setting_lover_woman_modify);
		characterEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_character);
		qualityEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_quality);
		nameEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_name);
		nativePlaceEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_native_place);
		areaEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_area);
		unitEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_unit);
		workEdit = (EditText) findViewById(R.id.setting_lover_woman_modify_work);

		// When no config or no MatchmakerCfg is cached, the fields keep their layout defaults.
		MatchmakerCfg cfg = matchmakerCfg();
		if (cfg != null) {
			characterEdit.setText(cfg.getCharacter());
			qualityEdit.setText(cfg.getQuality());
			nameEdit.setText(cfg.getName());
			nativePlaceEdit.setText(cfg.getNativePlace());
			areaEdit.setText(cfg.getArea());
			unitEdit.setText(cfg.getUnit());
			workEdit.setText(cfg.getWork());
		}

		Button save = (Button) findViewById(R.id.setting_lover_woman_modify_save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "sureSaveClick");
				// No field is required; empty edits are sent as empty strings.
				RequestManager.getInstance().sendRequest(new ModifyServiceIntroductionRequest(text(characterEdit),
						text(qualityEdit), text(nameEdit), text(nativePlaceEdit), text(areaEdit), text(unitEdit),
						text(workEdit)), ModifyServiceIntroductionResponse.class, SettingLoverWomanModifyActivity.this);
			}
		});
	}

	/**
	 * Save and the cache update both go through this trim, so the cached values match what was
	 * sent as long as the edits are unchanged in between.
	 */
	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	/**
	 * Returns null instead of failing when the config has not been loaded yet.
	 */
	private static MatchmakerCfg matchmakerCfg() {
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		return configInfo == null ? null : configInfo.getMatchmakerCfg();
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("请稍后");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof ModifyServiceIntroductionResponse) {
			ModifyServiceIntroductionResponse response = (ModifyServiceIntroductionResponse) object;
			// The server message is shown on any outcome; on refusal the screen stays open with
			// the edits intact.
			ToastUtil.showToast(response.getMsg());
			if (response.getIsSucceed() == 1) {
				GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
				// With no loaded config nothing is cached, yet the screen still answers RESULT_OK
				// and closes.
				if (configInfo != null) {
					MatchmakerCfg cfg = configInfo.getMatchmakerCfg();
					if (cfg == null) {
						cfg = new MatchmakerCfg();
					}
					cfg.setCharacter(text(characterEdit));
					cfg.setQuality(text(qualityEdit));
					cfg.setName(text(nameEdit));
					cfg.setNativePlace(text(nativePlaceEdit));
					cfg.setArea(text(areaEdit));
					cfg.setUnit(text(unitEdit));
					cfg.setWork(text(workEdit));
					// Setting it back is required for a newly created MatchmakerCfg, which the
					// config does not hold yet.
					configInfo.setMatchmakerCfg(cfg);
				}
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String errorString) {
		dismissLoadingDialog();
		ToastUtil.showToast(errorString);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops callbacks for requests still running after the screen is gone.
		RequestManager.getInstance().removeListener(this);
	}
}
