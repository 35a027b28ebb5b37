/*
 * Wraps the private SharedPreferences file "seeking_config" for string storage, with the wallet
 * balance kept as JSON under one key. getInstance builds the shared instance once from the
 * application context. The wallet methods serialize through JsonUtils and reuse store and restore.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmetra.newpackage.bean.wallet.MyBalance;

/**
 * <p>SharedPreferences工具类</p>
 */

public class SpUtil
{
    private static SpUtil sInstance;
    private Context mContext;
    private SharedPreferences mSharedPreference;

    private static final String KEY_USER_WALLET = "user_wallet";

    /**
     * Public, so extra instances can be made, and they all read and write the same file.
     */
    public SpUtil(Context context)
    {
        super();
        mContext = context;
        mSharedPreference = context.getSharedPreferences("seeking_config", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context)
    {
        if (sInstance == null)
        {
            // Holding the application context keeps the singleton from retaining an activity. The
            // first caller's context decides it, and later contexts are ignored.
            sInstance = new SpUtil(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * <p>存储字串</p>
     *
     * @param key key
     * @param val 值
     */
    public void store(String key, String val)
    {
        // A null value is ignored rather than stored, so it neither clears the key nor replaces an
        // earlier value.
        if (val == null)
        {
            return;
        }

        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(key, val);
        // apply writes to disk in the background, but the new value can be read back at once.
        editor.apply();
    }


    /**
     * <p>获取字串</p>
     *
     * @param key key
     * @return 字串
     */
    public String restore(String key)
    {
        // Returns null when the key is absent.
        return mSharedPreference.getString(key, null);
    }


    /**
     * <p>获取字串</p>
     *
     * @param key key
     * @return 字串
     */
    public String restore(String key, String defStr)
    {
        return mSharedPreference.getString(key, defStr);
    }

    public void saveUserWallet(MyBalance myBalance){
        String walletStr = JsonUtils.toJson(myBalance);
        // If JsonUtils.toJson returns null, store skips it and the old wallet stays.
        store(KEY_USER_WALLET, walletStr);
    }

    public MyBalance getUserWallet(){
        String walletStr = restore(KEY_USER_WALLET);
        // With no saved wallet, walletStr is null and is passed to JsonUtils.getObjData as it is.
        return JsonUtils.getObjData(walletStr, MyBalance.class);
    }


}
