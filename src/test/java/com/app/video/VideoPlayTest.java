package com.app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.AppTest;
import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.VideoActivity;
import com.app.widget.UniversalVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 4: VideoActivity downloads the video URL from the server and plays it; an empty URL says "播放错误" and closes. */
public class VideoPlayTest extends AppTest {

	@Test
	public void downloadsAndPlaysOrClosesOnEmptyUrl() throws Exception {
		byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
		String url = server.files().put(video, "clip.mp4");

		Intent intent = new Intent(YYApplication.getInstance(), VideoActivity.class).putExtra("videoUrl", url);
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		final UniversalVideoView view = (UniversalVideoView) activity.findViewById(R.id.id_videoview_appointment);
		waitUntil(() -> shadowOf(view).getVideoPath() != null);
		File file = new File(shadowOf(view).getVideoPath());
		assertTrue(file.getPath(), file.getParent().endsWith("video"));
		assertArrayEquals(video, Files.readAllBytes(file.toPath()));
		shadowOf(view).getOnPreparedListener().onPrepared(null);

		Intent empty = new Intent(YYApplication.getInstance(), VideoActivity.class);
		final VideoActivity broken = Robolectric.buildActivity(VideoActivity.class, empty).setup().get();
		waitUntil(broken::isFinishing);
		assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
