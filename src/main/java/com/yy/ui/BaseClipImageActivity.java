/*
 * Lets the user crop an image and save it for the activity that started this one. onCreate reads
 * the input and output image Uris and the target size from the intent, then loads the input into
 * the clip view. setupActionBar wires two buttons. The right button saves the clipped bitmap to
 * the output path, sets RESULT_OK and finishes. The back button finishes without setting a result.
 */
package com.yy.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.yy.R;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.DeviceUtil;
import com.yy.util.image.BitmapUtil;
import com.yy.util.image.ClipImageLayout;

public class BaseClipImageActivity extends BaseActivity{
    private int screenWidth ;
    private int screenHeight ;
    private ClipImageLayout clipImageLayout;
    private ActionBarFragment actionBarFragment;
    private final String tag="ClipImage";
    /**
     * Stays empty when the intent carries no output Uri.
     */
    private String outputPath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_clip_image_layout);
        screenWidth =  getResources().getDisplayMetrics().widthPixels;
        screenHeight =  getResources().getDisplayMetrics().heightPixels;
        Uri inputUri=getIntent().getParcelableExtra("imagePath");
        Uri outputUri=getIntent().getParcelableExtra("imageOutput");
        // Both dimensions default to 330 when the extra is missing.
        int outputX=getIntent().getIntExtra("outputX",330);
        int outputY=getIntent().getIntExtra("outputY",330);
        if(outputUri!=null) {
            outputPath=BitmapUtil.getPathFromUri(outputUri,this);
        }
        // Called even without an output Uri, in which case the save path is the empty string.
        setupActionBar(outputPath);
        // The clip view is looked up and loaded only when an input Uri was given.
        if(inputUri!=null) {
            String inputPath=BitmapUtil.getPathFromUri(inputUri,this);
            clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
            clipImageLayout.setImagePath(outputX,outputY, inputPath);
        }
    }

    /**
     * path is captured when the buttons are wired, so later changes to outputPath do not change
     * where the image is saved.
     */
    private void setupActionBar(final String path) {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.clip_image_action_bar_fragment);
        actionBarFragment.setLeftButton(R.drawable.btn_back, new ActionBarFragment.OnBackClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBarFragment.setRightButton("确定", new ActionBarFragment.OnRightClickListener(){

            @Override
            public void onClick(View v) {
                // The bitmap is handed to saveBitmap before RESULT_OK is set and the activity
                // closes.
                BitmapUtil.saveBitmap(clipImageLayout.getClippedBitmap(),path);
                setResult(RESULT_OK);
                finish();
            }
        });
        // 13dp is converted to pixels for the title text size.
        actionBarFragment.setTitleTextSize(DeviceUtil.dpToPx(13.0F));
        actionBarFragment.setRightButtonStyle(R.style.image_selector_right_btn_enable_style);
    }
}
