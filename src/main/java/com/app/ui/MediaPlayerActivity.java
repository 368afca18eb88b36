package com.app.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.app.YYApplication;
import com.app.model.response.CheckVersionResponse;
import com.app.service.DownloadService;
import com.yy.dialog.DialogParams;
import com.yy.media.PlayerCallback;
import com.yy.util.AudioPlayer;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

/**
 * Base of the home and call screens: YYBaseActivity with a sound player (AudioPlayer) and the
 * new-version notice.
 */
public class MediaPlayerActivity extends YYBaseActivity {

	private AudioPlayer audioPlayer;

	private AudioPlayer getAudioPlayer() {
		if (audioPlayer == null) {
			audioPlayer = new AudioPlayer();
		}
		return audioPlayer;
	}

	/**
	 * Plays the sound at the path: a local file, an asset ("file:///android_asset/...") or a URL
	 * (downloaded first). A sound already playing stops.
	 */
	public void play(String path) {
		if (path == null || path.length() == 0) {
			return;
		}
		AudioPlayer player = getAudioPlayer();
		player.stop();
		player.setSource(path);
	}

	/** Plays the last sound again from its start. */
	public void reStart() {
		getAudioPlayer().play();
	}

	public void stop() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	public void release() {
		if (audioPlayer != null) {
			audioPlayer.release();
		}
	}

	public boolean isPlaying() {
		return audioPlayer != null && audioPlayer.isPlaying();
	}

	/** Completion and errors of the sounds. */
	public void setPlaySoundListener(PlayerCallback callback) {
		getAudioPlayer().setPlayerCallback(callback);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		getAudioPlayer().setPreparedListener(listener);
	}

	/**
	 * When the version check found a newer version: a dialog with its text; OK downloads it.
	 */
	public void showUpdateVersionInfo() {
		final CheckVersionResponse response = YYApplication.getInstance().getCheckVersionResponse();
		if (response == null || response.getIsUpdate() != 1 || isFinishing()) {
			return;
		}
		DialogParams params = new DialogParams();
		params.setTitle(getString(com.app.R.string.str_renmevo_dialog_title));
		params.setMessage(response.getUpdateInfo());
		ArrayList<String> buttons = new ArrayList<String>();
		buttons.add("取消");
		buttons.add("确定");
		params.setButtons(buttons);
		showNotificationDialog(params, new NotificationDialog.NotificationListener() {
			@Override
			public void onCancel(NotificationDialog dialog) {
			}

			@Override
			public void OnClick(NotificationDialog dialog, DialogParams dialogParams, View view, int index) {
				dialog.dismiss();
				if (index == 1) {
					Intent intent = new Intent(MediaPlayerActivity.this, DownloadService.class);
					intent.putExtra("url", response.getUrl());
					startService(intent);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
