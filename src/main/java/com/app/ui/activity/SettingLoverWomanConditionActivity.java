/*
 * Lets the user pick one of six service-condition options and saves the choice to the server. The
 * options are radio buttons; the chosen one is marked by a drawable on its right side.
 * currentCheckedResId holds the view id of the marked button and is shared by the radio listener,
 * the confirm button and onSuccess. formatProtocolCode and formatResId translate between that view
 * id and the numeric code (1–6) sent in ModifyServiceConditionRequest. On a successful reply the
 * code is written into the app's cached MatchmakerCfg and the screen closes.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.MatchmakerCfg;
import com.app.model.request.ModifyServiceConditionRequest;
import com.app.model.response.ModifyServiceConditionResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;
import com.yy.widget.LoadingDialog;

public class SettingLoverWomanConditionActivity extends YYBaseActivity implements ResponseCallback {

	/**
	 * Protocol codes sent to the server; 0 from formatProtocolCode means no valid option is
	 * marked.
	 */
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_1 = 1;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_2 = 2;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_3 = 3;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_4 = 4;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_5 = 5;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_6 = 6;
	
	/**
	 * View id of the button that currently carries the check drawable, or 0 before onCreate has
	 * run its initial marking.
	 */
	private int currentCheckedResId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the flag is already set when the base class's onCreate
		// runs.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_lover_woman_condition_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(R.string.setting_lover_modify_service_condition);
		
		RadioGroup settingLoverWomanConditionRg = (RadioGroup) findViewById(R.id.setting_lover_woman_condition_rg);
		settingLoverWomanConditionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-selecting the already marked id does nothing, so no analytics event is sent
				// and the drawable is not redrawn.
				if (currentCheckedResId != checkedId) {
					UmsAgent.onEvent(mContext, "listItemClick");
					// 清空之前设置的还原默认样式，及默认的安卓样式
					if(currentCheckedResId != 0){
						RadioButton rb = (RadioButton) findViewById(currentCheckedResId);
						rb.setCompoundDrawables(null, null, null, null);
					}
					setDrawablesRight(checkedId);
					currentCheckedResId = checkedId;
				}
			}
		});
		
		Button settingLoverWomanConfirm = (Button) findViewById(R.id.setting_lover_woman_confirm);
		settingLoverWomanConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "sureSaveClick");
				// An id outside the six buttons maps to 0, so a prompt toast is shown and no
				// request is sent.
				if (formatProtocolCode(currentCheckedResId) == 0) {
					ToastUtil.showResToast(R.string.rednquestions_q5_answer_select);
				} else {
					ModifyServiceConditionRequest request = new ModifyServiceConditionRequest(formatProtocolCode(currentCheckedResId));
					// This activity is the callback, so onResponeStart, onSuccess and onFailure
					// below handle the result.
					RequestManager.getInstance().sendRequest(request, ModifyServiceConditionResponse.class, SettingLoverWomanConditionActivity.this);
				}
			}
		});
		
		// Either the config or its matchmaker section may be absent, so both are null-checked
		// before reading the saved condition.
		MatchmakerCfg matchmakerCfg = YYApplication.getInstance().getConfigInfo() == null ? null : YYApplication.getInstance().getConfigInfo().getMatchmakerCfg();
		// With no saved condition, option 1 is preselected; otherwise the saved code is used, e.g.
		// a saved 4 marks rb_4 and sets currentCheckedResId to its id.
		if (matchmakerCfg == null || matchmakerCfg.getServiceCondition() == 0) {
			setDrawablesRight(formatResId(1));
			currentCheckedResId = formatResId(1);
		} else {
			setDrawablesRight(formatResId(matchmakerCfg.getServiceCondition()));
			currentCheckedResId = formatResId(matchmakerCfg.getServiceCondition());
		}
	}
	
	/**
	 * @Description 选中渲染标签的方法封装
	 */
	private void setDrawablesRight(int checkedId) {
		Drawable drawableRight = getResources().getDrawable(R.drawable.radio_button_checked_bg);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first.
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		RadioButton rb = (RadioButton) findViewById(checkedId);
		rb.setCompoundDrawables(null, null, drawableRight, null);
	}
	
	/**
	 * @Description 资源id转换成协议标签
	 * @param resId
	 * int
	 */
	private int formatProtocolCode(int resId) {
		// Maps a button view id to its code, e.g. the id of rb_3 gives 3; any other id, including
		// 0, gives 0.
		int protocolCode = 0;
		if (resId == R.id.setting_lover_woman_condition_rb_1) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_1;
		} else if (resId == R.id.setting_lover_woman_condition_rb_2) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_2;
		} else if (resId == R.id.setting_lover_woman_condition_rb_3) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_3;
		} else if (resId == R.id.setting_lover_woman_condition_rb_4) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_4;
		} else if (resId == R.id.setting_lover_woman_condition_rb_5) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_5;
		} else if (resId == R.id.setting_lover_woman_condition_rb_6) {
			protocolCode = SETTING_LOVER_WOMAN_CONDITION_RB_6;
		}
		return protocolCode;
	}
	
	/**
	 * @Description 协议标签转换成对应的资源id
	 * @param protocolCode
	 * int
	 * @return 
	 * int
	 */
	private int formatResId(int protocolCode) {
		// Inverse of formatProtocolCode: codes 1–6 give the matching button id, and any other code
		// gives 0.
		int resId = 0;
		if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_1) {
			resId = R.id.setting_lover_woman_condition_rb_1;
		} else if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_2) {
			resId = R.id.setting_lover_woman_condition_rb_2;
		} else if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_3) {
			resId = R.id.setting_lover_woman_condition_rb_3;
		} else if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_4) {
			resId = R.id.setting_lover_woman_condition_rb_4;
		} else if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_5) {
			resId = R.id.setting_lover_woman_condition_rb_5;
		} else if (protocolCode == SETTING_LOVER_WOMAN_CONDITION_RB_6) {
			resId = R.id.setting_lover_woman_condition_rb_6;
		}
		return resId;
	}

	@Override
	public void onResponeStart(final String apiName) {
		// The loading dialog is shown only for the modify-service-condition call.
		if ("/setting/modifyServiceCondition".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		
		LoadingDialog ld = getLoadingDialog();
		if (ld != null) {
			// If a dialog exists, pressing back on it cancels the pending modify request.
			ld.setCancelListener(new LoadingDialog.LoadingCancelListener() {
				@Override
				public void onBackCancel(DialogInterface arg0) {
					if ("/setting/modifyServiceCondition".equals(apiName)) {
						RequestManager.getInstance().cancelRequest(SettingLoverWomanConditionActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// The dialog is dismissed before the result is checked, so it closes on both success and
		// refusal.
		dismissLoadingDialog();
		if (object instanceof ModifyServiceConditionResponse) {
			ModifyServiceConditionResponse response = (ModifyServiceConditionResponse) object;
			ToastUtil.showToast(response.getMsg());
			// Only isSucceed == 1 saves and closes; any other value leaves the screen open after
			// the server message is shown.
			if (response.getIsSucceed() == 1) {
				MatchmakerCfg matchmakerCfg = YYApplication.getInstance().getConfigInfo() == null ? null : YYApplication.getInstance().getConfigInfo().getMatchmakerCfg();
				if (matchmakerCfg == null) {
					matchmakerCfg = new MatchmakerCfg();
				}
				// The stored code is recomputed from currentCheckedResId as it is when the reply
				// arrives.
				matchmakerCfg.setServiceCondition(formatProtocolCode(currentCheckedResId));
				// The updated cfg is attached only when a config object exists.
				if (YYApplication.getInstance().getConfigInfo() != null) {
					YYApplication.getInstance().getConfigInfo().setMatchmakerCfg(matchmakerCfg);
				}
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String errorString) {
		// On failure the selection stays as it was, so the user can press confirm again.
		dismissLoadingDialog();
		ToastUtil.showToast(errorString);
	}
}
