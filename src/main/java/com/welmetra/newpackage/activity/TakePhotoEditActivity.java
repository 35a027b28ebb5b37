/*
 * Lets the user crop and rotate a photo passed in as the intent's data Uri, then hands the cropped
 * result on. initView decodes the Uri into cameraBitmap and shows it in a free-form crop view.
 * Each rotate click replaces cameraBitmap with a rotated copy and reloads the view. On next, the
 * crop is saved to a new Uri and sent to NoticeObserver observers under "picture_finish" before
 * the screen closes. If decoding gives null, the rotate buttons do nothing and next closes without
 * notifying.
 */
package com.welmetra.newpackage.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.BitmapUtils;
import com.welmetra.newpackage.util.FileUtil;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.RuleUtils;
import com.welmetra.newpackage.util.UriToFilePath;

public class TakePhotoEditActivity extends BaseActivity {

    @BindView(R.id.activity_take_photo_edit_head_img)
    public CropImageView headImg;

    private Uri photoUri;

    private Bitmap cameraBitmap = null;

    /**
     * Fraction of the screen size requested when decoding below API level N; on a 1080x1920 screen
     * the target becomes 810x1440.
     */
    private static final float RATIO = 0.75f;

    /**
     * Shared by both rotate handlers; setRotate resets it on each click, so turns build up in the
     * bitmap, not in the matrix.
     */
    private Matrix matrix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_take_photo_edit);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        headImg.setInitialFrameScale(1.0f);
        headImg.setCropMode(CropImageView.CropMode.FREE);
        photoUri = getIntent().getData();
        // From Android N on, the Uri is decoded directly; older versions resolve it to a file path
        // and decode with a size limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraBitmap = FileUtil.getBitmapFromUri(this, photoUri);
        } else {
            //把图片调整至适应手机屏幕宽高,防止OOM异常
            int reqWidth = (int) (RuleUtils.getScreenWidth(this) * RATIO);
            int reqHeight = (int) (RuleUtils.getScreenHeight(this) * RATIO);
            cameraBitmap = BitmapUtils.decodeBitmapFromFile(UriToFilePath.getFilePathByUri(context, photoUri), reqWidth, reqHeight);
        }
        if (cameraBitmap != null) {
            headImg.setImageBitmap(cameraBitmap);
        }
        matrix = new Matrix();
    }

    @OnClick(R.id.activity_take_photo_edit_next_tv)
    public void nextOnclick() {
        if (cameraBitmap != null) {
            Bitmap croppedBitmap = headImg.getCroppedBitmap();
            Uri newUri = FileUtil.getUriFromBitmap(context, croppedBitmap);
            NoticeObserver.getInstance().notifyObservers("picture_finish", newUri);
            // The cropped copy is recycled only after its Uri exists and observers have been told.
            croppedBitmap.recycle();
        }
        finish();
    }

    @OnClick(R.id.activity_take_photo_edit_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_take_photo_edit_left_rotate_tv)
    public void leftRotateOnclick() {
        if (cameraBitmap != null) {
            matrix.setRotate(-90);
            // A 90-degree turn swaps the sides, so a 400x300 bitmap becomes 300x400; the true flag
            // filters the resampled pixels.
            cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth()
                    , cameraBitmap.getHeight(), matrix, true);
            headImg.setImageBitmap(cameraBitmap);
        }
    }

    @OnClick(R.id.activity_take_photo_edit_right_rotate_tv)
    public void rightRotateOnclick() {
        if (cameraBitmap != null) {
            matrix.setRotate(90);
            cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth()
                    , cameraBitmap.getHeight(), matrix, true);
            headImg.setImageBitmap(cameraBitmap);
        }
    }
}
