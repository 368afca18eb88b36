/*
 * Drives an incoming voice-invitation screen. On open it plays a ringtone, animates dots after the
 * status text, and fills the caller's name, tip and avatar from the PushMsgEvent in the launching
 * intent. Tapping listen sends a SponsorVideoRequest for that caller. A successful reply shows any
 * system message, then plays the reply's voice clip in a second layout, and a chronometer starts
 * once the clip is prepared. When the clip ends, the screen either opens a payment web dialog or
 * shows a BottomDialog. Hangup, close and the web dialog's close result all end in finish, which
 * stops the animation and chronometer and releases the player.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.PushMsgEvent;
import com.app.event.PushUser;
import com.app.model.request.SponsorVideoRequest;
import com.app.model.response.SponsorVideoResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.util.DrawableUtils;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.BottomDialog;
import com.yy.media.PlayerCallback;
import com.yy.util.AppLogger;
import com.yy.util.DeviceUtil;
import com.yy.util.http.ResponseCallback;

public class AudioInvitationActivity extends MediaPlayerActivity implements com.yy.media.PlayerCallback {

    private TextView tipState;
    private TextView tvName;
    private TextView tvNickName;
    private TextView tvCallState;
    private TextView tvTip;
    private ImageView ivBg;
    private ImageView ivHeader;
    private View hangup;
    private View listen;
    private Chronometer chronometer;
    private View bottomLayout;
    private View rl1;
    private View rl2;
    private View rlTip;

    /**
     * Caller data from the push event. bindData sets it, and playVoice's completion reads it for
     * the bottom dialog.
     */
    private PushUser pushUser;
    private int index = 0;
    /**
     * Caller id from the push user. While it is empty, tapping listen does nothing.
     */
    private String id;

    /**
     * Reposts itself every 500 ms, so one full dot cycle takes 1.5 s. It runs until finish or
     * onDestroy removes it.
     */
    private Runnable updateRun = new Runnable() {
        @Override
        public void run() {
            index++;
            if (index == 1) {
                tipState.setText("语音邀请.");
            } else if (index == 2) {
                tipState.setText("语音邀请..");
            } else if (index == 3) {
                tipState.setText("语音邀请...");
                index = 0;
            }
            handler.postDelayed(this, 500);
        }
    };
    /**
     * updateRun is declared before this field but only reads it when it runs, which is after
     * handler.post, so the field is already set by then.
     */
    private Handler handler = new Handler();

    @Override
    protected void immerseStatusBar() {
        // 保持默认状态栏样式
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_invitation);
        // Registering this activity as the callback makes the ringtone's completion call
        // onCompletion here.
        setPlaySoundListener(this);
        initViews();
        bindData();
    }

    private void bindData() {
        // The ringtone starts before the intent is read, so it plays even when the intent carries
        // no push event.
        play("file:///android_asset/live_call_sound.mp3");
        Intent intent = getIntent();
        if (intent != null) {
            PushMsgEvent pushMsgEvent = (PushMsgEvent) intent.getSerializableExtra(PushMsgEvent.class.getSimpleName());
            if (pushMsgEvent != null && pushMsgEvent.getPushUser() != null) {
                this.pushUser = pushMsgEvent.getPushUser();
                this.id = pushUser.getId();
                tvName.setText("来自" + pushUser.getNickName());
                tvNickName.setText(pushUser.getNickName());
                tvTip.setText(pushMsgEvent.getText());
                String imageUrl = pushUser.getImageUrl();
                // A relative avatar path gets the server URL added in front, for example
                // "/img/a.jpg" becomes serverUrl + "/img/a.jpg". The result is written back into
                // pushUser so the bottom dialog later gets the full URL too.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                    imageUrl = YYApplication.getInstance().getServerUrl() + imageUrl;
                    pushUser.setImageUrl(imageUrl);
                }
                if (!TextUtils.isEmpty(pushUser.getImageUrl())) {
                    // The same bitmap fills both the blurred background and the round header. On a
                    // load error, both views keep their layout images.
                    YYApplication.getInstance().getImageLoader().get(pushUser.getImageUrl(), new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            Bitmap bitmap = response.getBitmap();
                            if (bitmap != null) {
                                ivBg.setImageBitmap(bitmap);
                                ivHeader.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
            }
        }
    }

    private void initViews() {
        tipState = (TextView) findViewById(R.id.id_video_state);
        tvName = (TextView) findViewById(R.id.id_video_name);
        tvNickName = (TextView) findViewById(R.id.nick_name);
        tvCallState = (TextView) findViewById(R.id.tv_call_sate);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        hangup = findViewById(R.id.tv_hangup);
        listen = findViewById(R.id.tv_listen);
        chronometer = (Chronometer) findViewById(R.id.tv_countdown);
        bottomLayout = findViewById(R.id.bottomLayout);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rlTip = findViewById(R.id.rl_tip);

        // Gives the tip panel a semi-transparent black background with 10 dp rounded corners.
        rlTip.setBackgroundDrawable(DrawableUtils.createDrawable(Color.parseColor("#cc000000"), Color.parseColor("#cc000000"), DeviceUtil.dpToPx(10f)));

        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sponsorVideo();
            }
        });

        // Starts the dot animation straight away; updateRun then keeps itself going.
        handler.post(updateRun);
    }

    @Override
    public void finish() {
        // Removing the runnable stops it from reposting and touching views after the screen
        // closes. The player is released before super.finish.
        handler.removeCallbacks(updateRun);
        chronometer.stop();
        release();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (a rotation, a recreate by the system) stops the dots
        // and the chronometer too; the base class releases the player.
        handler.removeCallbacks(updateRun);
        chronometer.stop();
        super.onDestroy();
    }

    private void playVoice(final SponsorVideoResponse response) {
        String voicePath = response.getVoicePath();
        // An answer that comes after the screen closed plays nothing: its player is released.
        if (!TextUtils.isEmpty(voicePath) && !isFinishing() && !isDestroyed()) {
            // Stops the ringtone first. The views then switch from the ringing layout rl1 to the
            // playback layout rl2, and the buttons become INVISIBLE, which keeps their space in
            // the layout.
            stop();
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            // Both listeners are replaced before play. The chronometer therefore starts only when
            // the clip is ready, and the clip's end runs the callback below instead of this
            // activity's onCompletion.
            setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    countDown();
                }
            });
            setPlaySoundListener(new PlayerCallback() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tvCallState.setVisibility(View.VISIBLE);
                    // A payment URL takes priority; the bottom dialog appears only when the reply
                    // has none.
                    if (!TextUtils.isEmpty(response.getWeChatPayUrl())) {
                        showWebViewDialogActivity2(response.getWeChatPayUrl(), "", "");
                    } else {
                        BottomDialog.DialogInfo dialogInfo = new BottomDialog.DialogInfo();
                        dialogInfo.content = response.getContent();
                        dialogInfo.btnMsg = response.getBtnMsg();
                        if (pushUser != null) {
                            dialogInfo.nickName = pushUser.getNickName();
                            dialogInfo.imageUrl = pushUser.getImageUrl();
                        }
                        // The dialog is skipped if the screen is already closing.
                        if (!isFinishing()) {
                            BottomDialog
                                    .newInstance(dialogInfo)
                                    .show(getSupportFragmentManager(), BottomDialog.class.getSimpleName());
                        }
                    }
                }

                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }

                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }

                @Override
                public void rebackDefaultStatus() {

                }
            });
            play(voicePath);
        }

    }

    private void sponsorVideo() {
        if (!TextUtils.isEmpty(id)) {
            showLoadingDialog("接通中..");

            // The download flag is 1 when the named video plugin is not installed, and 0 when it
            // is.
            boolean isShowDownload = !ToastUtil.isPluginInstalled(mContext, "com.huizheng.lasq.video");
            SponsorVideoRequest request = new SponsorVideoRequest(1, id,
                    AppSettings.getInstance().getUserId(), 0, 13, isShowDownload ? 1 : 0);
            RequestManager.getInstance().sendRequest(request, SponsorVideoResponse.class, new ResponseCallback.SimpleCallback() {
                @Override
                public void onSuccess(String tag, Object data) {
                    super.onSuccess(tag, data);
                    // The loading dialog is dismissed only while the screen is still open, on both
                    // success and failure.
                    if (!isFinishing()) {
                        dismissLoadingDialog();
                    }
                    if (data != null && data instanceof SponsorVideoResponse) {
                        SponsorVideoResponse sponsorVideoResponse = (SponsorVideoResponse) data;

                        // A system message from the reply replaces the tip text before the voice
                        // clip plays.
                        if (!TextUtils.isEmpty(sponsorVideoResponse.getSysMsg())) {
                            tvTip.setText(sponsorVideoResponse.getSysMsg());
                        }

                        playVoice(sponsorVideoResponse);
                    }
                }

                @Override
                public void onFailure(String tag, Throwable error, int errorCode, String msg) {
                    super.onFailure(tag, error, errorCode, msg);
                    if (!isFinishing()) {
                        dismissLoadingDialog();
                    }
                    // A failure is only logged, with a default text when the server message is
                    // empty. The user stays on the ringing screen.
                    AppLogger.error(TextUtils.isEmpty(msg) ? "接通失败" : msg);
                }
            });
        }
    }

    private void countDown() {
        // Setting the base to now makes the display count up from 00:00. The "%s" format shows
        // that elapsed time with no extra text around it.
        chronometer.setBase(SystemClock.elapsedRealtime());
        try {
            chronometer.setFormat("%s");
        } catch (Exception e) {
            e.printStackTrace();
        }
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {

            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Once the ringtone ends it is handed to reStart, for as long as this activity is still
        // the player callback.
        reStart();
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed. The screen closes only through hangup, close or the page dialog's close
        // result.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page dialog's close result closes this screen, with the cleanup in finish.
        if (resultCode == WebViewDialogActivity.RESULT_CLOSE) {//关闭页面
            finish();
        }
    }
}
