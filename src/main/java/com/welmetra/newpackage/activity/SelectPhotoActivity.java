/*
 * Shows the image named by the launching Intent's data Uri and lets a seek bar enlarge it in steps
 * of 100 pixels of width while keeping the height in proportion. The bitmap is decoded once in
 * initView and then reused for every resize. The back image closes the screen.
 */
package com.welmetra.newpackage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.FileUtil;

public class SelectPhotoActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.lottery_code_use_seek_bar)
    public SeekBar seekBar;

    @BindView(R.id.activity_select_photo_head_img)
    public ImageView headImg;

    /**
     * Decoded once from the Intent Uri and read on every seek bar change, so its width and height
     * set the base size for scaling.
     */
    private Bitmap cameraBitmap = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_photo);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();

    }

    private void initView() {
        // The bitmap must be set before the listener is attached, because onProgressChanged reads
        // its dimensions.
        cameraBitmap = FileUtil.getBitmapFromUri(this, getIntent().getData());
        headImg.setImageBitmap(cameraBitmap);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @OnClick(R.id.activity_select_photo_back_img)
    public void backOnclick() {
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step adds 100 pixels to the bitmap's own width; at progress 0 the view
        // matches the bitmap width.
        int width = cameraBitmap.getWidth() + progress * 100;
        // Keep the bitmap's aspect ratio; multiply first so integer division does not truncate the ratio
        int height = cameraBitmap.getHeight() * width / cameraBitmap.getWidth();
        // For example, a 400x300 bitmap at progress 2 gives width 600 and height 300*600/400 =
        // 450, so the view becomes 600x450 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        headImg.setLayoutParams(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
