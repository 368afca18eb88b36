package com.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.AppTest;
import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Account;

/** Logs a user in from the launcher to the home screen, and reaches its tabs. */
public abstract class HomeTestBase extends AppTest {

	protected static HomeActivity login(Account me) {
		launch();
		return login(next(LoginActivity.class), me);
	}

	/** Logs in on the login screen to the home screen. */
	protected static HomeActivity login(LoginActivity login, Account me) {
		((EditText) view(login, R.id.input_account)).setText(me.account);
		((EditText) view(login, R.id.input_password)).setText(me.password);
		view(login, R.id.btn_login).performClick();
		// the permission screen that the login may open first is left aside
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent() != null
				&& HomeActivity.class.getName().equals(started[0].getComponent().getClassName()));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// from here animation frames run only as the test clock moves, every 50 ms of it: the home
		// screen animates without end (flying hearts, spinners), which would keep the clock running
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
		ShadowChoreographer.setPaused(true);
		return home;
	}

	/** The tab button at index (0 约会, 1 附近, 2 信箱, 3 我的). */
	protected static View tab(HomeActivity home, int index) {
		return ((ViewGroup) view(home, R.id.tab_fragment_bar)).getChildAt(index);
	}

	/**
	 * Lets the app's clock run on in steps of 500 ms (with a short real pause for the server's
	 * answers) until the condition holds, for at most maxMillis of the app's clock.
	 */
	protected static void idleUntil(long maxMillis, Callable<Boolean> condition) {
		try {
			for (long t = 0; !condition.call(); t += 500) {
				if (t > maxMillis) {
					throw new AssertionError("not within " + maxMillis + " ms");
				}
				idleFor(500);
				Thread.sleep(50);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the app's clock run on (delayed work runs). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
