/*
 * A press-to-record button: ACTION_DOWN in onTouchEvent starts a MediaRecorder writing an AMR
 * file, and ACTION_UP or ACTION_CANCEL calls finish. While recording, a tick on the main handler
 * reports elapsed seconds each second and calls finish itself once the limit is reached. finish
 * stops and releases the recorder. It then either deletes a recording shorter than minLimit and
 * reports an error, or hands the file to onComplete. The recording flag gates each step, so a
 * press starts at most one recording and finishes it once.
 */
package com.app.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yy.BaseApplication;
import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;

import java.io.File;

/**
 * 按住录音按钮: records AMR while pressed. Releasing ends the recording; at the time limit it ends
 * by itself. A recording shorter than the minimum is dropped with an error.
 */
public class RecordingVoiceView extends TextView {

	public interface OnRecordingListener {
		void onStart();

		/** Seconds recorded so far. */
		void onProgress(int progress);

		void onStop();

		void onError(String errorMsg);

		/**
		 * @param filePath     the recorded file
		 * @param fileId       the file's name without its extension
		 * @param timeLength   seconds recorded
		 * @param autoFinished true when the time limit ended it
		 */
		void onComplete(String filePath, String fileId, int timeLength, boolean autoFinished);
	}

	private static final String RECORD_DIR = "record";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRecordingListener listener;
	/**
	 * In milliseconds, while minLimit is in seconds; the defaults give 60 s and 1 s.
	 */
	private int limit = 60 * 1000; // ms
	private int minLimit = 1; // s
	private MediaRecorder recorder;
	private File file;
	private long startTime;
	private boolean recording;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!recording) {
				return;
			}
			long elapsed = SystemClock.elapsedRealtime() - startTime;
			// Checked once a second, so the limit is met on the first tick at or past it, up to a
			// second late when the limit is not a whole number of seconds.
			if (elapsed >= limit) {
				finish(true);
				return;
			}
			if (listener != null) {
				// Whole seconds, truncated: 2500 ms reports 2.
				listener.onProgress((int) (elapsed / 1000));
			}
			handler.postDelayed(this, 1000);
		}
	};

	public RecordingVoiceView(Context context) {
		this(context, null);
	}

	public RecordingVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setText("按住 录音");
	}

	/** The longest recording, in milliseconds. */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** The shortest recording, in seconds. */
	public void setMinLimit(int minLimit) {
		this.minLimit = minLimit;
	}

	public void setOnRecordingListener(OnRecordingListener listener) {
		this.listener = listener;
	}

	/** The file of the current or last recording. */
	public String getFilePath() {
		return file != null ? file.getAbsolutePath() : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				start();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (recording) {
					finish(false);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void start() {
		// A second DOWN during a recording is ignored, so the running recorder is not replaced.
		if (recording) {
			return;
		}
		File dir = new File(FileUtil.getAppDir(BaseApplication.getInstance()), RECORD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A timestamp in the name gives each press its own file.
		file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// On failure the flag stays false, so the following UP does nothing and no tick is
			// posted.
			AppLogger.logException(e);
			releaseRecorder();
			if (listener != null) {
				listener.onError("录音失败，请检查录音权限");
			}
			return;
		}
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		setText("松开 结束");
		if (listener != null) {
			listener.onStart();
		}
		handler.postDelayed(tick, 1000);
	}

	private void finish(boolean autoFinished) {
		recording = false;
		handler.removeCallbacks(tick);
		// Truncated to whole seconds: 1.9 s counts as 1 and 0.8 s as 0, which a minLimit of 1
		// drops.
		int timeLength = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		try {
			// stop() throws when almost nothing was recorded; the exception is caught so the
			// recorder is still released.
			recorder.stop();
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		releaseRecorder();
		setText("按住 录音");
		if (listener != null) {
			listener.onStop();
		}
		if (timeLength < minLimit) {
			file.delete();
			if (listener != null) {
				listener.onError("录音时间太短");
			}
			return;
		}
		if (listener != null) {
			String name = file.getName();
			// The id is the file name without its extension: "voice_123.amr" gives "voice_123".
			listener.onComplete(file.getAbsolutePath(), name.substring(0, name.lastIndexOf('.')), timeLength, autoFinished);
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window stops quietly: the listener is not called, the recorder is released
		// without stop, and the file stays.
		if (recording) {
			recording = false;
			handler.removeCallbacks(tick);
			releaseRecorder();
		}
	}
}
