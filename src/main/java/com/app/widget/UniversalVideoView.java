package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of VideoActivity: a VideoView that plays a local path or a URL, with its
 * controller bar (UniversalMediaController) attached.
 */
public class UniversalVideoView extends VideoView {

	private UniversalMediaController mediaController;

	public UniversalVideoView(Context context) {
		super(context);
	}

	public UniversalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMediaController(UniversalMediaController controller) {
		mediaController = controller;
		if (controller != null) {
			controller.setVideoView(this);
		}
	}

	public void startPlayback() {
		start();
		if (mediaController != null) {
			mediaController.updatePausePlay();
		}
	}

	public void pausePlayback() {
		pause();
		if (mediaController != null) {
			mediaController.updatePausePlay();
		}
	}

	public void seekToPosition(int msec) {
		seekTo(msec);
	}
}
