/*
 * Account deletion page. It names the current user by nickname, and the logoff button opens a
 * confirmation dialog whose confirm button sends the logoff request. On success it stops the push
 * service, removes stored accounts and restarts at the login page on a cleared task; on failure
 * the page stays open. The activity's own click handler serves only the logoff button, and the
 * back button has a separate listener.
 */
package com.app.ui.activity;

import com.app.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.account.AccountDao;
import com.app.model.response.LogoffResponse;
import com.app.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

/**
 * 账号注销页
 */
public class LogoffActivity extends Activity implements View.OnClickListener {
	
	private AlertDialog alert = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog dialog;
	private TextView nickNameTv;
	public static void openActivity(Context context) {
		Intent intent = new Intent(context, LogoffActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoff_layout);
		nickNameTv = (TextView) findViewById(R.id.nick_name_tv);
		findViewById(R.id.logoff_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without a current user, the nickname text keeps its layout default.
		if(YYApplication.getInstance().getCurrentUser()!= null)
			nickNameTv.setText("将"+YYApplication.getInstance().getCurrentUser().getNickName()+"账号注销后");
	}
	@Override
	public void onClick(View v) {
		showDialog();
	}
	
	/**
	 * Each tap builds a new dialog and stores it in the dialog field that both buttons read. The
	 * dialog is shown first, and only then is its window sized to 280dp and given the custom
	 * content view and rounded background. Both buttons dismiss the dialog; only confirm goes on
	 * to logoff().
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View contentView = View.inflate(this, R.layout.logoff_dialog, null);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				logoff();
			}

		});

		builder.setTitle("温馨提示");
		dialog = builder.create();
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = com.app.util.ToastUtil.dp2px(280.0F);
		dialog.getWindow().setAttributes(params);

		dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_white2);
		dialog.getWindow().setContentView(contentView);

	}
	private void logoff(){
		RequestManager.getInstance().request(LogoffResponse.class, new ResponseCallback() {
			
			@Override
			public void onSuccess(String url, Object object) {
				// Everything here runs only after the server accepts the request.
				PushManager.getInstance().stopService(LogoffActivity.this);
				AccountDao accountDao = AccountDao.getInstance(LogoffActivity.this);
				// Saved accounts are keyed by member id, read from the current user when one is set.
				if(YYApplication.getInstance().getCurrentUser() != null) {
					accountDao.deleteAccount(YYApplication.getInstance().getCurrentUser().getId());
				}
				// Clears all remaining saved accounts, even when there was no current user for the
				// delete above.
				accountDao.clearAccounts();
				Intent intent = new Intent(LogoffActivity.this,LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// CLEAR_TASK takes effect only together with NEW_TASK. Combined, they drop every
				// activity in the task, so back cannot return to the deleted account's pages.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				LogoffActivity.this.startActivity(intent);
				finish();
			}
			
			@Override
			public void onResponeStart(String url) {
				
			}
			
			@Override
			public void onLoading(String url, long bytesWritten, long totalSize) {
				
			}
			
			// On failure the page stays open and tells why.
			@Override
			public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
				ToastUtil.showToast(StringUtils.isEmpty(strMsg) ? "注销失败" : strMsg);
			}
		});
	}
}
