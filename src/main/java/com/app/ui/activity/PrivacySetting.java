/*
 * Shows, for five permission groups, whether the app holds them now, using AndPermission checks
 * that onResume re-runs so the labels are current each time the screen returns to the front.
 * Tapping any of the five rows opens the settings screen built by IntentFactory; coming back from
 * it triggers the refresh.
 */
package com.app.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.util.intent.IntentFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 隐私设置
 */
public class PrivacySetting extends YYBaseActivity implements View.OnClickListener{
    /**
     * Each label reads one text when its permission is held and another text inviting the user to
     * the settings screen when it is not.
     */
    private TextView phoneSate;
    private TextView locationState;
    private TextView photoState;
    private TextView fileSate;
    private TextView voiceSate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_setting_layout);
        initView();
    }

    private void initView() {
        initTitle();

        findViewById(R.id.id_privacy_phone).setOnClickListener(this);
        phoneSate = findViewById(R.id.id_privacy_phone_state);

        findViewById(R.id.id_privacy_location).setOnClickListener(this);
        locationState = findViewById(R.id.id_privacy_location_state);

        findViewById(R.id.id_privacy_photo).setOnClickListener(this);
        photoState = findViewById(R.id.id_privacy_photo_state);

        findViewById(R.id.id_privacy_file).setOnClickListener(this);
        fileSate = findViewById(R.id.id_privacy_file_state);

        findViewById(R.id.id_privacy_voice).setOnClickListener(this);
        voiceSate = findViewById(R.id.id_privacy_voice_state);
    }

    /**
     * Each label is null-checked before use; the storage row counts as granted only when both
     * write and read external storage are held, and location checks only the coarse permission.
     */
    private void refreshPrivacySate() {
        if(phoneSate != null) {
            phoneSate.setText(AndPermission.hasPermissions(this,
                    android.Manifest.permission.READ_PHONE_STATE) ? "已开启" : "去设置");
        }

        if(locationState != null) {
            locationState.setText(AndPermission.hasPermissions(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) ? "已开启" : "去设置");
        }

        if(photoState != null) {
            photoState.setText(AndPermission.hasPermissions(this,
                    Manifest.permission.CAMERA) ? "已开启" : "去设置");
        }

        if(fileSate != null) {
            fileSate.setText(AndPermission.hasPermissions(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ? "已开启" : "去设置");
        }

        if(voiceSate != null) {
            voiceSate.setText(AndPermission.hasPermissions(this,
                    Manifest.permission.RECORD_AUDIO) ? "已开启" : "去设置");
        }

    }

    /**
     * Expects the layout to hold an ActionBarFragment at action_bar_fragment; its left button acts
     * like the system back key.
     */
    private void initTitle() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.action_bar_fragment);

        actionBarFragment.setLeftButton(R.drawable.btn_back_selector,
                new ActionBarFragment.OnBackClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        actionBarFragment.setTitle("隐私设置");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // All five rows share this handler, so every row opens the same settings intent without
        // looking at which view was tapped.
        startActivity(IntentFactory.createSettingsIntent(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means a permission changed in settings shows as
        // soon as the user returns.
        refreshPrivacySate();
    }
}
