/*
 * Holds a lazily created singleton that owns one OkHttpClient and a Retrofit builder with the
 * RxJava2 call adapter and Gson converter. Each request passes an interceptor that adds the
 * Authorization header from BaseActivity.userBean when a token is present, and logs GET query
 * parameters and POST form field names. The ApiService is built on first use by whichever wrapper
 * runs first. Each wrapper returns the service's Observable unchanged, so nothing is sent until a
 * caller subscribes.
 */
package com.welmetra.newpackage.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.bean.wallet.RechargeRecordItem;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @function Retrofit请求工具类
 */

public class RetrofitClient {
  private static final String TAG = "RetrofitClient";
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile RetrofitClient sInstance;
  private Retrofit.Builder retrofitBuilder;
  private OkHttpClient okHttpClient;
  private OkHttpClient thirdOkHttpClient;
  /**
   * In milliseconds: read, connect and write each get 30 seconds.
   */
  public static final int REQUEST_TIMEOUT = 30000;
  private ApiService apiService;

  public static RetrofitClient getInstance() {
    if (sInstance == null) {
      synchronized (RetrofitClient.class) {
        if (sInstance == null) {
          sInstance = new RetrofitClient();
        }
      }
    }
    return sInstance;
  }

  /**
   * The OkHttpClient must exist before initApiService hands it to the builder; the base URL and
   * the client are only set there.
   */
  private RetrofitClient() {
    initDefaultOkHttpClient();
    retrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());

  }

  private void initDefaultOkHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .readTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
    // 添加公共参数
    builder.addInterceptor(new Interceptor() {
      @Override
      public okhttp3.Response intercept(Chain chain) throws IOException {
        // The builder is a copy of the incoming request, and headers added to it reach the server
        // because builder.build() is what gets proceeded.
        okhttp3.Request.Builder builder = chain.request().newBuilder();
       okhttp3.Request request = chain.request();
        String method = request.method();
        // The token is read on each request, so a login or logout takes effect on the next call
        // without rebuilding the client.
        if (BaseActivity.userBean != null && !TextUtils.isEmpty(BaseActivity.userBean.token)) {
          // 统一添加token字段
          builder.addHeader("Authorization", BaseActivity.userBean.token);
        }

        if ("GET".equals(method)) {
          HttpUrl httpUrl = request.url();
          Log.d(TAG, "Get 请求地址开始:" + httpUrl.url().toString());
          Set<String> set = httpUrl.queryParameterNames();
          for (String s : set) {
            Log.d(TAG, "Get 请求参数:" + s + ":" + httpUrl.queryParameter(s));
          }
        }

        if ("POST".equals(method)) {
          StringBuilder sb = new StringBuilder();
          if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            // Only the field names are logged; values such as the withdrawal account stay out.
            for (int i = 0; i < body.size(); i++) {
              sb.append(body.encodedName(i) + ",");
            }
            // Drops the trailing comma, so the fields myp and realname log as "myp,realname".
            sb.delete(sb.length() - 1, sb.length());
            Log.d(TAG, "Post 请求参数:" + sb.toString());
          }
        }

        // On an exception the error is logged and thrown on, so the call fails with it.
        okhttp3.Response response = null;
        try {
          response = chain.proceed(builder.build());

        } catch (Exception e) {
          e.printStackTrace();
          Log.d(TAG, "请求失败", e);
          throw e;
        }

        return response;
      }
    });

    okHttpClient = builder.build();
  }

  /**
   * The returned service uses okHttpClient, so the interceptor applies to every ApiService call.
   */
  private ApiService initApiService() {
    return retrofitBuilder.baseUrl("https://api.sample-backend.example//")
            .client(okHttpClient)
            .build().create(ApiService.class);
  }


  public Observable<MoreParamsResponse<PayConfigBean>> getPayConfig() {
    // Each wrapper makes the service the first time it is needed; later calls reuse the same
    // instance.
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.getPayConfig();
  }

  public Observable<MoreParamsResponse<MyBalance>> getAccountBalance() {
    // Logs the calling thread's name before the Observable is built.
    Log.d(TAG, "Thread name 02: " + Thread.currentThread().getName());
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.getBalance();
  }

  public Observable<MoreParamsResponse<List<VoiceRecordItem>>> getVoiceRecords(int page) {
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.getVoiceRecords(page);
  }

  public Observable<MoreParamsResponse<List<RechargeRecordItem>>> getRechargeRecords(int page) {
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.getRechargeRecords(page);
  }

  public Observable<MoreParamsResponse> setWithDraw(String account, String realName) {
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.setWithDraw(account, realName);
  }

  public Observable<MoreParamsResponse<List<RechargeItem>>> getRechargeItems() {
    if (apiService == null) {
      apiService = initApiService();
    }
    return apiService.getRechargeItems();
  }
}
