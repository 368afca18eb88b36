/*
 * Builds VideoActivity directly from intents whose videoUrl points at a file served by the test
 * server. The first test waits until the video view is given the downloaded file's path, and
 * checks that the file sits in a video folder and holds the served bytes. It then fires the
 * prepared callback. A second activity with no URL must finish with an error toast and no dialog
 * showing. The second test holds the file server's monitor through the activity's whole life,
 * waits for the file to appear, and checks that the view never got a path.
 */
package com.app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.AppTest;
import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.VideoActivity;
import com.app.widget.UniversalVideoView;
import com.yy.util.file.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * VideoActivity downloads the video URL from the server and plays it; an empty URL says "播放错误" and closes;
 * a screen closed before the download ends plays nothing.
 */
public class VideoPlayTest extends AppTest {

	@Test
	public void downloadsAndPlaysOrClosesOnEmptyUrl() throws Exception {
		// Small fixed content, compared byte for byte with the downloaded file below.
		byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
		String url = server.files().put(video, "clip.mp4");

		Intent intent = new Intent(YYApplication.getInstance(), VideoActivity.class).putExtra("videoUrl", url);
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		final UniversalVideoView view = (UniversalVideoView) activity.findViewById(R.id.id_videoview_appointment);
		// The path is set only after the download finishes off the main thread, so wait for it.
		waitUntil(() -> shadowOf(view).getVideoPath() != null);
		File file = new File(shadowOf(view).getVideoPath());
		assertTrue(file.getPath(), file.getParent().endsWith("video"));
		assertArrayEquals(video, Files.readAllBytes(file.toPath()));
		// Calls the activity's prepared listener by hand, with a null player, to run its code for
		// playback being ready.
		shadowOf(view).getOnPreparedListener().onPrepared(null);

		// No videoUrl extra at all, which is the empty-URL case.
		Intent empty = new Intent(YYApplication.getInstance(), VideoActivity.class);
		final VideoActivity broken = Robolectric.buildActivity(VideoActivity.class, empty).setup().get();
		waitUntil(broken::isFinishing);
		assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
		// The latest dialog shown must no longer be showing once the activity finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void closingBeforeTheDownloadEndsPlaysNothing() throws Exception {
		String url = server.files().put(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, "late.mp4");
		Intent intent = new Intent(YYApplication.getInstance(), VideoActivity.class).putExtra("videoUrl", url);
		UniversalVideoView view;
		synchronized (server.files()) {
			// the server hands out its files only once the screen is closed
			ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
			view = (UniversalVideoView) controller.get().findViewById(R.id.id_videoview_appointment);
			controller.pause().stop().destroy();
		}

		// The download target is the app directory's video folder plus the URL's last path
		// segment; a URL ending in /x.mp4 gives video/x.mp4.
		File file = new File(FileUtil.getAppDir(YYApplication.getInstance()), "video" + url.substring(url.lastIndexOf('/')));
		waitUntil(file::exists);
		// After the file appears, time on the other thread and 100 ms of main-looper time let any
		// callback of the finished download post and run before the check.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(shadowOf(view).getVideoPath());
	}
}
