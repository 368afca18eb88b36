/*
 * Lets the signed-in user change the password and, once the server accepts it, forces a new login.
 * onCreate sets the menu flag before super.onCreate, wires the back button and title, and then
 * init prepares the two fields and the submit button. A valid submit stores the new password in a
 * field and sends the request with this activity as callback. onResponeStart shows a cancellable
 * loading dialog, and both onSuccess and onFailure cancel the request and dismiss the dialog.
 * onDestroy detaches the activity from the request manager.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.YYApplication;
import com.app.account.AccountDao;
import com.app.api.RequestManager;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.response.ModifyPwdResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.InputFilterUtils;
import com.yy.util.text.StringUtils;
import com.yy.util.time.TimeFormatter;
import com.yy.widget.LoadingDialog;

public class ModifyPasswordActivity extends YYBaseActivity implements ResponseCallback{
	
	/**
	 * New password kept from a valid submit until onSuccess, which copies it into the in-memory
	 * user; it is set only after all checks pass.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the flag is already set while the base class's onCreate
		// runs.
		this.setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manage_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(R.string.str_account_management);
		init();
	}

	private void init() {
		final User member = YYApplication.getInstance().getCurrentUser();
		// With no current user there are no filters and no submit listener, so the button does
		// nothing.
		if(member == null) return;
		final EditText modifyPassword = (EditText) findViewById(R.id.account_manage_current_password);
		// Input is capped at 20 characters and also passes through InputFilterUtils.
		modifyPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new InputFilterUtils()}); 
		// The first field starts out holding the stored password.
		modifyPassword.setText(member.getPassword());
		
		final EditText confirmPassword = (EditText) findViewById(R.id.account_manage_confirm_password);
		confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new InputFilterUtils()}); 
		Button confirmPasswordBtn = (Button) findViewById(R.id.account_manage_btn_submit);
		confirmPasswordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String currentPassword = modifyPassword.getText().toString();				
				// Checks run in order: old password present, then new password present, then the
				// two differ. The first failure shows a toast and stops.
				if(StringUtils.isEmpty(currentPassword)) {
					ToastUtil.showToast("请填写原密码");
					return;
				}
				
				String password = confirmPassword.getText().toString();
				
				if(StringUtils.isEmpty(password)) {
					ToastUtil.showToast("请填写新密码");
					return;
				}
				// The comparison is exact and case-sensitive, so "Abc" and "abc" count as
				// different.
				if(currentPassword.equals(password)) {
					ToastUtil.showToast("新密码与旧密码一样");
					return;
				}
				ModifyPasswordActivity.this.password = password;
				UmsAgent.onEvent(mContext, "sureSaveClick");
				// The request carries the password typed in the first field as the old one.
				RequestManager.getInstance().sendRequest(new ModifyPwdRequest(currentPassword, password), ModifyPwdResponse.class, ModifyPasswordActivity.this);
			}
		});
		
		
	}

	@Override
	public void onResponeStart(final String apiName) {
		// The loading dialog is shown only for this API, but the cancel listener below goes on any
		// dialog already present.
		if("/setting/modifyPwd".equals(apiName)) {
			showLoadingDialog("正在提交中...");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null) {
			loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Backing out of the dialog cancels the pending request by its API name.
					RequestManager.getInstance().cancelRequest(ModifyPasswordActivity.this, apiName);
				}
			});
		}
	}

	@Override
	public void onLoading(String key, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object content) {
		if("/setting/modifyPwd".equals(apiName) && content instanceof ModifyPwdResponse) {
			ModifyPwdResponse modifyPwdResponse = (ModifyPwdResponse) content;
			int isSucceed = modifyPwdResponse.getIsSucceed();
			// Only 1 counts as success. Any other value shows nothing and falls through to the
			// cleanup below.
			if(isSucceed == 1) {
				User user = YYApplication.getInstance().getCurrentUser();
				if(user != null) {
					user.setPassword(password);
					AccountDao accountDao = AccountDao.getInstance(mContext);
					AccountInfo item = new AccountInfo();
					// The saved account record carries an empty password, and it is saved only
					// when the user has a non-empty account name.
					item.setPassword("");
					item.setAccount(user.getAccount());
					if(!StringUtils.isEmpty(item.getAccount())) {
						item.setMemberId(user.getId());
						String time = TimeFormatter.format("yyyy-MM-dd HH:mm:ss");
						item.setTime(time);
						accountDao.saveAccount(item);
					}
				}
				ToastUtil.showToast(modifyPwdResponse.getMsg() + "!请重新登录!");
				// restartLogin follows the toast, so the user has to log in again with the new
				// password.
				restartLogin();
				
			}
		}
		// Runs for every success callback, matching or not, so the request is released and the
		// dialog closed.
		RequestManager.getInstance().cancelRequest(this, apiName);
        dismissLoadingDialog();
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String errorMessage) {
		// A server message takes precedence; the generic text is used only for this API when no
		// message came back.
		if(!StringUtils.isEmpty(errorMessage)) {
			ToastUtil.showToast(errorMessage);
		} else {
			if("/setting/modifyPwd".equals(apiName)) {
				ToastUtil.showToast("修改密码失败！");
			}
		}
		RequestManager.getInstance().cancelRequest(this, apiName);
        dismissLoadingDialog();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().removeListener(this);
	}
}
