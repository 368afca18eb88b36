/*
 * Records a short spoken introduction, uploads it, and plays back the current one. On creation it
 * shows a random prompt, asks for the record-audio permission, wires the recording widget and
 * fills the duration label from the application-wide ReplyCfg. A finished recording goes to
 * upLoadVoiceFile, which sends the file as a stream through RequestManager with this activity as
 * the response callback. onSuccess or onFailure then update that shared ReplyCfg, and on success
 * cache the local file for the current user. Playback prefers the cached local file and falls back
 * to the configured remote URL.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.UploadVoiceResponse;
import com.app.ui.MediaPlayerActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.voice.VoicePathCache;
import com.app.widget.RecordingVoiceView;
import com.wbtech.ums.UmsAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.media.PlayerCallback;
import com.yy.permission.RuntimePermissionRationale;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/***
 *录制介绍语音
 */
public class TranscribeVoiceActivity extends MediaPlayerActivity implements PlayerCallback, ResponseCallback {
    private TextView mVoiceMessage;
    private RecordingVoiceView mRecordingVoiceView;
    /**
     * Starts true, so the first denial shows the settings dialog; after that the dialog appears
     * only when the permission has been denied for good.
     */
    private boolean isShowPermissionDes = true;

    /**
     * Path and duration of the recording last passed to upLoadVoiceFile, read back in onSuccess to
     * cache the file and store the duration.
     */
    private String filePath;
    private int timeLength;
    /**
     * Request code for the system settings screen; onActivityResult matches it to ask for the
     * permission again.
     */
    private static final int REQUEST_CODE_SETTING = 1;//设置

    private String[] permissions = {"android.permission.RECORD_AUDIO"};

    /**
     * Value of the "from" intent extra; "mySpaceVoice" selects a fixed title in intiActonBar.
     */
    private String mViewFrom;

    /**
     * While false, onCompletion and rebackDefaultStatus stop the player, and the
     * finished-listening toast is not shown.
     */
    private boolean playLocal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcribevoice_my_space);
        // Registration errors are swallowed so the screen still opens; onDestroy unregisters the
        // same way.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        mViewFrom = getIntent().getStringExtra("from");

        String[] array = getResources().getStringArray(R.array.transtion_voice_me);
        // nextInt(n) returns 0 to n-1, so with 4 prompts the index is 0, 1, 2 or 3; an empty array
        // would make nextInt throw.
        int index = new Random().nextInt(array.length);
        if (index >= array.length) {
            index = 0;
        }
        String msg = array[index];
        TextView tvMessage = (TextView) findViewById(R.id.message);
        tvMessage.setText(msg);
        // The permission request runs asynchronously; the views are set up without waiting for the
        // user's answer.
        requestPermission(permissions);
        initView();
        intiActonBar();
        initViewData();
        setPlaySoundListener(this);
    }

    private void initView() {
        mVoiceMessage = (TextView) findViewById(R.id.id_voice_msg);
        mVoiceMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        mRecordingVoiceView = (RecordingVoiceView) findViewById(R.id.id_recording_voice_view);
        // Limit is given in milliseconds: 20 * 1000 = 20000, that is 20 seconds of recording at
        // most.
        mRecordingVoiceView.setLimit(20 * 1000);
        mRecordingVoiceView.setMinLimit(3);
        mRecordingVoiceView.setOnRecordingListener(new RecordingVoiceView.OnRecordingListener() {
            @Override
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            @Override
            public void onStop() {

            }

            public void onError(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }

            @Override
            public void onComplete(final String filePath, final String fileId, final int timeLength, final boolean autoFinished) {
                // Posted to the UI thread so the upload, and the loading dialog it leads to, start
                // on the main thread whatever thread the recorder calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadVoiceFile(filePath, fileId, timeLength, autoFinished);
                    }
                });
            }
        });
    }

    private void intiActonBar() {
        ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.transcribevoice_action_bar_fragment);
        // Any caller other than "mySpaceVoice", including a missing extra, gets the title from
        // resources.
        if (!"mySpaceVoice".equals(mViewFrom)) {
            actionBar.setTitle(getResources().getString(R.string.transcribevoice_actionbar_title));
        } else {
            actionBar.setTitle("录制语音介绍");
        }
        actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
            @Override
            public void onClick(View view) {
                UmsAgent.onEvent(mContext, "btnBack");
                finish();
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initViewData() {
        // Without a ReplyCfg the label keeps its layout visibility; an empty voice URL hides it,
        // otherwise it shows the duration followed by two apostrophes, so 12 becomes "12''".
        final YYApplication yyApplication = YYApplication.getInstance();
        ReplyCfg replyCfg = yyApplication.getConfigInfo().getReplyCfg();
        if (replyCfg != null) {
            String voiceUrl = replyCfg.getVoiceUrl();
            if (StringUtils.isEmpty(voiceUrl)) {
                mVoiceMessage.setVisibility(View.GONE);
            } else {
                mVoiceMessage.setVisibility(View.VISIBLE);
                mVoiceMessage.setText(replyCfg.getVoiceTime() + "''");
            }
        }
    }

    /**
     * Does nothing without a logged-in user or while something is already playing. The user's
     * cached path is used only when it is non-empty and the file exists; otherwise the ReplyCfg
     * URL is used, and with no ReplyCfg the cached value is passed on as it is.
     */
    public void play() {
        final YYApplication yyApplication = YYApplication.getInstance();
        User user = yyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        if (isPlaying()) {
            return;
        }
        //应该优先播放本地语音
        String voicePath = VoicePathCache.getInstance().getVoicePath(user.getId());
        if (StringUtils.isEmpty(voicePath) || !new File(voicePath).exists()) {
            final ReplyCfg replyCfg = yyApplication.getConfigInfo().getReplyCfg();
            if (replyCfg != null) {
                voicePath = replyCfg.getVoiceUrl();
            }
        }
        if (AppLogger.debugMode) {
            AppLogger.error("play path = " + voicePath);
        }
        play(voicePath);
    }

    /**
     * Sends the recording, tagged "amr", with its duration and byte size. If the file cannot be
     * opened, the stream stays null and the size 0, and the request is still sent. On other
     * IOExceptions the size falls back to File.length().
     */
    private void upLoadVoiceFile(String filePath, String fileId, int timeLength, boolean autoFinished) {
        final YYApplication yyApplication = YYApplication.getInstance();
        final ReplyCfg replyCfg = yyApplication.getConfigInfo().getReplyCfg();
        int voiceType = 0;
        if (replyCfg != null) {
            voiceType = replyCfg.getType();
            if (voiceType == 0) {
            } else {
            }
        }
        InputStream in = null;
        long size = 0;
        File file = null;
        try {
            file = new File(filePath);
            in = new FileInputStream(file);
            size = in.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            size = file.length();
        }
        if (AppLogger.debugMode) {
            AppLogger.debug(size + "==========================================================");
        }
        // Stored before sending because onSuccess runs later and has no other way to reach these
        // values.
        this.filePath = filePath;
        this.timeLength = timeLength;
        UploadVoiceRequest request = new UploadVoiceRequest(timeLength, in, "amr", size);
        RequestManager.getInstance().sendRequest(request, UploadVoiceResponse.class, TranscribeVoiceActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The inherited player is stopped and released before the base class tears down.
        stop();
        release();
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponeStart(String url) {
        // Shown when the request starts; onSuccess and onFailure dismiss it.
        showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String url, long total, long current) {
    }

    @Override
    public void onSuccess(String url, Object data) {
        // Only responses from the upload endpoint that carry an UploadVoiceResponse are handled;
        // anything else is ignored.
        if ("/setting/uploadVoice".equals(url)) {
            if (data instanceof UploadVoiceResponse) {
                UploadVoiceResponse response = (UploadVoiceResponse) data;
                int isSucceed = response.getIsSucceed();
                // A value of 1 means success: cache the local file for the user, store the
                // returned URL and duration in ReplyCfg, then refresh the label. Any other value
                // clears both.
                if (isSucceed == 1) {
                    final YYApplication yyApplication = YYApplication.getInstance();
                    final User user = yyApplication.getCurrentUser();
                    if (user != null) {
                        String userId = user.getId();
                        if (filePath != null) {
                            VoicePathCache.getInstance().cacheVoiceFile(filePath, userId);
                        }
                        setReplyConfig(response.getVoiceUrl(), timeLength);
                    }
                    ToastUtil.showToast("上传成功");
                    dismissLoadingDialog();
                    initViewData();
                } else {
                    ToastUtil.showToast("上传失败");
                    // Clearing the URL makes a later play fall back to the cached local file only,
                    // and makes initViewData hide the label.
                    setReplyConfig(null, 0);
                    dismissLoadingDialog();
                }
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
        ToastUtil.showToast(StringUtils.isEmpty(strMsg) ? "上传失败" : strMsg);
        setReplyConfig(null, 0);
        dismissLoadingDialog();
    }

    /**
     * Changes the application-wide ReplyCfg in place; does nothing when there is none.
     */
    private void setReplyConfig(String voiceUrl, int timeLength) {
        final ReplyCfg replyCfg = YYApplication.getInstance().getConfigInfo().getReplyCfg();
        if (replyCfg != null) {
            replyCfg.setVoiceUrl(voiceUrl);
            replyCfg.setVoiceTime(timeLength);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // With playLocal false the player is stopped at the end of each clip and no toast is
        // shown.
        if (!playLocal) {
            stop();
            return;
        }
        ToastUtil.showToast("试听完成");
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any playback error stops and releases the player.
        stop();
        release();
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
        // Resets the player only when playLocal is false.
        if (!playLocal) {
            stop();
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission(String... permissions) {
        // Asks only when RECORD_AUDIO is not granted yet; the rationale runs if the user has
        // refused before.
        if (!AndPermission.hasPermissions(this, permissions)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    //如果用户曾经拒绝过, 则会执行这个Rationale
                    .rationale(new RuntimePermissionRationale())
                    //用户同意授予了权限.
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AppLogger.debugMode && permissions != null) {
                                AppLogger.warnTag("授权成功＝", TextUtils.join("\n", permissions));
                            }
                            ToastUtil.showToast("授权成功，可以开始上传自我介绍啦");
                        }
                    })
                    //用户拒绝了权限.
                    //如果用户设置了拒绝且不再提示，引导用户去设置页面手动赋权.
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AppLogger.debugMode && permissions != null) {
                                AppLogger.errorTag("授权失败＝", TextUtils.join("\n", permissions));
                            }
                            if (isShowPermissionDes || AndPermission.hasAlwaysDeniedPermission(TranscribeVoiceActivity.this, permissions)) {
                                isShowPermissionDes = false;
                                showSettingDialog(TranscribeVoiceActivity.this, permissions);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Maps each permission to a readable name, where only RECORD_AUDIO has one and others are
     * dropped, and joins the names with newlines into the message. The dialog cannot be dismissed
     * by back or an outside tap: its positive button opens the app settings and its negative
     * button just closes it.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        List<String> permissionNames = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.RECORD_AUDIO":
                    permissionNames.add((YYApplication.getInstance().getString(R.string.str_record_audio)));
                    break;
            }
        }
        String permissiontext = YYApplication.getInstance().getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog).setCancelable(false);
        alertDialog.setTitle(R.string.dialog_yy_hint).setMessage(permissiontext);
        alertDialog.setPositiveButton(R.string.str_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPermission();
            }
        }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 设置权限
     */
    private void setPermission() {
        // Opens the system permission settings; the return arrives in onActivityResult with
        // REQUEST_CODE_SETTING.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After returning from settings, the permission is checked again, so if it is still
        // missing the request flow, and possibly the dialog, run once more.
        switch (requestCode) {
            case REQUEST_CODE_SETTING:
                requestPermission(permissions);//重新授权

                if (AppLogger.debugMode) {
                    AppLogger.warn("用户从授权设置页面返回");
                }
                break;
        }
    }
}
