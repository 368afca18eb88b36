package com.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.AppTest;
import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;

import java.time.Duration;

import server.Account;

/** Logs a user in from the launcher to the home screen, and reaches its tabs. */
public abstract class HomeTestBase extends AppTest {

	protected static HomeActivity login(Account me) {
		launch();
		LoginActivity login = next(LoginActivity.class);
		((EditText) view(login, R.id.input_account)).setText(me.account);
		((EditText) view(login, R.id.input_password)).setText(me.password);
		view(login, R.id.btn_login).performClick();
		return next(HomeActivity.class);
	}

	/** The tab button at index (0 约会, 1 附近, 2 信箱, 3 我的). */
	protected static View tab(HomeActivity home, int index) {
		return ((ViewGroup) view(home, R.id.tab_fragment_bar)).getChildAt(index);
	}

	/** Lets the app's clock run on (delayed work runs). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
