package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.Account;
import server.Server;

/**
 * Base of the app's tests: a server replacement of its own for each test class (the app is pointed at it through
 * the app.server.url setting), and helpers to start the app from its launcher and wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static Server server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = Server.start();
		System.setProperty("app.server.url", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The app's singletons that hold a context or server state; Robolectric makes a new application per test. */
	private static final String[] SINGLETONS = {"com.app.account.AccountDao", "com.app.account.DbManager",
			"com.app.api.RequestManager", "com.app.util.prefs.AppSettings", "com.sp.session.SessionPreferences",
			"com.app.util.voice.VoicePathCache", "com.app.util.map.MapHelper", "com.app.tencent.WxPayHelper",
			"com.sp.core.VideoLauncher", "com.yy.util.DialogHelper", "com.app.model.PayDialogCfg",
			"com.app.model.SeniorMemberCfg", "com.app.model.SignCfg", "com.app.model.SuperSayHelloCfg",
			"com.app.model.NewVipCfg", "com.app.model.RegRedPacketCfg", "com.app.model.OnlineGirlCfg",
			"com.app.widget.dialog.CustomDialog", "com.app.widget.SmileyParser"};

	/** Forgets the singletons and the fast-click guard, as a new process would. */
	@After
	public void forgetSingletons() throws Exception {
		com.app.api.RequestManager.getInstance().cancelAll();
		for (String name : SINGLETONS) {
			Class<?> cls = Class.forName(name);
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
						&& !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		Field lastClick = com.app.util.ToastUtil.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
	}

	/** A user that the server holds already (as after a registration elsewhere). */
	protected static Account user(int gender, String nickName) {
		Account account = server.createAccount("pw" + server.randomDigits(4));
		account.gender = gender;
		account.age = 25;
		account.nickName = nickName;
		return account;
	}

	/** Runs the main looper until the condition holds: the app's requests answer from other threads. */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			// the clock moves on too: a redraw holds back what is queued behind it until its frame runs
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				// what the condition looks at is not there yet
				last = e;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting", last);
	}

	/** Starts the app from its launcher (WelcomeActivity). */
	protected static Activity launch() {
		return start(new Intent(Intent.ACTION_MAIN).setClassName("com.app", "com.app.ui.activity.WelcomeActivity"));
	}

	/** Waits for the next screen that the app starts, checks its class and starts it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> screen) {
		final Intent[] started = new Intent[1];
		// AndPermission's own screen, which asks for the permissions, is passed over
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent() != null
				&& !started[0].getComponent().getClassName().startsWith("com.yanzhenjie.permission."));
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return (T) start(started[0]);
	}

	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts and hints that the screen shows, one a line (what a person reads on it). */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				sb.append(text.getText()).append('\n');
			} else if (text.getHint() != null) {
				sb.append(text.getHint()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	protected static View view(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		return view;
	}

	/** A small picture file, as the album would hand it over. */
	protected static java.io.File picture() throws IOException {
		java.io.File file = java.io.File.createTempFile("photo", ".png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** In the shown picture dialog: the album hands over a picture, which the crop screen cuts square. */
	protected static void pickHeadPicture(android.support.v4.app.FragmentActivity host) throws IOException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
				host.getSupportFragmentManager().findFragmentByTag("insertPicture");
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(host);
		while (shadow.getNextStartedActivityForResult() != null) {
			// screens the host asked for earlier (a permission page)
		}
		picker.getDialog().findViewById(R.id.insert_picture_album).performClick();
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture())));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		Activity clip = Robolectric.buildActivity(com.yy.ui.BaseClipImageActivity.class, crop).setup().get();
		clip.findViewById(R.id.action_bar_right_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		shadow.receiveResult(crop, Activity.RESULT_OK, null);
	}
}
