package com.app.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SettingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Account;

/** Logs a user in and opens the settings list from 我的; finds rows and dialog buttons. */
public abstract class SettingsTestBase extends HomeTestBase {

	/** Logs in (launcher, login screen, home) and opens 我的 → settings. */
	protected static SettingActivity settings(Account me) {
		HomeActivity home = login(me);
		waitFor(() -> YYApplication.getInstance().getConfigInfo() != null);
		return settings(home);
	}

	/** Opens 我的 → settings on the home screen. */
	protected static SettingActivity settings(HomeActivity home) {
		tab(home, 3).performClick();
		view(home, R.id.img_setting).performClick();
		SettingActivity settings = nextScreen(SettingActivity.class);
		waitFor(() -> server.received("/setting/checkVersion").size() > 0);
		return settings;
	}

	/** The names of the rows the settings list shows, top to bottom. */
	protected static List<String> rows(SettingActivity settings) {
		ListView list = (ListView) view(settings, R.id.setting_listview);
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null && adapter.getItemViewType(i) == 1) {
				names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.setting_item_name)).getText().toString());
			}
		}
		return names;
	}

	/** The new-version badge of the row of that name, as the list draws it. */
	protected static TextView rowBadge(SettingActivity settings, String name) {
		ListView list = (ListView) view(settings, R.id.setting_listview);
		return (TextView) list.getAdapter().getView(position(list, name), null, list).findViewById(R.id.new_version_text_view);
	}

	/** Taps the row of that name. */
	protected static void clickRow(SettingActivity settings, String name) {
		ListView list = (ListView) view(settings, R.id.setting_listview);
		int position = position(list, name);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static int position(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null && adapter.getItemViewType(i) == 1 && name.contentEquals(
					((TextView) adapter.getView(i, null, list).findViewById(R.id.setting_item_name)).getText())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Runs the main looper, letting its clock run on (view traversals and the work queued behind them run too),
	 * until the condition holds; a time-out tells the last toast and what the server got.
	 */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting; toast " + ShadowToast.getTextOfLatestToast() + "; server got " + got());
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the app starts a screen, then checks its class and starts it. */
	protected static <T extends Activity> T nextScreen(Class<T> screen) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(screen);
	}

	private static String got() {
		StringBuilder sb = new StringBuilder();
		for (String path : new String[]{"/setting/checkVersion", "/setting/modifyPwd", "/user/logoff", "/setting/uploadGeTuiId",
				"/setting/modifyServiceCondition", "/setting/modifyServiceIntroduction", "/setting/unsubscribeService"}) {
			sb.append(path).append('=').append(server.received(path)).append(' ');
		}
		return sb.toString();
	}

	/** Taps a button (R.id.common_dialog_ok / _cancel) of the CommonDiaLog that the screen shows. */
	protected static void dialogButton(FragmentActivity activity, String tag, int buttonId) {
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(dialog.getDialog().isShowing());
		dialog.getDialog().findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
