/*
 * Lets the user set up a voice offer: a text description, a recorded clip, a price typed one digit
 * per box across three boxes, and a switch for whether their sex is shown. On start it requests
 * upload credentials and any saved voice info, and the shared handler feeds the replies back into
 * the form. Holding the record area drives the app-wide recorder, and a finished clip of at least
 * three seconds is uploaded so that mp3Str points at the remote copy. Submitting checks every
 * field, sends them to the server and closes the screen on success.
 */
package com.welmetra.newpackage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.app.App;
import com.welmetra.newpackage.bean.OssTokenBean;
import com.welmetra.newpackage.bean.VoiceInfoBean;
import com.welmetra.newpackage.listener.MediaPlayerListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.FileUtil;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.MediaPlayerUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置开口
 */
public class OpenWheatActivity extends BaseActivity implements View.OnTouchListener,RecordStateListener,
        RecordSoundSizeListener,RecordResultListener,View.OnKeyListener{

    @BindView(R.id.activity_open_wheat_switch_img)public ImageView switchImg;
    @BindView(R.id.activity_open_wheat_description_edt)public EditText descriptionEdt;
    @BindView(R.id.activity_open_wheat_voice_ll)public LinearLayout voiceLl;
    @BindView(R.id.activity_open_wheat_voice_tv)public TextView voiceTv;
    @BindView(R.id.activity_open_wheat_record_ll)public LinearLayout recordLl;
    @BindView(R.id.activity_open_wheat_record_tv)public TextView recordTv;
    @BindView(R.id.activity_open_wheat_one_edt)public EditText oneEdt;
    @BindView(R.id.activity_open_wheat_two_edt)public EditText twoEdt;
    @BindView(R.id.activity_open_wheat_three_edt)public EditText threeEdt;
    /**
     * The voice area's background swaps between voiceDrawable and voicePlayDrawable to show
     * whether the clip is playing.
     */
    @BindDrawable(R.drawable.shape_dash_gray_14dp)public Drawable shapeDashDrawable;
    @BindDrawable(R.drawable.ic_voice_voice)public Drawable voiceDrawable;
    @BindDrawable(R.drawable.ic_voice_voice_play)public Drawable voicePlayDrawable;
    /**
     * These two labels alternate on the record button as the recorder enters and leaves the
     * recording state.
     */
    @BindString(R.string.hold_to_talk)public String holdTalkStr;
    @BindString(R.string.open_your_finger_and_finish_talking)public String finishTalkStr;
    @BindString(R.string.record_and_storge_permission)public String recordAndStorgePermissionStr;
    private View talkView;//声音波动View
    private String mp3Str;//上传的音频文件地址
    /**
     * Sent to the server as is; the switch toggles it between "0" and the user's own sex value,
     * and saved info overwrites it.
     */
    private String hide_sex="0";//是否显示性别 0不显示
    private PopupWindow talkPopupWindow;
    /**
     * On Android M and later, each entry is checked in initPermission before recording may start.
     */
    private String [] permissions = {
            Manifest.permission.RECORD_AUDIO,//录音权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE//录音文件写在外部存储
    };
    //需要申请的权限集合
    private List<String> mPermissionList=new ArrayList<>();
    private final int mRequestCode=502;//权限请求码
    /**
     * The last sound level that resized the wave view; it starts at 0, so a first reading below 5
     * is ignored.
     */
    private int lastSoundSize;
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()){        //判断当前context是否存在
                return;
            }
            LoadDialog.dismiss(context);
            Object obj[]=(Object[])msg.obj;
            //成功
            if (((String)obj[1]).equals("1")) {
                switch (msg.what){
                    case Configs.GET_OSSSTS_TOKEN:
                        List<OssTokenBean> ossDatas=(List<OssTokenBean>) obj[0];
                        if (ossDatas!=null && ossDatas.size()>0){
                            initPicData(ossDatas.get(0));
                        }
                        break;
                    // A successful store shows the server's message and ends the screen.
                    case Configs.VOICE_STORE:
                        ToastUtil.showToast(context, (String) obj[2],Toast.LENGTH_SHORT);
                        finish();
                        break;
                    case Configs.VOICE_INFO:
                        List<VoiceInfoBean> datas=(List<VoiceInfoBean>) obj[0];
                        if (datas!=null && datas.size()>0){
                            initData(datas.get(0));
                        }
                        break;
                }
            }else{            //其他原因
                // A failed voice-info lookup shows no toast; the form just keeps its defaults.
                if (msg.what == Configs.VOICE_INFO){
                    return;
                }
                ToastUtil.showToast(context, (String) obj[2],Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_wheat);
        super.onCreate(savedInstanceState);
        //添加状态栏高度
        initStatLinear();
        //设置状态栏文字颜色为黑色
        statusBarLightMode(this);
        initView();
    }

    /**
     * Sets the recorder to write MP3 files into a fixed folder on external storage and routes its
     * state, level and result callbacks here. It then wires the record area and the three price
     * boxes and starts both server requests.
     */
    private void initView(){
        //初始化录音实例
        RecordManager.getInstance().init(App.getInstance(), true);
        //设置录音格式为mp3格式
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        //设置录音保存路径
        String filePath = String.format(Locale.getDefault(), "%s/Record/com.seeking/", Environment.getExternalStorageDirectory().getAbsolutePath());
        RecordManager.getInstance().changeRecordDir(filePath);
        //状态监听
        RecordManager.getInstance().setRecordStateListener(this);
        //音量大小监听
        RecordManager.getInstance().setRecordSoundSizeListener(this);
        //录音结果监听
        RecordManager.getInstance().setRecordResultListener(this);

        //设置监听器
        recordLl.setOnTouchListener(this);

        //判断focus
        oneEdt.addTextChangedListener(textWatcher);
        twoEdt.addTextChangedListener(textWatcher);
        threeEdt.addTextChangedListener(textWatcher);

        //设置按键监听
        oneEdt.setOnKeyListener(this);
        twoEdt.setOnKeyListener(this);
        threeEdt.setOnKeyListener(this);


        //获取oss的信息
        JsonUtils.getOssStsToken(context,Configs.GET_OSSSTS_TOKEN,null,handler);
        // One loading dialog covers both requests; the handler calls dismiss on each reply.
        LoadDialog.show(context);
        //获取声音信息
        JsonUtils.getUserVoiceInfo(context,userBean.token,userBean.user.id,Configs.VOICE_INFO,null,handler);
    }

    @Override
    protected void onDestroy() {
        // The recorder is app-wide: it lets go of this screen's listeners.
        RecordManager.getInstance().setRecordStateListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        super.onDestroy();
    }

    @OnClick(R.id.activity_open_wheat_back_img)
    public void backOnclick(){
        //停止播放
        MediaPlayerUtils.getInstance().stop();
        finish();
    }

    //开聊协议
    @OnClick(R.id.activity_open_wheat_protocol_tv)
    public void openWheatProtocol(){
        Intent openWheatIntent=new Intent(OpenWheatActivity.this, AgreeActivity.class);
        openWheatIntent.putExtra("flag","2");
        startActivity(openWheatIntent);
    }

    //重写键盘按下的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops any playing clip, then the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            //停止播放
            MediaPlayerUtils.getInstance().stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing plays until mp3Str holds the saved voice URL or the uploaded one. Playback is
     * stopped first, so a second tap restarts the clip. The playing drawable stays until
     * completion or error restores the normal one.
     */
    @OnClick(R.id.activity_open_wheat_voice_ll)
    public void voiceOnclick(){
        //播放语音
        if (mp3Str!=null){
            //停止播放
            MediaPlayerUtils.getInstance().stop();
            voiceLl.setBackground(voicePlayDrawable);
            MediaPlayerUtils.getInstance().start(mp3Str, new MediaPlayerListener() {
                @Override
                public void onCompletion() {
                    Log.d("ly","onCompletion");
                    voiceLl.setBackground(voiceDrawable);
                }

                @Override
                public void onError() {
                    Log.d("ly","onError");
                    voiceLl.setBackground(voiceDrawable);
                }
            });
        }
    }

    @OnClick(R.id.activity_open_wheat_switch_img)
    public void switchOnclick(){
        // Switching on stores the user's own sex value rather than a fixed flag, and that value is
        // what sureOnclick submits as hide_sex.
        if (hide_sex.equals("0")) {
            switchImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice_switch_open));
            hide_sex=userBean.user.sex;
        }else{
            switchImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice_switch_close));
            hide_sex="0";
        }
    }

    @OnClick(R.id.activity_open_wheat_sure_ll)
    public void sureOnclick(){
        // Fields are checked in order, and the first failure shows its toast and stops the submit.
        // getPrice runs once for the check and again for the request, and it shows its own toast
        // whenever it returns null.
        if (!TextUtil.isValidate(descriptionEdt.getText().toString().trim())){
            ToastUtil.showToast(context, getResources().getString(R.string.input_open_wheat_description),Toast.LENGTH_SHORT);
            return;
        }

        if (!TextUtil.isValidate(mp3Str)){
            ToastUtil.showToast(context,getResources().getString(R.string.input_record_voice),Toast.LENGTH_SHORT);
            return;
        }

        if (!TextUtil.isValidate(getPrice())){
            ToastUtil.showToast(context,getResources().getString(R.string.input_open_wheat_price),Toast.LENGTH_SHORT);
            return;
        }

        LoadDialog.show(context);
        // Duration is sent in whole seconds: FileUtil.getDuration gives milliseconds, so 12500
        // becomes "12".
        JsonUtils.voiceStore(context,userBean.token,
                descriptionEdt.getText().toString(),
                getPrice(),
                mp3Str,
                String.valueOf(FileUtil.getDuration(mp3Str)/1000),
                hide_sex,Configs.VOICE_STORE,null,handler);
    }

    //获取开口价的信息
    private String getPrice(){
        String oneStr=oneEdt.getText().toString().trim();
        String twoStr=twoEdt.getText().toString().trim();
        String threeStr=threeEdt.getText().toString().trim();
        // Any empty box returns null with a toast, so a price needs all three digits, leading
        // zeros included.
        if (TextUtils.isEmpty(oneStr) || TextUtils.isEmpty(twoStr) || TextUtils.isEmpty(threeStr)){
            ToastUtil.showToast(context,getResources().getString(R.string.input_open_price),Toast.LENGTH_SHORT);
            return null;
        }

        if (oneStr.equals("0") && twoStr.equals("0") && threeStr.equals("0")){
            ToastUtil.showToast(context,getResources().getString(R.string.open_price_can_not_0),Toast.LENGTH_SHORT);
            return null;
        }

        // Leading zero boxes are dropped: 0,0,5 gives "5", 0,1,2 gives "12", 1,0,5 gives "105" and
        // 1,0,0 gives "100".
        if (oneStr.equals("0") && twoStr.equals("0")){
            return threeStr;
        }else if (oneStr.equals("0")){
            return twoStr+threeStr;
        }else{
            return oneStr+twoStr+threeStr;
        }
    }

    //判断editext获取焦点的情况
    private void judgeEdtFocus(){
        // Moves focus forward one box. Once the first box has its digit and the second is empty,
        // focus goes to the second; once the first two are filled and the third is empty, it goes
        // to the third.
        if (oneEdt.length()==1 && twoEdt.length()==0){
            requestAndReleaseFocus(oneEdt,twoEdt);
        }else if (oneEdt.length()==1 && twoEdt.length()==1 && threeEdt.length()==0){
            requestAndReleaseFocus(twoEdt,threeEdt);
        }
    }

    //判断editext删除时，获取焦点的情况
    private void judgeEdtFocusdelete(){
        // Steps back on delete. With only the first box filled, it clears that box and focuses it;
        // with the first two filled and the third empty, it clears the second box and focuses it.
        // The choice rests on the boxes' lengths, not on which box got the key.
        if (oneEdt.length()==1 && twoEdt.length()==0){
            oneEdt.setText("");
            requestAndReleaseFocus(twoEdt,oneEdt);
        }else if (oneEdt.length()==1 && twoEdt.length()==1 && threeEdt.length()==0){
            twoEdt.setText("");
            requestAndReleaseFocus(threeEdt,twoEdt);
        }
    }

    //初始化Data
    private void initData(VoiceInfoBean bean){
        //初始化描述信息
        if (TextUtil.isValidate(bean.description)){
            descriptionEdt.setText(bean.description);
        }

        //播放按钮的信息
        if (TextUtil.isValidate(bean.voice)){
            // A saved voice makes the clip playable straight away; voice_second is shown with a
            // trailing quote mark as its seconds.
            voiceLl.setBackground(voiceDrawable);
            voiceTv.setText(bean.voice_second+"\"");
            mp3Str=bean.voice;
        }

        //开聊价的信息
        if (TextUtil.isValidate(bean.coin)){
            // The saved coin string fills the digit boxes right-aligned with zero padding: "7"
            // gives 0,0,7, "35" gives 0,3,5 and "120" gives 1,2,0, while any other length leaves
            // the boxes as they are. Each setText also passes through textWatcher, so focus can
            // move while the boxes fill.
            if (bean.coin.length()==1){
                oneEdt.setText("0");
                twoEdt.setText("0");
                threeEdt.setText(bean.coin);
            }else if (bean.coin.length()==2){
                oneEdt.setText("0");
                twoEdt.setText(bean.coin.substring(0,1));
                threeEdt.setText(bean.coin.substring(1,2));
            }else if (bean.coin.length()==3){
                oneEdt.setText(bean.coin.substring(0,1));
                twoEdt.setText(bean.coin.substring(1,2));
                threeEdt.setText(bean.coin.substring(2,3));
            }
        }

        //是否显示性别
        if (TextUtil.isValidate(bean.hide_sex)){
            hide_sex=bean.hide_sex;
            if (bean.hide_sex.equals("0")) {
                switchImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice_switch_close));
            }else{
                switchImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice_switch_open));
            }
        }
    }

    /**
     * @param filePath 上传文件的路径
     */
    private void uploadFile(String filePath){
        // The object key is "images/", the current time from TimeUtils, a slash, the current
        // millisecond count and the extension from the path's last dot, so /x/a.mp3 ends in .mp3
        // and repeated uploads differ by timestamp.
        String objectKey="images/"+ TimeUtils.getCurrentTime()+"/"+System.currentTimeMillis()+
                filePath.substring(filePath.lastIndexOf("."),filePath.length());
        PutObjectRequest put = new PutObjectRequest("caimao-videos", objectKey,filePath);
        // Without a client, the upload is dropped with a wait message and the clip has to be
        // recorded again.
        if (oss==null){
            LoadDialog.dismiss(this);
            ToastUtil.showToast(this,getResources().getString(R.string.please_waitting),Toast.LENGTH_SHORT);
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (isFinishing()){        //判断当前context是否存在
                    return;
                }
                Log.d("ly","url = http://media.example/"+request.getObjectKey() );
                LoadDialog.dismiss(context);
                // From here on mp3Str names the remote copy, which is what sureOnclick submits and
                // voiceOnclick plays.
                mp3Str="http://media.example/"+request.getObjectKey();
                // The view changes are posted to the UI thread because this callback comes from
                // the asynchronous put.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        voiceLl.setBackground(voiceDrawable);
                        voiceTv.setText(String.valueOf(FileUtil.getDuration(mp3Str)/1000)+"\"");
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The two exception kinds are checked separately, so each one present dismisses
                // the dialog and shows its own toast.
                if (clientException != null) {
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context,getString(R.string.check_net),Toast.LENGTH_SHORT);
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context,"服务异常",Toast.LENGTH_SHORT);
                    // 服务异常
                }
            }
        });

    }

    //设置监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press and release map to starting and stopping the recorder. Returning true for every
        // event keeps this view in the gesture, which Android needs in order to deliver ACTION_UP
        // after ACTION_DOWN. On Android M and later, the press goes through the permission check
        // instead of recording directly.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("ly","ACTION_DOWN");
                //判断版本信息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    //录音的权限判断
                    initPermission();
                }else{
                    //开始录音
                    startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ly","ACTION_UP");
                RecordManager.getInstance().stop();
                break;
        }
        return true;
    }

    /**
     * Recording starts only if every listed permission is already granted. Otherwise the system
     * permission request is made and this press records nothing.
     */
    private void initPermission(){
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断权限
        for (int i=0;i<permissions.length;i++){
            if (ContextCompat.checkSelfPermission(this,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.size() > 0) {//有权限申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }else{ //说明权限都获取到了

            //开始录音
            startRecord();
        }
    }

    //开始录音
    private void startRecord(){
        RecordManager.getInstance().start();
    }

    /**
     * 申请权限的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only replies to this screen's request code are handled. A single denied permission is
        // enough to show the popup with recordAndStorgePermissionStr.
        if (mRequestCode==requestCode){
            boolean hasPermissionDismiss = false;
            for (int i=0;i<grantResults.length;i++){
                if (grantResults[i]==PackageManager.PERMISSION_DENIED){
                    hasPermissionDismiss=true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss){
                //展示已禁用权限弹窗
                initSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_open_wheat, null),
                        recordAndStorgePermissionStr);
            }
        }
    }

    //录音的状态监听
    @Override
    public void onStateChange(RecordHelper.RecordState state) {
        // RECORDING swaps the label and opens the wave popup, FINISH restores the label and closes
        // the popup, and STOP only logs.
        switch (state) {
            case RECORDING:
                Log.d("ly","录音中");
                recordTv.setText(finishTalkStr);
                //展示PopWindow
                initTalkingPopWindow();
                break;
            case STOP:
                Log.d("ly","停止");
                break;
            case FINISH:
                Log.d("ly","录音结束");
                recordTv.setText(holdTalkStr);
                //关闭PopView
                if (talkPopupWindow!=null && talkPopupWindow.isShowing()){
                    talkPopupWindow.dismiss();
                }
                break;
        }
    }

    //录音的错误监听
    @Override
    public void onError(String error) {
        Log.d("ly","onError = "+error);
    }

    //录音分贝值监听
    @Override
    public void onSoundSize(int soundSize) {

        // Levels within 4 of the last applied one are skipped so small changes don't resize the
        // view. Otherwise the wave view's height becomes 1.5 times the level in pixels, so 40
        // gives 60.
        if (Math.abs(soundSize-lastSoundSize)<5) return;
        lastSoundSize=soundSize;
        //判断是否为空  不为空则做相应的逻辑
        if (talkView!=null){
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)talkView.getLayoutParams();
            layoutParams.height=soundSize*3/2;
            talkView.setLayoutParams(layoutParams);
        }
    }

    //录音的结果监听
    @Override
    public void onResult(File file) {
        // Integer division truncates, so a 2900 ms clip counts as 2 seconds and is rejected, while
        // 3000 ms or more goes on to upload.
        if (FileUtil.getDuration(file.getAbsolutePath())/1000<3){
            ToastUtil.showToast(context,getResources().getString(R.string.voice_not_less_than_three_seconds),Toast.LENGTH_LONG);
            return;
        }
        // The dialog stays up until uploadFile's callback, or its no-client branch, dismisses it.
        LoadDialog.show(context);
        uploadFile(file.getAbsolutePath());
    }

    //展示录音中的 PopWindow
    public void initTalkingPopWindow(){
        // A full-screen focusable popup is built anew for each recording, and talkView is
        // re-pointed at its wave view so onSoundSize resizes the one on screen. It is shown at the
        // top-left corner.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_view_voice_talk, null);
        //获取声音波形的view
        talkView=popupView.findViewById(R.id.pop_view_voice_talk_view);
        //弹窗
        talkPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        talkPopupWindow.setContentView(popupView);
        talkPopupWindow.setOutsideTouchable(false);
        talkPopupWindow.setClippingEnabled(false);
        talkPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        talkPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        talkPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View v = LayoutInflater.from(this).inflate(R.layout.activity_open_wheat, null);
        talkPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
    }

    //判断editext获取焦点的情况
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //无字符到有字符，才执行切换焦点逻辑
            if (before==0 && s.length()==1){
                judgeEdtFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //输入框获取焦点的控制
    private void requestAndReleaseFocus(EditText clearView,EditText reqView){
        // The first argument loses focus and the second gains it; the forward and backward callers
        // just swap the order.
        clearView.clearFocus();
        reqView.setFocusable(true);
        reqView.setFocusableInTouchMode(true);
        reqView.requestFocus();
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of a delete in an empty box is consumed. In every other case,
        // returning false lets the EditText handle the key, so normal deletion and typing go
        // through.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (((EditText)v).length()==0){
              judgeEdtFocusdelete();
              return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }
}
