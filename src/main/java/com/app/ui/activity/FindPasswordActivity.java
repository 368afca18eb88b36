/*
 * Runs one round trip: onCreate disables the send button and requests GetPwdResponse with this
 * activity as callback. onResponeStart shows the loading dialog, and onSuccess or onFailure
 * dismisses it. A successful reply is stored in getPassword, filled into the three text views, and
 * enables sending only when it carries a number. sendSms then reads the stored reply.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestManager;
import com.app.model.response.GetPwdResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

/**
 * Password recovery: asks /user/getPwd and shows the number and the text to send by SMS; the
 * send button opens the SMS app with both filled in.
 */
public class FindPasswordActivity extends YYBaseActivity implements ResponseCallback {

	private TextView descriptionView;
	private TextView numberView;
	private TextView contentView;
	private View sendButton;
	/**
	 * Null until a reply arrives; sendSms does nothing while it is null.
	 */
	private GetPwdResponse getPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_layout);
		findViewById(R.id.find_password_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		descriptionView = (TextView) findViewById(R.id.find_password_description);
		numberView = (TextView) findViewById(R.id.find_password_number);
		contentView = (TextView) findViewById(R.id.find_password_content);
		sendButton = findViewById(R.id.find_password_send);
		// Stays off until onSuccess sees a reply with a non-empty number.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms();
			}
		});
		RequestManager.getInstance().request(GetPwdResponse.class, this);
	}

	@Override
	protected boolean canShowHeadMenu() {
		// This screen never shows the head-menu banner.
		return false;
	}

	private void sendSms() {
		if (getPassword == null) {
			return;
		}
		try {
			// SENDTO with an "smsto:" URI opens an SMS app addressed to the number, with the text
			// passed as the "sms_body" extra.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
			smsIntent.setData(Uri.parse("smsto:" + getPassword.getNumber()));
			smsIntent.putExtra("sms_body", getPassword.getContent());
			startActivity(smsIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// If no app can take the intent and startActivity throws, the toast gives the text and
			// number so the user can send them by hand.
			ToastUtil.showToast("请编辑短信内容(" + getPassword.getContent() + ") 到 (" + getPassword.getNumber() + ") 找回密码");
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		dismissLoadingDialog();
		if (response instanceof GetPwdResponse) {
			getPassword = (GetPwdResponse) response;
			descriptionView.setText(getPassword.getDescription());
			numberView.setText(getPassword.getNumber());
			contentView.setText(getPassword.getContent());
			// A reply with an empty number still shows its texts, but sending stays disabled.
			sendButton.setEnabled(!StringUtils.isEmpty(getPassword.getNumber()));
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Shows the server's message when there is one, otherwise a generic failure text.
		if (!StringUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		} else {
			ToastUtil.showToast("找回密码失败");
		}
	}
}
