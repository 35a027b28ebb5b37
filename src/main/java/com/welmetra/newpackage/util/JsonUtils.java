/*
 * Turns server JSON replies into bean objects with org.json and Gson, and wraps each server
 * endpoint in a static method that builds a string-to-string parameter map and hands it to
 * SyncHttp. Endpoints called for a logged-in user go through httpPostAddHeader with the caller's
 * token; the others use httpPost without one. Each wrapper passes SyncHttp the bean class the
 * reply should be read into, plus the caller's id, callback and Handler unchanged, so results come
 * back through those. Optional fields are added only when TextUtil.isValidate accepts them, so a
 * field the user left unset is left out of the request rather than sent. voiceIndex also reads the
 * shared static BaseActivity.point, so that value must be set beforehand for its point filter to
 * be sent.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.AreaBean;
import com.welmetra.newpackage.bean.AuthenticationNumberBean;
import com.welmetra.newpackage.bean.AuthenticationSwitchBean;
import com.welmetra.newpackage.bean.BaseBean;
import com.welmetra.newpackage.bean.CardListBean;
import com.welmetra.newpackage.bean.ChatRecordBean;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.bean.DataPercentageBean;
import com.welmetra.newpackage.bean.FavouriteBean;
import com.welmetra.newpackage.bean.HelpListBean;
import com.welmetra.newpackage.bean.MsgLimitBean;
import com.welmetra.newpackage.bean.OssTokenBean;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.PayInfoBean;
import com.welmetra.newpackage.bean.SaveChatRecordBean;
import com.welmetra.newpackage.bean.SearchListBean;
import com.welmetra.newpackage.bean.SearchParameterBean;
import com.welmetra.newpackage.bean.SelectAreaBean;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.bean.SettingBean;
import com.welmetra.newpackage.bean.UpdateUserInfoParameterBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.bean.VersionBean;
import com.welmetra.newpackage.bean.VipPackageBean;
import com.welmetra.newpackage.bean.VoiceIndexBean;
import com.welmetra.newpackage.bean.VoiceInfoBean;
import com.welmetra.newpackage.bean.WalletBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and the only field is the shared Gson used by
 * toJson, so the class is used without creating an instance.
 */
public class JsonUtils {

    /**
     * One Gson shared by every toJson call. The parse methods below build their own Gson per call
     * instead, so changing this instance's configuration affects serialisation only.
     */
    private static Gson mGson = new Gson();

    /**
     * 解析json数组
     */

    public static <T> Object[] getJsonList(String json, Class<T> cls) throws Exception {
        //{"status":1,"message":null,"data":null}
        JSONObject jsonObject = new JSONObject(json);
        // getString throws JSONException when a key is absent, so a reply missing "status", "data"
        // or "message" fails here before any branch runs. The status is kept in string form,
        // whatever its JSON type.
        String status = jsonObject.getString("status");
        // For an object or array value this is its JSON text, which the code below reparses: as
        // dataObject, or directly into a single bean.
        String data = jsonObject.getString("data");
        String message = jsonObject.getString("message");
        // Starts empty so that dataObject.has("data") in the second branch is false unless the
        // reparse below fills it.
        JSONObject dataObject = new JSONObject();
        // "data" is parsed as a nested object only when it is an object whose text contains the
        // word "data". Otherwise dataObject stays empty, and the paged-list branch below cannot match.
        if (data.contains("data") && jsonObject.get("data").getClass() == JSONObject.class) {
            // Reparsing the text gives a separate JSONObject whose keys can be tested without
            // changing jsonObject.
            dataObject = new JSONObject(data);
        }

        // The list stays empty when the reply's data holds nothing to convert, and in that case
        // the caller still gets a list, not null.
        List<T> lists = new ArrayList<T>();
        if (jsonObject.has("data")) {
            // The class test is exact: org.json keeps nested arrays as JSONArray and nested
            // objects as JSONObject, so the branches tell a list apart from a single object
            // without checking the text.
            if (jsonObject.get("data").getClass() == JSONArray.class) {
                Gson gson = new Gson();
                JSONArray ja = jsonObject.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {
                    // getJSONObject throws for an element that is not an object, so an array of
                    // bare values such as [1,2] makes the whole call fail instead of skipping the
                    // element.
                    JSONObject jo = ja.getJSONObject(i);
                    // Each element is turned back into text and read by Gson into cls. Keys
                    // without a matching field are ignored, and fields with no key keep Gson's
                    // defaults.
                    T localBean = gson.fromJson(jo.toString(), cls);
                    lists.add(localBean);
                }
            } else if (jsonObject.get("data").getClass() == JSONObject.class && dataObject.has("data")) {
                // When the inner "data" is not an array, for example {"data":{"data":{"id":3}}},
                // nothing is added and an empty list is returned. The single-object branch below
                // is not tried, because the else-if chain already chose this one.
                if (dataObject.get("data").getClass() == JSONArray.class) {
                    Gson gson = new Gson();
                    JSONArray ja = dataObject.getJSONArray("data");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        T localBean = gson.fromJson(jo.toString(), cls);
                        lists.add(localBean);
                    }
                }
            } else if (jsonObject.get("data").getClass() == JSONObject.class) {
                //data返回的是单个对象
                Gson gson = new Gson();
                // Reached for an object with no key named "data": {"data":{"id":5}} yields a
                // one-element list holding that bean, read from the raw data text.
                T localBean = gson.fromJson(data, cls);
                // A single object is still wrapped in a list, so callers read index 0 the same way
                // for array and object replies.
                lists.add(localBean);
            } else {
                //data返回的不是对象（如null）
                return new Object[]{data, status, message};
            }
        }
        // Index 0 is a List<T>, possibly empty; index 1 is the status and index 2 the message. The
        // earlier fallback puts the raw data String at index 0 instead, so callers must check the
        // type of index 0 before they cast it.
        return new Object[]{lists, status, message};
    }

    /**
     * Reads a whole JSON text straight into cls without the status/data/message envelope. Gson
     * returns null for null or empty input and throws its unchecked JsonSyntaxException on
     * malformed text, which is why no checked exception is declared.
     */
    public static <T> T getObjData(String json, Class<T> cls) {
        Gson gson = new Gson();

        return gson.fromJson(json, cls);
    }

    /**
     * Expects a bare JSON array of objects, not the status/data/message envelope that getJsonList
     * unpacks.
     */
    public static <T> List<T> getJsonData(String json, Class<T> cls) throws Exception {
        // Throws JSONException when the text is not an array, for example when a whole envelope
        // such as {"status":1,...} is passed by mistake.
        JSONArray jsonArray = new JSONArray(json);
        List<T> lists = new ArrayList<T>();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Like getJsonList, an element that is not an object makes getJSONObject throw, and
            // the whole call fails.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            T localBean = gson.fromJson(jsonObject.toString(), cls);
            lists.add(localBean);
        }

        // The list keeps array order, and an empty array "[]" gives an empty list.
        return lists;
    }

    /**
     * Serialises with the shared default Gson, which leaves out fields whose value is null.
     */
    public static <T> String toJson(T object) {
        return mGson.toJson(object);
    }

    /****************************************自定义接口区域********************************************/

    public static void getSelectConfig(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        // Posts an empty map without a token, and the reply is read as SelectConfigBean.
        SyncHttp.httpPost(context,
                "https://api.service.example//api/selectConfig",
                new HashMap<String, String>(),
                SelectConfigBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Same pattern as getSelectConfig: no parameters, no token, and the reply is read into
     * ConfigBean.
     */
    public static void getConfig(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/config",
                new HashMap<String, String>(),
                ConfigBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * No parameters and no token. The reply is read into PayConfigBean.
     */
    public static void getPayConfig(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/payConfig",
                new HashMap<String, String>(),
                PayConfigBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends phone and password as plain form fields with no token, since none exists before login.
     * The reply is read into UserBean.
     */
    public static void login(Context context, String phone, String password, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);

        // Uses httpPost, not httpPostAddHeader, so no token header is added to this request.
        SyncHttp.httpPost(context,
                "https://api.service.example//api/login",
                map,
                UserBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Called without a token. The reply is read into OssTokenBean.
     */
    public static void getOssStsToken(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/getOssStsToken",
                new HashMap<String, String>(),
                OssTokenBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Fetches the help list without a token or parameters. The reply is read into HelpListBean.
     */
    public static void helpQaIndex(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/helpQaIndex",
                new HashMap<String, String>(),
                HelpListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Requests a code for the given phone. The reply is read only as BaseBean.
     */
    public static void getSmsCode(Context context, String phone, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // package_id comes from Configs.PACKAGE_ID, the same value updateApp sends.
        map.put("package_id", Configs.PACKAGE_ID);
        SyncHttp.httpPost(context,
                "https://api.service.example//api/getSmsCode",
                map,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * No parameters, no token. The reply is read into AuthenticationNumberBean.
     */
    public static void getAuthenticationNumber(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/getAuthenticationNumber",
                new HashMap<String, String>(),
                AuthenticationNumberBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends phone and code with no token. Only the base reply is read, so the caller decides from
     * its status.
     */
    public static void checkCode(Context context, String phone, String code, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);

        SyncHttp.httpPost(context,
                "https://api.service.example//api/checkCode",
                map,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the package id with no token. The reply is read into VersionBean.
     */
    public static void updateApp(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("package_id", Configs.PACKAGE_ID);

        SyncHttp.httpPost(context,
                "https://api.service.example//api/updateApp",
                map,
                VersionBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Called before login, so no token. The code is sent along with the new password and the
     * phone.
     */
    public static void resetPassword(Context context, String phone, String code, String password, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);

        SyncHttp.httpPost(context,
                "https://api.service.example//api/resetPassword",
                map,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Every argument is put into the map whether or not it is set. The device id is added here,
     * not by the caller.
     */
    public static void register(Context context, String sex, String identification, String interestingSex, String phone, String code, String password, String confirmPassword, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        map.put("identification", identification);
        map.put("interesting_sex", interestingSex);
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        // The confirmation is sent separately as c_password, so both values reach the server
        // unchanged.
        map.put("c_password", confirmPassword);
        // The device value is read from GetDeviceInfo at call time, using the same context passed
        // to SyncHttp.
        map.put("device", GetDeviceInfo.getId(context));

        SyncHttp.httpPost(context,
                "https://api.service.example//api/register",
                map,
                UserBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Same fields and reply type as checkCode, but posted to the registration check endpoint.
     */
    public static void checkRegisterCode(Context context, String phone, String code, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);

        SyncHttp.httpPost(context,
                "https://api.service.example//api/checkRegisterCode",
                map,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends only the fields that pass isValidate, so one method can update the nickname, the
     * avatar or both.
     */
    public static void updateNickAndAvatar(Context context, String token, String nickname, String avatar, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        // When neither value passes, the map is empty, and the request is still sent with the
        // token.
        if (TextUtil.isValidate(nickname)) {
            map.put("nickname", nickname);
        }

        if (TextUtil.isValidate(avatar)) {
            map.put("avatar", avatar);
        }

        // updateNickAndAvatar and the four update methods after updateBirthAndPlace share this
        // field-update endpoint, each sending a different subset of profile keys.
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Place fields are sent only as a group: a null bean leaves out country, province and city
     * together, while birthday is checked on its own.
     */
    public static void updateBirthAndPlace(Context context, String token, String birthday, SelectAreaBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        if (TextUtil.isValidate(birthday)) {
            map.put("birthday", birthday);
        }

        // When bean is set, both regionBean and cityBean must be non-null, because their ids are
        // read without a check.
        if (bean != null) {
            // The country id always comes from Configs.COUNTRY_ID, never from the bean. The
            // province comes from regionBean and the city from cityBean.
            map.put("country_id", Configs.COUNTRY_ID);
            map.put("province_id", bean.regionBean.id);
            map.put("city_id", bean.cityBean.id);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Each of the three values is checked on its own, so any subset can be updated, and an
     * all-empty call sends an empty map.
     */
    public static void updateHeihtAndWeightAndRace(Context context, String token, String height, String bodyType, String race, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        if (TextUtil.isValidate(height)) {
            map.put("height", height);
        }

        if (TextUtil.isValidate(bodyType)) {
            // The parameter bodyType is sent under the key body_type.
            map.put("body_type", bodyType);
        }

        if (TextUtil.isValidate(race)) {
            map.put("race", race);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Six optional fields, each added only when it passes isValidate. Two parameters go under
     * other key names.
     */
    public static void updateEducationalLevel(Context context, String token, String education, String marriage, String children, String smoke, String drink, String job, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        if (TextUtil.isValidate(education)) {
            map.put("education", education);
        }

        if (TextUtil.isValidate(marriage)) {
            map.put("marriage", marriage);
        }

        if (TextUtil.isValidate(children)) {
            // The parameter children is sent as child.
            map.put("child", children);
        }

        if (TextUtil.isValidate(smoke)) {
            map.put("smoke", smoke);
        }

        if (TextUtil.isValidate(drink)) {
            map.put("drink", drink);
        }

        if (TextUtil.isValidate(job)) {
            // The parameter job is sent as career, the key updateUserInfo also uses.
            map.put("career", job);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Three optional fields, with the same skip-if-invalid rule as the other update methods.
     */
    public static void updateLifestyleAndAssetsAndIncome(Context context, String token, String lifestyle, String assets, String income, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        if (TextUtil.isValidate(lifestyle)) {
            map.put("lifestyle", lifestyle);
        }

        if (TextUtil.isValidate(assets)) {
            map.put("assets", assets);
        }

        if (TextUtil.isValidate(income)) {
            // income is sent under annual_income.
            map.put("annual_income", income);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Three optional text fields for the field-update endpoint.
     */
    public static void updateSignatureIntroductionDatingGoals(Context context, String token, String signature, String introduction, String datingGoals, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        if (TextUtil.isValidate(signature)) {
            map.put("signature", signature);
        }

        if (TextUtil.isValidate(introduction)) {
            map.put("introduction", introduction);
        }

        if (TextUtil.isValidate(datingGoals)) {
            // datingGoals is sent as dating_goals.
            map.put("dating_goals", datingGoals);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfoField",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * bean must not be null, because its fields are read without a check. Every field that passes
     * isValidate, and each photo list that is set, is sent to the full updateUserInfo endpoint,
     * not to updateUserInfoField.
     */
    public static void updateUserInfo(Context context, String token, UpdateUserInfoParameterBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        // Keys match the bean's field names one for one, so renaming a bean field means changing
        // the key string here too.
        Map<String, String> map = new HashMap<>();

        // Text fields are tested with isValidate, unlike the photo lists below, which are sent
        // whenever they are non-null.
        if (TextUtil.isValidate(bean.nickname)) {
            map.put("nickname", bean.nickname);
        }

        if (TextUtil.isValidate(bean.avatar)) {
            map.put("avatar", bean.avatar);
        }

        if (TextUtil.isValidate(bean.signature)) {
            map.put("signature", bean.signature);
        }

        // An empty photo list is sent too: it clears the photos.
        if (bean.public_photos != null) {
            map.put("public_photos", bean.public_photos);
        }

        if (bean.private_photos != null) {
            map.put("private_photos", bean.private_photos);
        }

        if (TextUtil.isValidate(bean.introduction)) {
            map.put("introduction", bean.introduction);
        }

        if (TextUtil.isValidate(bean.dating_goals)) {
            map.put("dating_goals", bean.dating_goals);
        }

        if (TextUtil.isValidate(bean.interesting_sex)) {
            map.put("interesting_sex", bean.interesting_sex);
        }

        if (TextUtil.isValidate(bean.lifestyle)) {
            map.put("lifestyle", bean.lifestyle);
        }

        if (TextUtil.isValidate(bean.assets)) {
            map.put("assets", bean.assets);
        }

        if (TextUtil.isValidate(bean.annual_income)) {
            map.put("annual_income", bean.annual_income);
        }

        if (TextUtil.isValidate(bean.height)) {
            map.put("height", bean.height);
        }

        if (TextUtil.isValidate(bean.body_type)) {
            map.put("body_type", bean.body_type);
        }

        if (TextUtil.isValidate(bean.race)) {
            map.put("race", bean.race);
        }

        if (TextUtil.isValidate(bean.hair_color)) {
            map.put("hair_color", bean.hair_color);
        }

        if (TextUtil.isValidate(bean.education)) {
            map.put("education", bean.education);
        }

        if (TextUtil.isValidate(bean.career)) {
            map.put("career", bean.career);
        }

        if (TextUtil.isValidate(bean.marriage)) {
            map.put("marriage", bean.marriage);
        }

        if (TextUtil.isValidate(bean.child)) {
            map.put("child", bean.child);
        }

        if (TextUtil.isValidate(bean.smoke)) {
            map.put("smoke", bean.smoke);
        }

        if (TextUtil.isValidate(bean.drink)) {
            map.put("drink", bean.drink);
        }

        if (TextUtil.isValidate(bean.birthday)) {
            map.put("birthday", bean.birthday);
        }

        // The place ids come from the bean here, unlike updateBirthAndPlace, which always takes
        // the country from Configs.
        if (TextUtil.isValidate(bean.country_id)) {
            map.put("country_id", bean.country_id);
        }

        if (TextUtil.isValidate(bean.province_id)) {
            map.put("province_id", bean.province_id);
        }

        if (TextUtil.isValidate(bean.city_id)) {
            map.put("city_id", bean.city_id);
        }

        // The map may hold any subset of the fields above, including none, and it goes out with
        // the token.
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/updateUserInfo",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * level and pid are put in unconditionally. The reply is read into AreaBean.
     */
    public static void getRegion(Context context, String token, String level, String pid, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();

        // HashMap allows null values, so a null level or pid is put into the map as null rather
        // than left out.
        map.put("level", level);
        map.put("pid", pid);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/getRegion",
                map,
                token,
                AreaBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * point, page and now_time are always sent, while the filters come from bean and are skipped
     * entirely when it is null.
     */
    public static void nearMeIndex(Context context, String token, String point, String page, String nowTime,SearchParameterBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        // point comes from the argument here, unlike onlineIndex and newlyJoinedIndex, which take
        // it from the bean.
        map.put("point", point);
        map.put("page", page);
        map.put("now_time", nowTime);

        // With a null bean only the three fixed keys are sent, giving an unfiltered page.
        if (bean != null) {
            // A distance of "50" is sent, but the string "100000" is left out of the map just like
            // an empty value, so that setting sends no distance key.
            if (TextUtil.isValidate(bean.distance) && !bean.distance.equals("100000")) {
                map.put("distance", bean.distance);
            }

            if (TextUtil.isValidate(bean.sex)) {
                map.put("sex", bean.sex);
            }

            if (TextUtil.isValidate(bean.age)) {
                map.put("age", bean.age);
            }

            if (TextUtil.isValidate(bean.height)) {
                map.put("height", bean.height);
            }

            if (TextUtil.isValidate(bean.body_type)) {
                map.put("body_type", bean.body_type);
            }

            if (TextUtil.isValidate(bean.race)) {
                map.put("race", bean.race);
            }

            if (TextUtil.isValidate(bean.hair_color)) {
                map.put("hair_color", bean.hair_color);
            }

            if (TextUtil.isValidate(bean.smoke)) {
                map.put("smoke", bean.smoke);
            }

            if (TextUtil.isValidate(bean.drink)) {
                map.put("drink", bean.drink);
            }

            if (TextUtil.isValidate(bean.marriage)) {
                map.put("marriage", bean.marriage);
            }

            if (TextUtil.isValidate(bean.child)) {
                map.put("child", bean.child);
            }

            if (TextUtil.isValidate(bean.education)) {
                map.put("education", bean.education);
            }
        }

        // The reply is read into SearchListBean, the same type as the other user-list searches.
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/nearMeIndex",
                map,
                token,
                SearchListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends only the point with the token. The reply is read into SearchListBean.
     */
    public static void getRecommendVip(Context context, String token, String point, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("point", point);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/getRecommendVip",
                map,
                token,
                SearchListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Same filter set as nearMeIndex, but page and now_time are the only fixed keys. The point is
     * read from the bean.
     */
    public static void onlineIndex(Context context, String token, String page, String nowTime,SearchParameterBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("now_time", nowTime);

        if (bean != null) {

            // The point is sent only when the bean carries one, so a null bean gives a request
            // with no location.
            if (TextUtil.isValidate(bean.point)) {
                map.put("point", bean.point);
            }

            if (TextUtil.isValidate(bean.distance) && !bean.distance.equals("100000")) {
                map.put("distance", bean.distance);
            }

            if (TextUtil.isValidate(bean.sex)) {
                map.put("sex", bean.sex);
            }

            if (TextUtil.isValidate(bean.age)) {
                map.put("age", bean.age);
            }

            if (TextUtil.isValidate(bean.height)) {
                map.put("height", bean.height);
            }

            if (TextUtil.isValidate(bean.body_type)) {
                map.put("body_type", bean.body_type);
            }

            if (TextUtil.isValidate(bean.race)) {
                map.put("race", bean.race);
            }

            if (TextUtil.isValidate(bean.hair_color)) {
                map.put("hair_color", bean.hair_color);
            }

            if (TextUtil.isValidate(bean.smoke)) {
                map.put("smoke", bean.smoke);
            }

            if (TextUtil.isValidate(bean.drink)) {
                map.put("drink", bean.drink);
            }

            if (TextUtil.isValidate(bean.marriage)) {
                map.put("marriage", bean.marriage);
            }

            if (TextUtil.isValidate(bean.child)) {
                map.put("child", bean.child);
            }

            if (TextUtil.isValidate(bean.education)) {
                map.put("education", bean.education);
            }
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/onlineIndex",
                map,
                token,
                SearchListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Only page is fixed, so there is no now_time key here. The filters and the distance rule
     * match onlineIndex.
     */
    public static void newlyJoinedIndex(Context context, String token, String page,SearchParameterBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        // Page is put in as given, with no check.
        map.put("page", page);

        if (bean != null) {

            if (TextUtil.isValidate(bean.point)) {
                map.put("point", bean.point);
            }

            if (TextUtil.isValidate(bean.distance) && !bean.distance.equals("100000")) {
                map.put("distance", bean.distance);
            }

            if (TextUtil.isValidate(bean.sex)) {
                map.put("sex", bean.sex);
            }

            if (TextUtil.isValidate(bean.age)) {
                map.put("age", bean.age);
            }

            if (TextUtil.isValidate(bean.height)) {
                map.put("height", bean.height);
            }

            if (TextUtil.isValidate(bean.body_type)) {
                map.put("body_type", bean.body_type);
            }

            if (TextUtil.isValidate(bean.race)) {
                map.put("race", bean.race);
            }

            if (TextUtil.isValidate(bean.hair_color)) {
                map.put("hair_color", bean.hair_color);
            }

            if (TextUtil.isValidate(bean.smoke)) {
                map.put("smoke", bean.smoke);
            }

            if (TextUtil.isValidate(bean.drink)) {
                map.put("drink", bean.drink);
            }

            if (TextUtil.isValidate(bean.marriage)) {
                map.put("marriage", bean.marriage);
            }

            if (TextUtil.isValidate(bean.child)) {
                map.put("child", bean.child);
            }

            if (TextUtil.isValidate(bean.education)) {
                map.put("education", bean.education);
            }
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/newlyJoinedIndex",
                map,
                token,
                SearchListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * point and page are both always sent. The reply is read into CardListBean.
     */
    public static void getCardIndex(Context context, String token, String point, String page, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("point", point);
        map.put("page", page);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/cardIndex",
                map,
                token,
                CardListBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the current point with the token. Only the base reply is read.
     */
    public static void submitPoint(Context context, String token, String point, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("point", point);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/submitPoint",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the target user as to_user_id. cancelFollow uses the same key.
     */
    public static void follow(Context context, String token, String toUserId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id", toUserId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/follow",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Mirror of follow: same key and reply type, posted to the cancel endpoint.
     */
    public static void cancelFollow(Context context, String token, String toUserId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id", toUserId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/cancelFollow",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Paged list read into FavouriteBean. followMeUserIndex and viewMeUserIndex take the same
     * shape.
     */
    public static void meFollowUserIndex(Context context, String token, String page, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/meFollowUserIndex",
                map,
                token,
                FavouriteBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Same page-only request and reply type as meFollowUserIndex, posted to a different endpoint.
     */
    public static void followMeUserIndex(Context context, String token, String page, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/followMeUserIndex",
                map,
                token,
                FavouriteBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Page-only request. The reply is read into FavouriteBean like the two lists above.
     */
    public static void viewMeUserIndex(Context context, String token, String page, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/viewMeUserIndex",
                map,
                token,
                FavouriteBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends no parameters, only the token. The reply is read into the nested UserBean.User type,
     * not UserBean.
     */
    public static void myUserInfo(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        // Reading into UserBean.User rather than UserBean means this reply is bound to a different
        // type than the one login and register use.
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/myUserInfo",
                new HashMap<String, String>(),
                token,
                UserBean.User.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the viewed user's id as user_id. The reply is read into UserBean.User, like
     * myUserInfo.
     */
    public static void viewUser(Context context, String token, String userId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/viewUser",
                map,
                token,
                UserBean.User.class,
                id,
                callback,
                mHandler);
    }

    /**
     * bean must not be null: all nine settings are read from it and sent on every call, even when
     * only one changed.
     */
    public static void settings(Context context, String token, SettingBean bean, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();

        // Unlike the update methods, no isValidate check is made, so a null field goes into the
        // map as a null value.
        map.put("status_show_active_time", bean.status_show_active_time);
        map.put("status_show_view_record", bean.status_show_view_record);
        map.put("status_show_follow_ta", bean.status_show_follow_ta);
        map.put("status_show_register_time", bean.status_show_register_time);
        map.put("status_visible_in_search", bean.status_visible_in_search);
        map.put("status_show_landing_place", bean.status_show_landing_place);
        map.put("notice_messaged", bean.notice_messaged);
        map.put("notice_followed", bean.notice_followed);
        map.put("notice_viewed", bean.notice_viewed);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/settings",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * The current password goes under the key password and the new one under new_password.
     */
    public static void changePassword(Context context, String token, String old, String newPassword, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        // The old value is sent as password, the same key login and modifyPhone use.
        map.put("password", old);
        map.put("new_password", newPassword);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/changePassword",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the new phone, the password and the code together in one request with the token.
     */
    public static void modifyPhone(Context context, String token, String phone, String password, String code, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/modifyPhone",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * No parameters, only the token. The reply is read into VipPackageBean.
     */
    public static void getVipPackage(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/getVipPackage",
                new HashMap<String, String>(),
                token,
                VipPackageBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * payType must not be null, because equals is called on it. The reply is read into
     * PayInfoBean.
     */
    public static void createBuyVipOrder(Context context, String token, String payType, String vipPackageId,String promoterUserId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("vip_package_id", vipPackageId);
        // package_id is fixed to "1" here rather than read from Configs.
        map.put("package_id", "1");

        // The platform key is added only when payType is exactly "4". Any other value leaves it
        // out.
        if (payType.equals("4")) {
            map.put("platform", "android");
        }

        // The promoter key is sent only when promoterUserId passes isValidate.
        if (TextUtil.isValidate(promoterUserId)){
            map.put("promoter_user_id", promoterUserId);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/createBuyVipOrder",
                map,
                token,
                PayInfoBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Reports this install's app version and device model with the token. No caller values are
     * needed.
     */
    public static void submitLocal(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        // The version name comes from Configs.getVerName, and the model string is Build.MODEL from
        // the platform.
        map.put("app_version", Configs.getVerName(context));
        map.put("phone_model", Build.MODEL);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/submitLocal",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * title and content are both put in as given, without checks.
     */
    public static void storeFeedBack(Context context, String token, String title, String content, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/storeFeedBack",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * No parameters, only the token. The reply is read into DataPercentageBean.
     */
    public static void getDataPercentage(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/getDataPercentage",
                new HashMap<String, String>(),
                token,
                DataPercentageBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * user_id, type and description are all sent as given. Only the base reply is read.
     */
    public static void report(Context context, String token, String user_id, String type, String description, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        map.put("description", description);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/report",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * The type is fixed to "0", so this sends plain content. The reply is read into
     * SaveChatRecordBean.
     */
    public static void saveChatRecord(Context context, String token, String toUserId, String content, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id", toUserId);
        map.put("content", content);
        // type is set here and not by the caller, so every record sent through this method carries
        // "0".
        map.put("type", "0");

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/saveChatRecord",
                map,
                token,
                SaveChatRecordBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Uses the camel-case key chatRecordId, unlike the snake-case keys most other requests use.
     */
    public static void getSysMessages(Context context, String token, String chatRecordId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        // The id is sent as given. The reply is read into ChatRecordBean, the same as
        // chatRecordIndex.
        map.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/getSysMessages",
                map,
                token,
                ChatRecordBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * The other user is sent under user_id here, while saveChatRecord sends its target as
     * to_user_id.
     */
    public static void chatRecordIndex(Context context, String token, String toUserId, String chatRecordId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        // Both keys are always sent. A null chatRecordId goes in as a null value.
        map.put("user_id", toUserId);
        map.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/chatRecordIndex",
                map,
                token,
                ChatRecordBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends only the record id. The reply is read as BaseBean.
     */
    public static void deleteChatRecord(Context context, String token, String chatRecordId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/deleteChatRecord",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends the other user's id. The reply is read into MsgLimitBean.
     */
    public static void getUserLimitInfo(Context context, String token, String user_id, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/getUserLimitInfo",
                map,
                token,
                MsgLimitBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Both the record id and the status string are sent as given.
     */
    public static void setStatus(Context context, String token, String chatRecordId, String status, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("chatRecordId", chatRecordId);
        map.put("status", status);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/message/setStatus",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * The user id goes under from_user_id, not to_user_id, along with the content.
     */
    public static void autoSendMessage(Context context, String token, String fromUserId, String content, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        // Both values are put in as given, without isValidate checks.
        map.put("from_user_id", fromUserId);
        map.put("content", content);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/autoSendMessage",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Posted without a token or parameters. The reply is read into AuthenticationSwitchBean.
     */
    public static void getAuthenticationSwitch(Context context, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPost(context,
                "https://api.service.example//api/getAuthenticationSwitch",
                new HashMap<String, String>(),
                AuthenticationSwitchBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends only the token, with an empty map. Only the base reply is read.
     */
    public static void setAuthenticationSuccess(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/setAuthenticationSuccess",
                new HashMap<String, String>(),
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Two optional sort values and a point read from shared state are added only when set. page is
     * always sent.
     */
    public static void voiceIndex(Context context, String token, String page, String latestReleaseSort, String maleOrFemaleSort, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);

        // latestReleaseSort is sent under the key sort, and maleOrFemaleSort under sex.
        if (TextUtil.isValidate(latestReleaseSort)) {
            map.put("sort", latestReleaseSort);
        }

        if (TextUtil.isValidate(maleOrFemaleSort)) {
            map.put("sex", maleOrFemaleSort);
        }

        // The point comes from the static BaseActivity.point, not from an argument, so it reflects
        // whatever value was last stored there.
        if (TextUtil.isValidate(BaseActivity.point)) {
            map.put("point", BaseActivity.point);
        }

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/index",
                map,
                token,
                VoiceIndexBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * All five values are sent as given, under different key names from the parameters.
     */
    public static void voiceStore(Context context, String token, String description, String price, String voiceUrl, String voiceSeconds, String hideSex, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("description", description);
        // price is sent as coin, voiceUrl as voice, and voiceSeconds as voice_second.
        map.put("coin", price);
        map.put("voice", voiceUrl);
        map.put("voice_second", voiceSeconds);
        map.put("hide_sex", hideSex);


        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/store",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends user_id with the token. The reply is read into VoiceInfoBean.
     */
    public static void getUserVoiceInfo(Context context, String token, String user_id, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/getUserVoiceInfo",
                map,
                token,
                VoiceInfoBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Builds the same request as getUserVoiceInfo, with the same endpoint, key and reply type, so
     * both deliver identical replies through their callbacks.
     */
    public static void getUserVoiceInfoCall(Context context, String token, String user_id, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/getUserVoiceInfo",
                map,
                token,
                VoiceInfoBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * No parameters, only the token. The endpoint sits under the voice path, and the reply is read
     * into WalletBean.
     */
    public static void myWallet(Context context, String token, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/myWallet",
                new HashMap<String, String>(),
                token,
                WalletBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends master_user_id and call_id together. Only the base reply is read.
     */
    public static void accept(Context context, String token, String masterUserId, String callId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("master_user_id", masterUserId);
        map.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/accept",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Sends only call_id with the token.
     */
    public static void submitVoiceRecord(Context context, String token, String callId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/submitVoiceRecord",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * Same single call_id request as submitVoiceRecord, posted to the finish endpoint.
     */
    public static void finishVoice(Context context, String token, String callId, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/finishVoice",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }

    /**
     * user_id and status are both sent as given. Only the base reply is read.
     */
    public static void setUserVoiceStatus(Context context, String token, String user_id, String status, int id, SyncHttp.IProgressCallback callback, Handler mHandler) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("status", status);

        SyncHttp.httpPostAddHeader(context,
                "https://api.service.example//api/user/voice/setUserVoiceStatus",
                map,
                token,
                BaseBean.class,
                id,
                callback,
                mHandler);
    }
}
