/*
 * Runs GET and form POST requests, including a multipart file upload and a variant with an
 * authorization header, on OkHttp's background threads. The outcome reaches a caller Handler as
 * one Message tagged with the caller's what code. A response body goes through successDeal, which
 * sends the parsed result, sends the failure array built by sendFailure, or logs the user out when
 * the status field is 2 or 3. Each call builds its own OkHttpClient and Message, so requests share
 * no state.
 */
package com.welmetra.newpackage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.bean.UpFileBean;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncHttp {
    private static final String TAG = "SyncHttp";

    /**
     * @param url   http地址
     * @param cls    class
     * @param what    请求标志
     * @param progress 进度回调
     * @param handler handler
     */
    public static <T> void httpGet(final Context context, String url, Map<String, String> params, final Class<T> cls, final int what, IProgressCallback progress, final Handler handler) {
        // One Message per request. Every path below sends it at most once, because a Message
        // cannot be queued twice.
        final Message msg = new Message();
        msg.what = what;
        // A new client per call means no connection pool or cache is shared between requests.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // GET carries no body, so anything the server needs must already be in the url.
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        // Callbacks run on an OkHttp thread, and the Handler is what brings the result onto its
        // own looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(msg, handler, e);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string reads the whole body into memory and closes it. The body goes to
                // successDeal whatever the HTTP status, so an error status with a JSON body is
                // handled like any other.
                final String json = response.body().string();
                response.isSuccessful();
                successDeal(json, context, msg, cls, handler);
            }
        });
    }

    /**
     * @param: url   http地址
     * @param: params    参数
     * @param: cls  class
     * @param: what    请求标志
     * @param: progress 进度回调
     * @param: handler handler
     */
    public static <T> void httpPost(final Context context, final String url, Map<String, String> params, final Class<T> cls, final int what, IProgressCallback progress, final Handler handler) {
        final Message msg = new Message();
        msg.what = what;
        // Form-encoded body; a null params map gives an empty form.
        FormBody.Builder builder = new FormBody.Builder();
        //添加参数
        if (params!=null)
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The handler gets the same failure array as httpGet sends.
                Log.d(TAG, "onFailure " + url);
                e.printStackTrace();
                sendFailure(msg, handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in httpGet, every HTTP status goes to successDeal.
                final String responseStr = response.body().string();
                successDeal(responseStr, context, msg, cls, handler);
            }
        });
    }

    /**
     * Same form POST as httpPost, plus an Accept header for JSON and the token sent unchanged as
     * the Authorization value.
     */
    public static <T> void httpPostAddHeader(final Context context, final String url, Map<String, String> params, String token, final Class<T> cls, final int what, IProgressCallback progress, final Handler handler) {
        final Message msg = new Message();
        msg.what = what;
        FormBody.Builder builder = new FormBody.Builder();
        //添加参数
        if (params!=null)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }

        RequestBody formBody = builder.build();
        // OkHttp rejects a null header value, so token must not be null.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", token)
                .post(formBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // Network failures send the failure array to the handler.
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(msg, handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                successDeal(responseStr, context, msg, cls, handler);
            }
        });

    }

    /**
     * @param: url    http地址
     * @param: params 参数
     * @param: files  上传文件
     * @param: cls  class
     * @param: what   请求标志
     * @param: progress  返回要上传总大小和当前上传大小
     * @param: handler handler
     */
    public static <T> void httpPost(final Context context, String url, Map<String, String> params, List<UpFileBean> files, final Class<T> cls, final int what, final IProgressCallback progress, final Handler handler) {
        final Message msg = new Message();
        msg.what = what;
        OkHttpClient client = new OkHttpClient();

        // FORM type gives multipart/form-data. The text fields are added first, then one part per
        // file.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params!=null)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }

        // A null or empty list sends only the text fields.
        if (null != files && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                UpFileBean upFileBean = files.get(i);
                // Null entries and entries without a file are skipped, so the request can carry
                // fewer files than the list holds.
                if (null == upFileBean || null == upFileBean.file) {
                    continue;
                }
                String filename = upFileBean.file.getName();
                // Every file is sent as generic binary, under its UpFileBean key and with its own
                // file name.
                String contentType = "application/octet-stream";
                // The file is read when OkHttp writes the body, not here, so it must still exist
                // when the request goes out.
                RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), upFileBean.file);
                builder.addFormDataPart(upFileBean.key, filename, fileBody);
            }
        }

        MultipartBody multiBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(multiBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(msg, handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                response.isSuccessful();
                successDeal(json, context, msg, cls, handler);
            }
        });

    }

    /**
     * Runs on the OkHttp thread. Status "2" or "3" logs the user out and sends nothing to the
     * handler. Any other status sends the parsed result, or the error array if parsing fails; a
     * body that is not JSON or has no status sends the error array too.
     */
    private static <T> void successDeal(String json, Context context, Message msg, Class<T> cls, Handler handler) {
        try {
            JSONObject mJsonObject = new JSONObject(json);
            // get plus toString matches both a numeric and a string status: {"status":2} and
            // {"status":"2"} both give "2". A missing status throws JSONException and ends in the
            // failure array.
            String status = mJsonObject.get("status").toString();
            if(status.equals("2")||status.equals("3")){
                // Read before any logout step. A status 2 or 3 body without a message therefore
                // sends the failure array and leaves the user signed in.
                final String errorMessage =  mJsonObject.getString("message") ;
                // The toast is posted to the main looper because this code runs on an OkHttp
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(context, errorMessage , Toast.LENGTH_LONG);
                    }
                });
                // Clears the stored user data, then ends the Rong IM and Umeng sessions before
                // opening the login screen. The handler receives nothing on this path.
                UserInfoUtil.clearUserBean(context);
                RongIM.getInstance().logout();
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(context, LoginFirstActivity.class);
                // NEW_TASK lets a non-activity context start the login screen. CLEAR_TASK removes
                // the existing back stack so only the login screen remains.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                // A caller may pass the application context, which has no screen to finish.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }else{
                // msg.obj gets whatever JsonUtils.getJsonList returns for the whole body and
                // class. Any exception there, not only a JSON error, becomes the failure array.
                try{
                    msg.obj = JsonUtils.getJsonList(json, cls);
                }catch (Exception e) {
                    e.printStackTrace();
                    sendFailure(msg, handler, e);
                    return;
                }
                // handler must not be null on this path or in sendFailure, since sendMessage is
                // called on it directly.
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Only JSON errors reach this catch; an exception thrown inside the logout steps is
            // not caught here.
            e.printStackTrace();
            sendFailure(msg, handler, e);
        }

    }

    /** Sends the three-slot failure array: no data, code "-1", then the error text. */
    private static void sendFailure(Message msg, Handler handler, Exception e) {
        // msg.what keeps the request's code, so the handler sees the same what for success and
        // failure; only obj differs, being an Object[] with "-1" in its second slot.
        Object[] obj = new Object[3];
        obj[0] = null;
        obj[1] = "-1";
        obj[2] = e.toString();
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * <p>Description ：用于显示进度条接口</p>
     */
    public interface IProgressCallback {
        /**
         * @param: current  当前大小
         * @param: total    总文件大小
         * @param: done     是否完成(用于显示和隐藏进度条)
         */
        void onILoading(long current, long total, boolean done);
    }

}
