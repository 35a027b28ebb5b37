/*
 * Application entry point that starts analytics, sets up Rong messaging and push in the app and
 * push processes, and turns incoming IM events into UI actions. The Rong listeners pass UI work to
 * a Handler on the main looper: message 0 performs a forced logout and message 1 opens the
 * incoming-call screen. Text messages and command 1 go out through NoticeObserver instead. State
 * is shared through static fields on BaseActivity and Configs.
 */
package com.welmetra.newpackage.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.VoiceConnectActivity;
import com.welmetra.newpackage.bean.VoiceIntentBean;
import com.welmetra.newpackage.receiver.MyReceiver;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static App instance;
    public static final String UM_APPID = "YOUR_UMENG_APP_KEY";
    public static final String UM_SECRET = "YOUR_UMENG_PUSH_SECRET";
    /**
     * The application itself, used as the context for launching activities and clearing user data.
     */
    private Context context;
    @SuppressLint("HandlerLeak")
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Intent intent = new Intent(context,LoginFirstActivity.class);
                    // Starting an activity from the application context requires NEW_TASK.
                    // CLEAR_TASK also clears the existing task, so only the login screen is left.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseActivity.isLogout = true;
                    UserInfoUtil.clearUserBean(context);
                    RongIM.getInstance().logout();
                    MobclickAgent.onProfileSignOff();
                    context.startActivity(intent);
                    ToastUtil.showToast(context,"您的账号在别的设备上登录，您被迫下线",Toast.LENGTH_LONG);
                    break;
                case 1:
                    // Marks this device as the receiving side of the call. msg.obj is the
                    // VoiceIntentBean parsed by MyReceiveMessageListener.
                    Configs.CONNECT_STATE=Configs.RECEIVER;
                    VoiceIntentBean voiceBean = (VoiceIntentBean) msg.obj;
                    Intent callIntent = new Intent(context,VoiceConnectActivity.class);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("intent_bean",voiceBean);
                    context.startActivity(callIntent);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        context=this;
        instance = this;

        //Umeng初始化
        UMConfigure.init(this,UM_APPID,"Umeng", UMConfigure.DEVICE_TYPE_PHONE,UM_SECRET);

        // Rong is set up only in the main process, whose name equals the package name, and in the
        // io.rong.push process. Any other process skips it, and so does one whose name cannot be
        // found, since both checks then fail.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(App.getCurProcessName(getApplicationContext()))) {
            // 注册华为推送sdk
            RongPushClient.registerHWPush(this);
            // 注册小米推送sdk
            RongPushClient.registerMiPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            RongIM.init(this);
            RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
            RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
        }

    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can
        // load.
        MultiDex.install(this);

    }
    /**
     * Finds the current process name by matching this pid among the running app processes; returns
     * null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return null;

    }


    private void showNotification(Context context,String userId, final String title,String content,long when){
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 用于创建Notification
        Notification.Builder builder = new Notification.Builder(context);
        // 设置图标
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(title);
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setWhen(when);
        // 设置通知方式，声音，振动，LED灯
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击后自动删除通知
        builder.setAutoCancel(true);

        // Tapping the notification sends a broadcast to MyReceiver carrying the user id.
        Intent intent = new Intent(this, MyReceiver.class);

        intent.putExtra("user_id",userId);
      // 设置PendingIntent
        int notifyId = (int) (System.currentTimeMillis()/1000);
        builder.setContentIntent(PendingIntent.getBroadcast(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // 获取构建好的Notification
        Notification notification = builder.build();
        // 发送该通知
        manager.notify(notifyId, notification);
    }

    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {
            MessageContent messageContent = message.getContent();
            Log.d("ly", "onReceived ："+message.getConversationType());
            if (messageContent instanceof TextMessage) {//文本消息
                NoticeObserver.getInstance().notifyObservers("receive_msg",message);

            } else if (messageContent instanceof CommandMessage){
                // Commands sent more than 60 seconds ago are dropped. With integer division a
                // 61,000 ms delay gives 61 and is dropped, while 60,999 ms gives 60 and is
                // handled.
                long timeGap = System.currentTimeMillis() - message.getSentTime();
                if(timeGap/1000l>60){
                    Log.d("ly", "return false");
                    return false;
                }

                CommandMessage commandMessage = (CommandMessage) messageContent;
                String command_name = commandMessage.getName();
                String command_data = commandMessage.getData();
                // Command 0 carries a JSON call invitation. If parsing fails the bean stays null
                // and nothing is posted.
                if(command_name.equals("0")){
                    VoiceIntentBean voiceIntentBean=null;
                    try {
                        voiceIntentBean = JsonUtils.getObjData(command_data,VoiceIntentBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(voiceIntentBean!=null){
                        Message msg = new Message();
                        msg.what=1;
                        msg.obj=voiceIntentBean;
                        handler.sendMessage(msg);
                    }
                }else if(command_name.equals("1")){
                    // Command 1 only notifies observers under key 1 with an empty payload.
                    NoticeObserver.getInstance().notifyObservers("1", "");
                }
            }
            // Returns false on every path.
            return false;
        }


    }
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @SuppressLint("NewApi")
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            // Only DISCONNECTED and the kicked case change state; the other statuses are ignored.
            switch (connectionStatus) {

                case CONNECTED://连接成功。
                    break;
                case DISCONNECTED://断开连接。
                    BaseActivity.isConnect = false;
                    break;
                case CONNECTING://连接中。
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    break;
                // A lost session clears isConnect, so the next screen connects again; being
                // kicked also posts message 0, which runs the forced logout.
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                    BaseActivity.isConnect = false;
                    Message msg = new Message();
                    msg.what=0;
                    handler.sendMessage(msg);
                    break;

            }
        }
    }
}
