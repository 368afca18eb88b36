/*
 * Holds one centred text button. Clicking it toggles play and pause on the attached
 * UniversalVideoView, and its label mirrors that view's state. The video view links itself here
 * through setVideoView when it is given this controller. It calls updatePausePlay after its own
 * start and pause, so the label follows.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The controller bar under the video of VideoActivity: one button that pauses and resumes the
 * attached UniversalVideoView.
 */
public class UniversalMediaController extends FrameLayout {

	private final TextView pausePlay;
	private UniversalVideoView videoView;

	public UniversalMediaController(Context context) {
		this(context, null);
	}

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		pausePlay = new TextView(context);
		pausePlay.setTextColor(0xFFFFFFFF);
		pausePlay.setGravity(Gravity.CENTER);
		addView(pausePlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		pausePlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until a video view is attached, clicks do nothing.
				if (videoView == null) {
					return;
				}
				if (videoView.isPlaying()) {
					videoView.pausePlayback();
				} else {
					videoView.startPlayback();
				}
			}
		});
		updatePausePlay();
	}

	void setVideoView(UniversalVideoView view) {
		videoView = view;
		updatePausePlay();
	}

	void updatePausePlay() {
		// The label reads isPlaying at the moment of the call. It shows "||" while playing and the
		// play sign otherwise, including before any view is attached.
		pausePlay.setText(videoView != null && videoView.isPlaying() ? "||" : "\u25B6");
	}
}
