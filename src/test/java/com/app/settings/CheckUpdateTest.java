/*
 * Checks the update flow: the server publishes version 2.0 with a 1 MiB package, the settings row
 * shows the 新 badge, and OK in its dialog starts the download service with the package URL. The
 * service is built and started by hand. Its worker thread downloads the package, shows a progress
 * notification and clears it. It then stops itself and starts an install view whose file must
 * match the published bytes. A second start command repeats the download.
 */
package com.app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.R;
import com.app.YYApplication;
import com.app.service.DownloadService;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import server.SettingApi;

/** A newer version on the server shows "新"; OK in its dialog downloads the package with a progress notification. */
public class CheckUpdateTest extends SettingsTestBase {

	@Test
	public void newVersionIsDownloadedFromTheServer() throws Exception {
		// Random with a fixed seed fills the package with the same bytes on every run, so the
		// final byte comparison is repeatable.
		byte[] apk = new byte[1024 * 1024];
		new Random(1).nextBytes(apk);
		String url = server.area(SettingApi.class).publishVersion("2.0", "修复问题", apk);

		SettingActivity settings = settings(user(0, "阿强"));
		waitFor(() -> YYApplication.getInstance().hasNewVersion());
		assertEquals("新", rowBadge(settings, "检查更新").getText().toString());

		clickRow(settings, "检查更新");
		dialogButton(settings, "dialog", R.id.common_dialog_ok);
		Intent start = shadowOf(settings).getNextStartedService();
		// Services started earlier sit in the same queue, so entries are skipped until the
		// download service's intent comes up.
		while (start != null && !DownloadService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(settings).getNextStartedService(); // the keep-alive services started with the app
		}
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		assertEquals(url, start.getStringExtra("url"));

		DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
		// Start ids 1 and 2 for the two commands stand for separate requests to the same service
		// instance.
		service.onStartCommand(start, 0, 1);
		assertEquals("开始下载。。。", ShadowToast.getTextOfLatestToast());
		// the worker reports progress in the notification; the main thread is not run meanwhile, so the last one stays
		ShadowNotificationManager notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
		// The worker runs on its own thread while the main looper is not driven. This loop
		// therefore polls by wall clock, up to ten seconds in 20 ms steps, instead of using
		// waitFor.
		long end = System.currentTimeMillis() + 10000;
		while (notifications.getNotification(123456) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no download");
			}
			Thread.sleep(20);
		}
		assertNotNull(notifications.getNotification(123456).contentView);

		waitFor(() -> shadowOf(service).isStoppedBySelf());
		// Once the service has stopped itself, no notification may remain.
		assertEquals(0, notifications.size());
		Intent install = shadowOf(YYApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data is a file Uri; its path is read back, and the file must hold
		// exactly the published bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(Uri.parse(install.getDataString()).getPath()).toPath()));

		// asked for again, the service shows the new download's progress too
		service.onStartCommand(start, 0, 2);
		end = System.currentTimeMillis() + 10000;
		while (notifications.getNotification(123456) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no progress of the second download");
			}
			Thread.sleep(20);
		}
		waitFor(() -> notifications.size() == 0);
	}
}
