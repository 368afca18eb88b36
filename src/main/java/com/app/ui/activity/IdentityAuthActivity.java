/*
 * Two text fields feed one identity check on the server. The submit click requires both trimmed
 * fields to be non-empty, then sends a single request with this activity as its callback. The
 * loading dialog opens in onResponeStart and is closed in either onSuccess or onFailure. When the
 * server reports success, the fields are read again from the edits rather than taken from the
 * request, and they update the cached user and the posted event before the screen closes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.EventIdentityAuth;
import com.app.model.User;
import com.app.model.request.IdentityAuthRequest;
import com.app.model.response.IdentityAuthResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * 身份认证: the user types the real name and the ID card number; the server checks them. On
 * success the current user is marked verified and {@link EventIdentityAuth} tells the integrity
 * page.
 */
public class IdentityAuthActivity extends YYBaseActivity implements ResponseCallback {

	private EditText nameEdit;
	private EditText cardEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This flag is set before super.onCreate, so it is already in place while the base class's
		// onCreate runs.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_auth_layout);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setTitle("身份认证");
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameEdit = (EditText) findViewById(R.id.identity_real_name);
		cardEdit = (EditText) findViewById(R.id.identity_card_no);
		findViewById(R.id.identity_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String card = cardEdit.getText().toString().trim();
				// The name is checked first and each click shows at most one toast, so an empty
				// name hides the card message.
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast("请输入真实姓名");
				} else if (TextUtils.isEmpty(card)) {
					ToastUtil.showToast("请输入身份证号");
				} else {
					// The card number's format is not checked here; the server alone decides
					// whether it is valid.
					RequestManager.getInstance().sendRequest(new IdentityAuthRequest(name, card),
							IdentityAuthResponse.class, IdentityAuthActivity.this);
				}
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("请稍后");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		dismissLoadingDialog();
		if (response instanceof IdentityAuthResponse) {
			IdentityAuthResponse resp = (IdentityAuthResponse) response;
			// The server message is shown on success and on refusal; on refusal the screen stays
			// open so the input can be corrected and sent again.
			ToastUtil.showToast(resp.getMsg());
			if (resp.getIsSucceed() == 1) {
				String name = nameEdit.getText().toString().trim();
				String card = cardEdit.getText().toString().trim();
				User user = YYApplication.getInstance().getCurrentUser();
				// With no current user the cache is left alone, but the event is still posted and
				// the screen still closes.
				if (user != null) {
					user.setIsVerifyIdentity(1);
					user.setName(name);
					user.setCardNo(card);
				}
				EventBus.getDefault().post(new EventIdentityAuth(name, card));
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int code, String msg) {
		dismissLoadingDialog();
		// An empty error text falls back to the generic "认证失败".
		ToastUtil.showToast(TextUtils.isEmpty(msg) ? "认证失败" : msg);
	}
}
