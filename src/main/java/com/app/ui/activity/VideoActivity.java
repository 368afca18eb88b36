/*
 * Plays a video named by the "videoUrl" extra after first downloading it into the app's video
 * directory. onCreate binds the view and starts a FileDownloadRequest. On success the local path
 * replaces videoUrl; on error the value received is kept, and either way playVideo starts
 * playback. The position saved in onPause is restored in onRestart.
 */
package com.app.ui.activity;

import com.app.R;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.app.widget.UniversalMediaController;
import com.app.widget.UniversalVideoView;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.util.file.FileUtil;
import com.yy.util.file.FileDownloadRequest;

/**
 * 播放视频界面，支持在线地址和本地地址播放
 */
public class VideoActivity extends YYBaseActivity {

    private UniversalVideoView videoview_appointment;
    private String videoUrl;
    /**
     * Position saved in onPause; 0 means nothing to resume, so onRestart skips the seek.
     */
    private int currentPosition;


    /**
     * Folder under the app directory where downloaded videos are written.
     */
    protected final String downloadDir = FileUtil.getAppDir(BaseApplication.getInstance()).getAbsolutePath() + "/video/";
    private FileDownloadRequest videoRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_layout);

        final String data = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(data)) {
            videoUrl = data;
        }
        initView();
        UmsAgent.onEvent(this, "clickVideoPlay");

        createVideoRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoview_appointment != null && currentPosition != 0) {
            videoview_appointment.seekToPosition(currentPosition);
            videoview_appointment.startPlayback();
        }
    }

    private void createVideoRequest() {
        showLoadingDialog("正在加载..");
        videoRequest = new FileDownloadRequest(BaseApplication.getInstance().getRequestQueue(), videoUrl, downloadDir, new Response.Listener<String>() {
            @Override
            public void onResponse(String path) {
                // Playback switches to the downloaded local file.
                videoUrl = path;
                playVideo();
                videoRequest = null;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Playback falls back to videoUrl as received.
                playVideo();
                videoRequest = null;
            }
        });
    }

    private void playVideo() {
        // A missing or empty extra leaves videoUrl unset, so the error is shown and the screen
        // closes.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showToast("播放错误");
            dismissLoadingDialog();
            finish();
            return;
        }
        if (videoview_appointment == null) {
            initView();
        }
        videoview_appointment.requestFocus();
        videoview_appointment.setVideoPath(videoUrl);
        videoview_appointment.startPlayback();
        videoview_appointment.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Closes the loading dialog opened in createVideoRequest once the video is ready.
                dismissLoadingDialog();
            }
        });
        videoview_appointment.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        videoview_appointment.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissLoadingDialog();
                ToastUtil.showToast("播放错误");
                finish();
                // Returning true marks the error as handled after the screen is closed.
                return true;
            }
        });
    }

    private void initView() {
        videoview_appointment = (UniversalVideoView) findViewById(R.id.id_videoview_appointment);
        UniversalMediaController mc = (UniversalMediaController) findViewById(R.id.id_media_controller);
        videoview_appointment.setMediaController(mc);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoview_appointment != null) {
            currentPosition = videoview_appointment.getCurrentPosition();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running would play into the closed screen.
        if (videoRequest != null) {
            videoRequest.cancel();
            videoRequest = null;
        }
        if (videoview_appointment != null) {
            videoview_appointment = null;
        }
    }
}
