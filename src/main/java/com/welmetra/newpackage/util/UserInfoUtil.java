/*
 * Persists a UserBean by Java-serializing it, Base64-encoding the bytes and storing the string in
 * the private preferences file named base64; getUserBean reverses these steps and clearUserBean
 * wipes that file. isUserInvalid checks the in-memory BaseActivity.userBean instead, so the saved
 * copy and the live one are separate and must each be set.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserInfoUtil {

    public static void saveUserBean(Context context, UserBean user) {
        SharedPreferences preferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // UserBean must be Serializable; otherwise writeObject throws an IOException, which is
            // printed, and nothing is stored.
            oos.writeObject(user);
            String userBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sweet_custom_user", userBase64);
            // commit writes synchronously, so a getUserBean right after this sees the new value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static UserBean getUserBean(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
            String userBase64 = preferences.getString("sweet_custom_user", "");
            byte[] base64Bytes = Base64.decode(userBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (UserBean) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new UserBean();
        }
    }

    public static void clearUserBean(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // clear removes every key in the base64 file, not only the user entry.
            editor.clear();
            editor.commit();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static boolean isUserInvalid() {
        return BaseActivity.userBean == null || BaseActivity.userBean.user == null;
  }
}
