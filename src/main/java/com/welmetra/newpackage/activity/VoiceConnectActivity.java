/*
 * Runs one voice call screen on top of the Agora RtcEngine and the app's request and push-command
 * helpers. Configs.CONNECT_STATE picks the side: at 0 the screen sets its voice status to "1",
 * joins a channel named after its own user id and sends the peer command "0" with its profile as
 * JSON; at any other value it shows the answer control, and a tap joins the channel named after
 * intentBean.user_id. Engine callbacks flip connectState, which the hangup, back and speaker paths
 * read to choose between cancelling and ending. After the accept request succeeds, a timer submits
 * a voice record each minute until the call ends, and replies come back through handler keyed by
 * request code.
 */
package com.welmetra.newpackage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.VoiceIntentBean;
import com.welmetra.newpackage.listener.VoiceSensorListener;
import com.welmetra.newpackage.util.AudioSensorBinder;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.MediaPlayerUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.SendMsgUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.view.LoadDialog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音连线界面
 */

public class VoiceConnectActivity extends BaseActivity implements NoticeObserver.Observer, VoiceSensorListener {

    @BindDrawable(R.drawable.ic_ring_open)
    public Drawable ringOpenDrawable;
    @BindDrawable(R.drawable.ic_ring_close)
    public Drawable ringCloseDrawable;
    @BindView(R.id.activity_voice_connect_head_img)
    public ImageView headImg;
    @BindView(R.id.activity_voice_connect_name_tv)
    public TextView nameTv;
    @BindView(R.id.activity_voice_connect_price_tv)
    public TextView priceTv;
    @BindView(R.id.activity_voice_connect_receiver_ll)
    public LinearLayout receiverLl;
    @BindView(R.id.activity_voice_connect_state_tv)
    public TextView connectStateTv;
    @BindView(R.id.activity_voice_connect_ring_img)
    public ImageView ringImg;
    @BindString(R.string.record_permission)
    public String recordPermissionStr;

    /**
     * Created only once the record permission is granted, so it is null until then;
     * receiverOnclick and leaveChannel check for that.
     */
    private RtcEngine mRtcEngine;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private int connectState = 0;// 0 未连接  1 已连接
    /**
     * Read from the "intent_bean" extra in initView; later paths dereference it without a check,
     * so the launching intent must carry it.
     */
    private VoiceIntentBean intentBean;
    private AudioSensorBinder binder;
    /**
     * startTimer rebuilds the timer and the task when they are null, and stopTimer nulls them,
     * because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * These callbacks may arrive off the main thread, so the code that touches views or
     * connectState is posted with runOnUiThread.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("ly", " onJoinChannelSuccess : channel = " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Log.d("ly", "onLeaveChannel : ");
            super.onLeaveChannel(stats);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.d("ly", "onUserOffline : uid = " + uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The peer left: the state drops back to 0, a finish record is sent when
                    // CONNECT_STATE is 1, other observers get notice "2", and the screen closes.
                    connectState = 0;
                    finishVoiceRequest();
                    NoticeObserver.getInstance().notifyObservers("2", "");
                    finish();
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Log.d("ly", "onUserJoined : uid = " + uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectState = 1;
                    // Once connected, the ringtone stops and the ring and answer controls are
                    // hidden.
                    MediaPlayerUtils.getInstance().stop();
                    ringImg.setVisibility(View.GONE);
                    receiverLl.setVisibility(View.GONE);
                    connectStateTv.setText(getResources().getString(R.string.already_connected));
                    // 提交语音接听
                    if (Configs.CONNECT_STATE == 1) {
                        // The accept goes out under request code 59, and only its successful reply
                        // in handler starts the per-minute timer.
                        JsonUtils.accept(context, userBean.token, intentBean.user_id, mRtcEngine.getCallId(), 59, null, handler);
                    }
                }
            });
            super.onUserJoined(uid, elapsed);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the length of the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_connect);
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        initView();
    }

    private void initView() {
        // The ringtone starts first and keeps playing until a join, a ring toggle or onDestroy
        // stops it.
        MediaPlayerUtils.getInstance().start(this);
        NoticeObserver.getInstance().addObserver(this);
        binder = new AudioSensorBinder(this, this);

        intentBean = (VoiceIntentBean) getIntent().getSerializableExtra("intent_bean");
        GlideUtils.disPlayImage(context, intentBean.avatar, headImg);
        if (TextUtil.isValidate(intentBean.nickname))
            nameTv.setText(intentBean.nickname);
        else
            nameTv.setText("");
        // Without a valid coin value the price view keeps the layout's text.
        if (TextUtil.isValidate(intentBean.coin))
            priceTv.setText(intentBean.coin + getResources().getString(R.string.mask_money_per_minute));
        if (Configs.CONNECT_STATE == 0) {
            setUserVoiceStatus("1");
            receiverLl.setVisibility(View.GONE);
        } else
            receiverLl.setVisibility(View.VISIBLE);
        // 录音权限
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO))
            initAgoraEngineAndJoinChannel();
    }

    @OnClick(R.id.activity_voice_connect_hangup_img)
    public void hangupOnclick() {
        // Before the peer joins, leaving sets status "0" and sends command "1" to the peer; after
        // that, a finish record is sent instead. onKeyDown and backOnclick make the same choice.
        if (connectState == 0) {
            setUserVoiceStatus("0");
            SendMsgUtils.sendCommandMsg(intentBean.user_id, "1", "");
        } else {
            finishVoiceRequest();
        }
        finish();
    }

    /**
     * 设置用户语音状态
     */
    private void setUserVoiceStatus(String status) {
        JsonUtils.setUserVoiceStatus(context, userBean.token, intentBean.user_id, status, 63, null, handler);
    }

    @OnClick(R.id.activity_voice_connect_ring_img)
    public void ringOnclick() {
        if (connectState == 1) {
            return;
        }

        // Compares drawable identity. Any drawable not set here, such as the layout's initial one
        // or none, is not ringCloseDrawable, so the first tap takes the else branch and mutes.
        // After that the image is one of the two bound drawables and taps alternate.
        if (ringImg.getDrawable() == ringCloseDrawable) {
            MediaPlayerUtils.getInstance().start(this);
            ringImg.setImageDrawable(ringOpenDrawable);
        } else {
            MediaPlayerUtils.getInstance().stop();
            ringImg.setImageDrawable(ringCloseDrawable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (connectState == 0) {
                setUserVoiceStatus("0");
                SendMsgUtils.sendCommandMsg(intentBean.user_id, "1", "");
            } else {
                finishVoiceRequest();
            }
        }
        // Other keys, and the back key after the step above, go on to super's key handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.activity_voice_connect_receiver_img)
    public void receiverOnclick() {
        // Without the record permission no engine was made: it is asked for again, and the engine
        // is made here once it is granted (e.g. in the system settings).
        if (mRtcEngine == null) {
            if (!checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO))
                return;
            initializeAgoraEngine();
        }
        // The channel is named by the peer's id here; with CONNECT_STATE 0 the screen joins its
        // own id instead, in initAgoraEngineAndJoinChannel.
        joinChannel(intentBean.user_id);
    }

    /**
     * Returns true when the permission is already held. Otherwise it asks for the permission and
     * returns false, and the answer arrives later in onRequestPermissionsResult under requestCode.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * 结束语音请求
     */
    private void finishVoiceRequest() {
        // 提交结束语音通话记录
        if (Configs.CONNECT_STATE == 1) {
            // This runs only when CONNECT_STATE is 1. The per-minute timer stops before the finish
            // record (request code 60) is sent, so no further record follows it.
            stopTimer();
            JsonUtils.finishVoice(context, userBean.token, mRtcEngine.getCallId(), 60, null, handler);
        }
    }

    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();

        if (Configs.CONNECT_STATE == 0) {
            joinChannel(userBean.user.id);
            VoiceIntentBean bean = new VoiceIntentBean();
            bean.user_id = userBean.user.id;
            bean.nickname = userBean.user.nickname;
            bean.coin = intentBean.coin;
            bean.avatar = userBean.user.avatar;
            // The bean describes this user (id, nickname, avatar) but carries intentBean.coin, and
            // it is serialized with Gson as the payload of command "0".
            String intent_bean = new Gson().toJson(bean);
            SendMsgUtils.sendCommandMsg(intentBean.user_id, "0", intent_bean);
        }
    }

    private void initializeAgoraEngine() {
        try {
            // Any failure from RtcEngine.create becomes a RuntimeException, so the screen stops
            // instead of running on with a null engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getResources().getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error");
        }
    }

    /**
     * Submits a record (request code 61) at once and then every 60000 ms. A call accepted at 0 s
     * and ended at 150 s sends records at 0, 60 and 120 s. The task runs on the Timer's own
     * thread. Scheduling needs a task that has not been scheduled yet, so stopTimer has to run
     * between two starts.
     */
    private void startTimer() {
        if (timer == null)
            timer = new Timer();
        if (task == null)
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        JsonUtils.submitVoiceRecord(context, userBean.token, mRtcEngine.getCallId(), 61, null, handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        if (timer != null && task != null)
            timer.schedule(task, 0, 1000 * 60);
    }

    /**
     * Cancels and clears both, so a later startTimer builds fresh ones; it does nothing when both
     * are already null.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the observer, the ringtone and the sensor binding. The channel is left before
        // RtcEngine.destroy tears down the engine, and the timer is stopped so no more records are
        // submitted.
        super.onDestroy();
        NoticeObserver.getInstance().removeObserver(this);
        MediaPlayerUtils.getInstance().stop();
        binder.onDestroy();
        leaveChannel();
        RtcEngine.destroy();
        stopTimer();
        mRtcEngine = null;
    }

    private void joinChannel(String channelName) {
        // The token is null, and uid 0 lets the SDK assign a user id.
        mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", 0);
    }

    private void leaveChannel() {
        // engine is never created when the record permission was denied
        if (mRtcEngine != null)
            mRtcEngine.leaveChannel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID_RECORD_AUDIO) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAgoraEngineAndJoinChannel();
            } else {
                // On denial, a fresh copy of the layout is inflated and passed with
                // recordPermissionStr to initSetPopWindow; the answer tap can ask for the
                // permission again later.
                View layout = LayoutInflater.from(this).inflate(R.layout.activity_voice_connect, null);
                initSetPopWindow(layout, recordPermissionStr);
            }

        }
    }

    @OnClick(R.id.activity_voice_connect_back_tv)
    public void backOnclick() {
        if (connectState == 0) {
            setUserVoiceStatus("0");
            SendMsgUtils.sendCommandMsg(intentBean.user_id, "1", "");
        } else {
            finishVoiceRequest();
        }
        finish();
    }

    @Override
    public <T> void update(String noticeType, T data) {
        // Notice "1" is answered with notice "3" and closes this screen; other notice types are
        // ignored.
        if (noticeType.equals("1")) {
            Log.d("ly", "VoiceConnectActivity update");
            NoticeObserver.getInstance().notifyObservers("3", "");
            finish();
        }
    }

    @Override
    public void onSpeaker() {
        Log.d("ly", "onSpeaker");
        // While not connected the speaker setting is left alone, which also avoids touching
        // mRtcEngine while it may still be null.
        if (connectState == 0)
            return;
        if (!mRtcEngine.isSpeakerphoneEnabled())
            mRtcEngine.setEnableSpeakerphone(true);
    }

    @Override
    public void onReceiver() {
        Log.d("ly", "onReceiver");
        if (connectState == 0)
            return;
        // Switches to the earpiece only when the speaker is on, so repeated sensor events don't
        // switch again.
        if (mRtcEngine.isSpeakerphoneEnabled())
            mRtcEngine.setEnableSpeakerphone(false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped.
            if (isFinishing())
                return;
            LoadDialog.dismiss(context);
            // msg.obj is an Object[] whose element 1 is a status string; "1" takes the success
            // branch, keyed by the request code in msg.what.
            if (((String) ((Object[]) msg.obj)[1]).equals("1")) {
                switch (msg.what) {
                    case 63:
                        Log.d("ly", "修改状态成功");
                        break;
                    case 59:
                        Log.d("ly", "接受通话上传成功");
                        // Accept confirmed: the per-minute records start here, not when the peer
                        // joins.
                        startTimer();
                        break;
                    case 61:
                        Log.d("ly", "上传扣费成功");
                        break;
                    case 60:
                        Log.d("ly", "结束通话上传成功");
                        break;
                }
            } else {
                // A failed per-minute record ends the call and the screen. A failed accept (59) is
                // sent again.
                if (msg.what == 61) {
                    finishVoiceRequest();
                    finish();
                } else if (msg.what == 59 && !"-1".equals(((Object[]) msg.obj)[1]))
                    // An accept that got no reply ("-1", e.g. offline) is not sent again: it would
                    // fail and repeat at once, without end.
                    JsonUtils.accept(context, userBean.token, intentBean.user_id, mRtcEngine.getCallId(), 59, null, handler);
            }
        }
    };
}
