/*
 * Launch screen that requests the start settings and loads the saved accounts at the same time.
 * The one callback handles both replies by their response type. A successful initApp stores the
 * agreement and aptitude settings. A successful login stores the user, session and flags on the
 * application, saves the account again, and opens the home screen. A login failure, a missing user
 * in the reply, or no usable saved account sends the user to the login screen. Either path
 * finishes this activity, so Back does not return here.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.R;
import com.app.YYApplication;
import com.app.account.AccountDao;
import com.app.api.RequestManager;
import com.app.config.AppConfig;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.LoginRequest;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.time.TimeFormatter;

import java.util.List;

/**
 * The launcher. It asks the server's start settings (/sys/initApp), then logs in with the newest
 * saved account and opens the home screen named by AppConfig.homeActivityClass; without a saved
 * account, or when that login fails, it opens the login screen.
 */
public class WelcomeActivity extends YYBaseActivity implements ResponseCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		YYApplication.getInstance().initDeviceInfo();
		// This request and the account load below are both started here; each lands in this
		// activity's callbacks on its own.
		RequestManager.getInstance().request(InitAppResponse.class, this);
		AccountDao.getInstance(mContext).loadAccounts(new AccountDao.ResultCallback<List<AccountInfo>>() {
			@Override
			public void callBack(List<AccountInfo> result) {
				// The screen may already be closing when the accounts arrive; going on would start
				// a second screen over a finished one.
				if (isFinishing()) {
					return;
				}
				AccountInfo info = result != null && !result.isEmpty() ? result.get(0) : null;
				// A login needs both an account and a password; an entry with either one empty
				// goes to the login screen instead.
				if (info != null && !StringUtils.isEmpty(info.getAccount()) && !StringUtils.isEmpty(info.getPassword())) {
					login(info.getAccount(), info.getPassword());
				} else {
					startLoginActivity();
				}
			}
		});
	}

	@Override
	protected boolean canShowHeadMenu() {
		return false;
	}

	private void login(String account, String password) {
		// The device id is read from a private preferences file named after the package, and is
		// empty when none has been stored.
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE);
		String deviceId = preferences.getString("device_id", "");
		// The two literal arguments are passed as they stand; the login reply arrives in onSuccess
		// or onFailure.
		RequestManager.getInstance().sendRequest(new LoginRequest(account, password, 0, null, deviceId), LoginResponse.class, this);
	}

	private void startLoginActivity() {
		startActivity(new Intent(mContext, LoginActivity.class));
		finish();
	}

	/** Opens the home screen by its class name, so that a missing class leads to the login screen. */
	private void startHomeActivity() {
		Class<?> homeClass;
		try {
			// A class name that does not load is logged and sends the user to the login screen.
			homeClass = Class.forName(AppConfig.homeActivityClass);
		} catch (ClassNotFoundException e) {
			AppLogger.logException(e);
			startLoginActivity();
			return;
		}
		// a notification's extras ("from", "user", "type", "url", "code") go on to the home screen
		startActivity(new Intent(mContext, homeClass).putExtras(getIntent()));
		finish();
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		// Settings from initApp are stored whenever they arrive, whether before or after the login
		// reply.
		if (response instanceof InitAppResponse) {
			InitAppResponse initApp = (InitAppResponse) response;
			AppSettings settings = AppSettings.getInstance();
			settings.putInt("isCheckAgreement", initApp.getIsCheckAgreement());
			settings.putString("registerAgreementUrl", initApp.getRegisterAgreementUrl());
			settings.putString("privacyAgreementUrl", initApp.getPrivacyAgreementUrl());
			settings.putString("businessAptitudeUrl", initApp.getBusinessAptitudeUrl());
		} else if (response instanceof LoginResponse) {
			LoginResponse loginInfo = (LoginResponse) response;
			User loginUser = loginInfo.getUser();
			YYApplication application = YYApplication.getInstance();
			// The ad config is taken even when the reply has no user.
			if (loginInfo.getThirdAdConfig() != null) {
				application.setThirdAdConfig(loginInfo.getThirdAdConfig());
			}
			// A reply without a user counts as a failed login.
			if (loginUser == null) {
				startLoginActivity();
				return;
			}
			application.setCurrentUser(loginUser);
			application.setSessionId(loginInfo.getSessionId());
			application.setShowSayHelloButlerDialog(loginInfo.getIsShowSayHelloButlerDialog());
			// The account is saved again with the time of this login. This updates the stored
			// entry that the launcher reads on its next start.
			if (!StringUtils.isEmpty(loginUser.getAccount())) {
				AccountInfo accountInfo = new AccountInfo();
				accountInfo.setPassword(loginUser.getPassword());
				accountInfo.setAccount(loginUser.getAccount());
				accountInfo.setMemberId(loginUser.getId());
				accountInfo.setTime(TimeFormatter.format("yyyy-MM-dd HH:mm:ss"));
				AccountDao.getInstance(mContext).saveAccount(accountInfo);
			}
			isCheckVersion();
			startHomeActivity();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// Only a failed login leaves this screen. A failed initApp is ignored, so the login path
		// still decides where to go.
		if ("/user/login".equals(apiName)) {
			startLoginActivity();
		}
	}
}
