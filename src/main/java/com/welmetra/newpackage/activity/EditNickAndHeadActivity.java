/*
 * Lets a new user set a nickname and an avatar image, uploads the image to object storage and then
 * saves both on the server. On start it registers as an observer and requests an STS token, whose
 * reply is passed to initPicData. The image either comes back from TakePhotoEditActivity as a
 * "picture_finish" notice or arrives as a cropped bitmap in request 1103. Each path sets filePath
 * and may enable the next button. Next uploads the file, updateNickAndAvatar sends the resulting
 * URL with the nickname, and the handler saves the user and moves to the main or the
 * birthday-and-place screen.
 */
package com.welmetra.newpackage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.OssTokenBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.FileUtil;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.List;

public class EditNickAndHeadActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindView(R.id.activity_edit_nick_and_head_nick_edt)
    public EditText nickEdt;
    @BindView(R.id.activity_edit_nick_and_head_head_img)
    public ImageView headImg;
    @BindView(R.id.activity_edit_nick_and_head_next_tv)
    public Button nextTv;
    /**
     * currentAvatar and currentNick keep the values sent to the server, so the success reply can
     * write exactly those into userBean.
     */
    private String filePath, currentAvatar, currentNick;
    /**
     * Kept across a permission request so that a grant under code 5000 can still open the photo
     * editor with it.
     */
    private Uri uri;
    /**
     * Holds the cropped bitmap until a grant under code 5001 lets it be written to a file.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_nick_and_head);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // Must be paired with the removeObserver call in onDestroy.
        NoticeObserver.getInstance().addObserver(this);
        nickEdt.addTextChangedListener(textWatcher);
        // The token reply is asynchronous; until oss exists, uploadFile stops with the
        // please_waitting toast.
        JsonUtils.getOssStsToken(context, Configs.GET_OSSSTS_TOKEN, null, handler);
    }

    @OnClick(R.id.activity_edit_nick_and_head_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_edit_nick_and_head_head_img)
    public void headOnclick() {
        showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_edit_nick_and_head, null));
    }

    @OnClick(R.id.activity_edit_nick_and_head_next_tv)
    public void nextOnclick() {
        // Repeats the button's enable rule, so a click without both a nickname and a file does
        // nothing.
        if (TextUtil.isValidate(nickEdt.getText().toString()) && TextUtil.isValidate(filePath)) {
            LoadDialog.show(this);
            uploadFile(filePath);
        }
    }

    private void updateNickAndAvatar(String avatarUrl) {
        currentAvatar = avatarUrl;
        // The nickname is read when the request is sent, after the upload, so edits made during
        // the upload are included.
        currentNick = nickEdt.getText().toString();
        JsonUtils.updateNickAndAvatar(this, userBean.token, nickEdt.getText().toString(), avatarUrl, Configs.UPDATE_NICK_AND_AVATAR, null, handler);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The button is enabled only when the text is not empty and an image file path is
            // already set; clearing the text always disables it.
            if (charSequence.length() > 0) {
                if (TextUtil.isValidate(filePath)) {
                    nextTv.setEnabled(true);
                } else {
                    nextTv.setEnabled(false);
                }
            } else {
                nextTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void uploadFile(String filePath) {
        // The name is the current millisecond count plus the source file's extension, taken from
        // the last dot; for example "/sdcard/pic/a.png" at 1234 gives "1234.png".
        String fileName = System.currentTimeMillis() + filePath.substring(filePath.lastIndexOf("."), filePath.length());
        // Groups uploads under "images/", then the value of TimeUtils.getCurrentTime(), then the
        // file name.
        String objectName = "images/" + TimeUtils.getCurrentTime() + "/" + fileName;
        PutObjectRequest put = new PutObjectRequest("media-bucket", objectName, filePath);
        // Until the STS token reply has set oss, the upload is refused and the loading dialog is
        // closed.
        if (oss == null) {
            LoadDialog.dismiss(this);
            ToastUtil.showToast(this, getResources().getString(R.string.please_waitting), Toast.LENGTH_SHORT);
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The stored avatar URL is the fixed media host prefix followed by the object key
                // built above.
                updateNickAndAvatar("http://media.example/" + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Both exceptions can be set at the same time; each one closes the loading dialog
                // and shows its own toast.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context, getString(R.string.check_net), Toast.LENGTH_SHORT);
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context, "服务异常", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are ignored.
            if (EditNickAndHeadActivity.this.isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // The reply array holds the payload at [0], a status string at [1] with "1" for
            // success, and a message at [2].
            Object[] objArr = (Object[]) msg.obj;
            if (((String) objArr[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.UPDATE_NICK_AND_AVATAR:
                        ToastUtil.showToast(context, (String) objArr[2], Toast.LENGTH_SHORT);
                        // The sent values are written into the cached user, saved, and then
                        // reloaded so that userBean reflects what was stored.
                        userBean.user.avatar = currentAvatar;
                        userBean.user.nickname = currentNick;
                        UserInfoUtil.saveUserBean(context, userBean);
                        userBean = UserInfoUtil.getUserBean(context);
                        // A profile with a valid birthday and a region is complete, so observers
                        // get "improve_data_finish" and the user goes to MainActivity; otherwise
                        // the next stop is SelectBirthdayAndPlaceActivity.
                        if (TextUtil.isValidate(userBean.user.birthday) && userBean.user.region != null) {
                            NoticeObserver.getInstance().notifyObservers("improve_data_finish", "");
                            isRegisterSuccess = true;
                            intentActivity(MainActivity.class);
                            EditNickAndHeadActivity.this.finish();
                        } else {
                            intentActivity(SelectBirthdayAndPlaceActivity.class);
                            EditNickAndHeadActivity.this.finish();
                        }
                        break;
                    case Configs.GET_OSSSTS_TOKEN:
                        // Only the first token in the list is used; an empty or null list leaves
                        // oss unset.
                        List<OssTokenBean> ossTokenBeans = (List<OssTokenBean>) objArr[0];
                        if (ossTokenBeans != null && ossTokenBeans.size() > 0) {
                            initPicData(ossTokenBeans.get(0));
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objArr[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA://相机
                if (resultCode == RESULT_OK) {
                    // The editor is opened only when data is null, which is the usual result when
                    // the camera writes its picture straight to cameraUri.
                    if (data == null) {
                        intentPhotoEdit(cameraUri);
                    }
                }
                break;
            case REQUEST_ALBUM://相册
                // resultCode is not checked here; a cancelled pick normally returns null data and
                // is skipped.
                if (data != null) {
                    Uri uri = data.getData();
                    intentPhotoEdit(uri);
                }
                break;
            case 1103://设置头像
                // setPicToView does nothing when data or its extras are null.
                setPicToView(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void intentPhotoEdit(Uri uri) {
        this.uri = uri;
        final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only write access is checked, but both storage permissions are requested; the answer
        // comes back in onRequestPermissionsResult under 5000.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 5000);
        } else {
            Intent intent = new Intent(this, TakePhotoEditActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /***
     * 保存裁剪之后的图片数据
     **/
    private void setPicToView(Intent picdata) {
        Bundle extras = null;
        if (picdata != null) {
            extras = picdata.getExtras();
        }
        if (extras != null) {
            // The cropped image arrives as a bitmap in the "data" extra and is shown at once, even
            // before it can be saved.
            Bitmap photo = extras.getParcelable("data");
            headImg.setImageBitmap(photo);
            bitmap = photo;
            final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The bitmap stays in the field, and the 5001 grant branch saves it.
                ActivityCompat.requestPermissions((Activity) context, permissions, 5001);
            } else {
                // FileUtil.getPathToBitmap writes the bitmap out and gives the path that the
                // upload reads.
                filePath = FileUtil.getPathToBitmap(this, photo);
                if (TextUtil.isValidate(nickEdt.getText().toString()) && TextUtil.isValidate(filePath)) {
                    nextTv.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5000://拍照
                // grantResults[0] answers the first requested permission, READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, TakePhotoEditActivity.class);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    // A denial calls initPhoneStateSetPopWindow with a freshly inflated copy of
                    // this layout.
                    View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null);
                    initPhoneStateSetPopWindow(view);
                }
                break;
            case 5001://裁剪的头像
                // On a grant the cropped bitmap kept by setPicToView is written out for the upload.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    filePath = FileUtil.getPathToBitmap(this, bitmap);
                    if (TextUtil.isValidate(nickEdt.getText().toString()) && TextUtil.isValidate(filePath)) {
                        nextTv.setEnabled(true);
                    }
                } else {
                    initPhoneStateSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null));
                }
                break;
        }
    }

    @Override
    public <T> void update(String key, T value) {
        // TakePhotoEditActivity's result comes back as a Uri; it is turned into the upload path
        // and shown as the round avatar.
        if (key.equals("picture_finish")) {
            Uri uri = (Uri) value;
            filePath = FileUtil.getPath(context, uri);
            if (TextUtil.isValidate(filePath) && TextUtil.isValidate(nickEdt.getText().toString())) {
                nextTv.setEnabled(true);
            }
            GlideUtils.disPlayCircleImageByUri(context.getApplicationContext(), uri, headImg);
        } else if (key.equals("improve_data_finish")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the observer list from calling update on a destroyed activity.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
