package com.app.xunyuan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.app.AppTest;
import com.app.R;
import com.app.YYApplication;
import com.app.account.AccountDao;
import com.app.config.AppConfig;
import com.app.model.AccountInfo;
import com.app.ui.activity.XunYuanActivity;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import server.Account;

/**
 * The app with its home-screen setting naming the swipe-card screen: a user whose account the app
 * saved starts it from the launcher and lands on XunYuanActivity.
 */
public abstract class XunYuanTestBase extends AppTest {

	private String homeClass;

	@Before
	public void nameTheCardScreen() throws Exception {
		homeClass = AppConfig.homeActivityClass;
		AppConfig.homeActivityClass = XunYuanActivity.class.getName();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO);
		// the fast-click guard is static: a clock value left by an earlier test must not drop a tap
		Field field = ToastUtil.class.getDeclaredField("lastClickTime");
		field.setAccessible(true);
		field.setLong(null, -100000L);
	}

	@After
	public void restoreHomeSetting() {
		AppConfig.homeActivityClass = homeClass;
	}

	/** A user with a head picture (a like without one is held back for a picture). */
	protected static Account userWithPicture(int gender, String nickName) {
		Account account = user(gender, nickName);
		JsonObject image = new JsonObject();
		image.addProperty("imageUrl", server.url() + "/file/none.jpg");
		image.addProperty("thumbnailUrl", server.url() + "/file/none.jpg");
		account.profile.add("image", image);
		return account;
	}

	/** Saves the user's account in the app as after an earlier login, and starts the app from its launcher. */
	protected static XunYuanActivity start(Account me) {
		AccountInfo info = new AccountInfo();
		info.setAccount(me.account);
		info.setPassword(me.password);
		info.setMemberId(me.id);
		final AccountDao dao = AccountDao.getInstance(YYApplication.getInstance());
		dao.saveAccount(info);
		// the account is saved on a thread of its own: read back until it is there
		final Object[] loaded = new Object[1];
		for (int i = 0; i < 500 && !(loaded[0] instanceof List && !((List<?>) loaded[0]).isEmpty()); i++) {
			loaded[0] = null;
			dao.loadAccounts(result -> loaded[0] = result);
			while (loaded[0] == null) {
				idleFor(10);
			}
		}
		// a returning user: the one-time swipe guide (which plays drags of its own) was shown before
		AppSettings.getInstance().putBoolean("zzSlideHint", true);
		launch();
		return next(XunYuanActivity.class);
	}

	/** Waits until the cards show (the searching view gone). */
	protected static RecyclerView cards(XunYuanActivity screen, int count) {
		final RecyclerView rv = (RecyclerView) view(screen, R.id.rv);
		waitUntil(() -> rv.isShown() && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
				&& rv.getChildCount() > 0);
		return rv;
	}

	/**
	 * Runs the app's posted work one task at a time (the clock moves on to each) until the condition holds: the
	 * played swipe, then the server's answer. One task at a time, because a running endless animation (the ripple,
	 * the hearts of the match dialog) would keep a fixed-length idle from ever ending.
	 */
	protected static void idleUntil(Callable<Boolean> condition) {
		try {
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).runOneTask();
				if (condition.call()) {
					return;
				}
				if (shadowOf(Looper.getMainLooper()).isIdle()) {
					// the server answers on another thread
					Thread.sleep(10);
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets the app's clock run on (delayed work, animations and the played swipe run). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
