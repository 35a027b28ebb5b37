/*
 * Holds app-wide static settings that other classes read directly: server and agreement URLs, a
 * local image folder, integer request codes, string keys and status values, and default avatar
 * URLs. Most members are final constants, but CURRENT_VERSION, CONNECT_STATE and APP_ID are public
 * mutable statics that this class never assigns after initialization, so whatever code sets them
 * shares that state with every reader. The two methods ask the package manager for the installed
 * app's version name and version code. When that lookup fails they return an empty string or -1
 * instead of throwing.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

@SuppressWarnings("JavadocReference")
public class Configs {

        /**
         * Ends with a slash, so relative endpoint paths can be concatenated onto it without adding
         * a separator.
         */
        public static final String HOST = "https://api.service.example/";
        public static final String USER_AGREEMENT = "http://agreement.service.example/user_agreement.html";

    /**
     * Built once, when the class is first initialized, from the external storage root at that
     * moment, so it does not follow later changes; the trailing slash lets a file name be appended
     * directly.
     */
    public static final String IMG_FILE_PATH = Environment.getExternalStorageDirectory() + "/caimao/image/";//图片保存本地

    public static final String OSS_HOST = "http://oss.service.example/";

    /**
     * Starts empty and is non-final; nothing in this class writes it, so it stays an empty string
     * until other code assigns it, for example from getVerName.
     */
    public static String CURRENT_VERSION = "";

    /**
     * Fixed string kept apart from the mutable CURRENT_VERSION; changing one does not affect the
     * other.
     */
    public static final String VERSION_COLL = "1.0.0";

    /**
     * Public and non-final with an initial value of 0; any class can overwrite it, and this class
     * neither reads nor writes it afterwards.
     */
    public static int CONNECT_STATE= 0 ;

    /**
     * Only these two role values, 0 and 1, are defined, so a role held as an int has just these
     * two meanings here.
     */
    public static final int ORIGINATOR = 0;
    public static final int RECEIVER = 1;

    /**
     * The request codes run from 1 to 64 and each value is used once, but they are not in
     * declaration order: 62, 63 and 64 sit among the lower numbers. A new code needs an unused
     * value such as 65, because two codes sharing a number could not be told apart.
     */
    public static final int GET_SMS_CODE = 1;
    public static final int REGISTER = 2;
    public static final int LOGIN = 3;
    public static final int UPDATE_NICK_AND_AVATAR = 4;
    public static final int GET_REGION = 5;
    public static final int GET_OSSSTS_TOKEN = 6;
    public static final int UPDATE_BIRTH_AND_PLACE = 7;
    public static final int GET_SELECT_CONFIG = 8;
    public static final int UPDATE_HEIGHT_AND_WEIGHT_AND_RACE = 9;
    public static final int UPDATE_EDUCATION_LEVEL = 10;
    public static final int UPDATE_LIFESTYLE_ASSETS_INCOME = 11;
    public static final int UPDATE_SIGNATURY_INTRODUCTION_DATING_GOALS = 12;
    public static final int TOUCH_ME_INDEX = 13;
    public static final int ONLINE_INDEX = 14;
    public static final int NEW_ENTRY_INDEX = 15;
    public static final int GET_CARD_INDEX = 16;
    public static final int SUBMIT_POINT = 17;
    public static final int FOLLOW = 18;
    public static final int I_CARE_INDEX = 19;
    public static final int FOLLOW_ME_INDEX = 20;
    public static final int VIEW_ME_INDEX = 21;
    public static final int ME_USER_INFO = 22;
    /**
     * Value 64 sits here between 22 and 23, so reading the list top to bottom does not show the
     * highest code in use.
     */
    public static final int ME_USER_INFO_MSG = 64;
    public static final int UPDATE_USER_INFO = 23;
    public static final int VIEW_USER = 24;
    public static final int SETTING = 25;
    public static final int CHANGE_PWD = 26;
    public static final int CHECK_CODE = 27;
    public static final int RESET_PWD = 28;
    public static final int CANCEL_FOLLOW = 29;
    public static final int MODIFY_PHONE = 30;
    public static final int HELP_INDEX = 31;
    public static final int GET_VIP_PACKAGE = 32;
    public static final int PAY_ZFB = 33;
    public static final int PAY_WX = 34;
    public static final int REFRESH_ME_USER_INFO = 35;
    public static final int SUBMIT_LOCAL = 36;
    public static final int STORE_FEED_BACK = 37;
    public static final int GET_DATA_PERCENTAGE = 38;
    public static final int GET_VERSION = 39;
    public static final int REPORT = 40;
    public static final int SAVE_CHAT_RECORD = 41;
    public static final int CHAT_RECORD_INDEX = 42;
    public static final int DELETE_CHAT_RECORD = 43;
    public static final int GET_USER_LIMIT_INFO = 44;
    public static final int SET_STATUS = 45;
    public static final int GET_RECOMMEND_VIP = 46;
    public static final int GET_AUTHENTICATION_NUMBER = 47;
    public static final int GET_CONFIG = 48;
    public static final int AUTO_SEND_MSG = 49;
    public static final int GET_PAY_CONFIG = 50;
    public static final int PAY_IPPPAY = 51;
    public static final int CHECK_REGISTER_CODE = 52;
    public static final int AUTHENTICATION_SWITCH = 53;
    public static final int AUTHENTICATION_SUCCESS = 54;
    public static final int VOICE_INDEX = 55;
    public static final int VOICE_STORE = 56;
    public static final int VOICE_INFO = 57;
    public static final int VOICE_WALLET = 58;
    public static final int VOICE_WALLET_MSG = 62;
    public static final int VOICE_ACCEPT = 59;
    public static final int VOICE_FINISH = 60;
    public static final int VOICE_SUBMIT_RECORD = 61;
    public static final int SET_VOICE_STATUS = 63;

    //提现申请状态
    /**未处理*/
    public static final String SINGLE_REQUEST = "0";
    /**取消申请*/
    public static final String CANCELED_REQUEST = "1";
    /**挂起申请*/
    public static final String HUNGUP_REQUEST = "2";
    /**拒绝申请*/
    public static final String CANCELED_OR_REFUSED = "3";


    /**页面传递参数*/
    //已上传的手机号
    public static final String PHONE_NUMBER = "phone_number";
    //注册时从LoginActivity带入RegisterActivity页面
    public static final String PASSWORD = "password";
    //忘记密码Message传递时，跳转页面的tag
    public static final String TAG = "tag";
    public static final String SEX = "sex";
    public static final String INTREST = "intrest";
    //KEY&VALUE
    public static final String REGISTER_FINISH = "register_finish";
    public static final String IMPROVE_DATA_FINISH = "improve_data_finish";
    public static final String PICTURE_FINISH = "picture_finish";
    //修改密码和验证手机号
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String FORGET_PWD_FINISH = "forget_pwd_finish";
    public static final String CHANGE_NOTICE = "change_notice";

    //地图的flag
    public static final String CHOOSE_PLACE = "choose_place";
    //高级搜索
    public static final String ADVANCED_SEARCH = "advanced_search";

    //支付宝支付回调通知
    public static final String PAY_SUCCESS = "pay_success";
    public static final String WX_PAY_SUCCESS = "wx_pay_success";

    public static final String RECEIVE_MSG = "receive_msg";

    public static final String REGISTRATION = "registration";

    //提现申请状态
    public static final String WITHDRAW_SUCCESS = "withdraw_success";

    //浏览个人信息
    public static final String BROWSE_MEMBERS = "browse_members";

    // 在线列表更新广播
    public static final String ONLINE_NOTICE = "online_notice";

    // 认证鉴权回调广播
    public static final String AUTHENTICATION_PAY_SUCCESS = "authentication_pay_success";

    // 掌上招呼回调广播
    public static final String NEW_ENTRY_NOTICE = "new_entry_notice";

    //字段Default
    public static final String defaultNickHead = "user_";
    public static final String defaultManAvatar = "https://avatars.example/boy.png";
    public static final String defaultWomanAvatar = "https://avatars.example/girl.png";

    /** 应用AppId */
    public static String APP_ID;

    //微信-充值
    public static final String PACKAGE_ID = "1";
    public static final String COUNTRY_ID = "7";

    //IppPay 序列号
    public static final String IAPPPAY_APPID = "IAPPPAY_APPID_PLACEHOLDER";

    /**
     * 获取应用版本名称
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        // Empty default returned when the package lookup fails, so the failure path gives callers
        // a string rather than null.
        String verName = "";
        try {
            // Flags value 0 asks for the basic package record only, which already carries the
            // version fields.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e) {
            // The exception is logged with an empty tag and swallowed, so the caller sees only the
            // default value.
            Log.e("", e.getMessage());
        }

        return verName;
    }

    /**
     * 获取应用版本号
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVerCode(Context context) {
        // -1 marks failure; a successful lookup replaces it with the installed version code.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return verCode;
    }

}
