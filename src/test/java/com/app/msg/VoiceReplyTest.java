package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.util.voice.VoicePathCache;
import com.app.widget.RecordingVoiceView;
import com.google.gson.JsonObject;
import com.yy.util.file.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Account;

/**
 * 录制语音 (started as from 我的): record, upload, play the recorded reply back; a failed upload closes the dialog and
 * says so; with no recording on this phone the label plays the voice the server has.
 */
public class VoiceReplyTest extends MsgTestBase {

	/** Holds the button for the given seconds; the recorder writes data while it is held. */
	private static void record(RecordingVoiceView button, int seconds, byte[] data) throws Exception {
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		if (data != null) {
			try (FileOutputStream out = new FileOutputStream(button.getFilePath())) {
				out.write(data);
			}
		}
		idleFor(seconds * 1000L);
		t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void recordsUploadsAndPlaysTheVoiceReply() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		Account me = user(1, "美美");
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		HomeActivity home = login(me);
		// what 我的 → 录制语音 starts (the 我的 tab's hearts animate without end under Robolectric's idle())
		TranscribeVoiceActivity voice = Robolectric.buildActivity(TranscribeVoiceActivity.class,
				new Intent(home, TranscribeVoiceActivity.class).putExtra("from", "mySpaceVoice")).setup().get();
		assertTrue(texts(view(voice, R.id.transcribevoice_action_bar_fragment)).contains("录制语音介绍"));
		RecordingVoiceView button = (RecordingVoiceView) view(voice, R.id.id_recording_voice_view);

		byte[] amr = "#!AMR\n0123456789".getBytes("UTF-8");
		record(button, 5, amr);
		waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, server.received("/setting/uploadVoice").get(0).get("timeLength").getAsInt());
		String url = me.profile.get("voiceUrl").getAsString();
		assertTrue(Arrays.equals(amr, server.files().byUrl(url).data));
		TextView label = (TextView) view(voice, R.id.id_voice_msg);
		assertEquals("5''", label.getText().toString());
		assertFalse(voice.getLoadingDialog().isShowing());

		// tapping the label plays the recorded file kept for me
		String path = VoicePathCache.getInstance().getVoicePath(me.id);
		assertNotNull(path);
		assertTrue(Arrays.equals(amr, java.nio.file.Files.readAllBytes(new File(path).toPath())));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
		label.performClick();
		waitUntil(() -> players.stream().anyMatch(p -> DataSource.toDataSource(path).equals(p.getDataSource())
				&& p.getState() == ShadowMediaPlayer.State.STARTED));

		// a recording that left no file: the server refuses it, the dialog closes, the user is told
		record(button, 4, null);
		waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.received("/setting/uploadVoice").size());
		assertFalse(voice.getLoadingDialog().isShowing());
	}

	@Test
	public void withNoRecordingHereTheLabelPlaysTheServersVoice() throws Exception {
		JsonObject replyCfg = server.settings.getAsJsonObject("config").getAsJsonObject("replyCfg");
		String url = server.files().put("#!AMR\n0123".getBytes("UTF-8"), "reply.amr");
		replyCfg.addProperty("voiceUrl", url);
		replyCfg.addProperty("voiceTime", 6);
		HomeActivity home = login(user(1, "美美"));
		TranscribeVoiceActivity voice = Robolectric.buildActivity(TranscribeVoiceActivity.class,
				new Intent(home, TranscribeVoiceActivity.class).putExtra("from", "mySpaceVoice")).setup().get();
		TextView label = (TextView) view(voice, R.id.id_voice_msg);
		assertEquals("6''", label.getText().toString());

		// the voice is fetched from the server into the audio folder, and played from there
		label.performClick();
		File fetched = new File(FileUtil.getAppDir(voice), "audio" + url.substring(url.lastIndexOf('/')));
		waitUntil(fetched::exists);
		replyCfg.remove("voiceUrl");
		replyCfg.remove("voiceTime");
	}
}
