/*
 * Declares the wallet endpoints as Retrofit methods. Each one is a POST that asks for JSON and
 * returns an RxJava Observable of MoreParamsResponse, which Retrofit's RxJava2 adapter runs only
 * when it is subscribed to. RetrofitClient creates the implementation and wraps each method.
 */
package com.welmetra.newpackage.util.net;

import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.bean.wallet.RechargeRecordItem;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @function 请求参数服务接口
 */

public interface ApiService {

    /**
     * The two record lists take a page number as a form field and map the response data to a list
     * of items.
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/user/voice/rechargeRecordIndex")
    Observable<MoreParamsResponse<List<RechargeRecordItem>>> getRechargeRecords(@Field("page") int page);

    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/user/voice/voiceRecordIndex")
    Observable<MoreParamsResponse<List<VoiceRecordItem>>> getVoiceRecords(@Field("page") int page);

    /**
     * The account goes in the form field myp, as it is.
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/user/voice/withdraw")
    Observable<MoreParamsResponse> setWithDraw(@Field("myp") String account, @Field("realname") String realName);

    @Headers("Accept: application/json")
    @POST("api/user/getCoinPackage")
    Observable<MoreParamsResponse<List<RechargeItem>>> getRechargeItems();

    @Headers("Accept: application/json")
    @POST("api/payConfig")
    Observable<MoreParamsResponse<PayConfigBean>> getPayConfig();

    @Headers("Accept: application/json")
    @POST("api/user/voice/myWallet")
    Observable<MoreParamsResponse<MyBalance>> getBalance();
}
