/*
 * Validates strings, arrays and collections, limits an EditText to a decimal number with a set
 * count of fraction digits, and maps a height code to display text from BaseActivity.configBean;
 * the methods keep no state of their own.
 */
package com.welmetra.newpackage.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.SelectConfigBean;

import java.util.Collection;

public class TextUtil {

    /**
     * The text is trimmed first, so "  " gives false.
     */
    public static boolean isValidate(String text) {

        if(text != null && !"".equals(text.trim())) {

            return true;
        }

        return false;
    }

    /**
     * The zero check uses the untrimmed text, so only exactly "0" is rejected and " 0" passes.
     */
    public static boolean isValidateNot0(String text) {

        if(text != null && !"".equals(text.trim()) && !text.equals("0")) {

            return true;
        }

        return false;
    }

    public static boolean isValidate(String[] text) {
        if(text != null && text.length > 0) {
            return true;
        }
        return false;
    }

    public static boolean isValidate(Collection<?> list) {
        if(list != null && list.size() > 0) {

            return true;
        }

        return false;
    }


    public static boolean isEmpty(String text) {

        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Editable text) {

        return TextUtils.isEmpty(text);
    }

    /**
     * Only a null check; String and Editable arguments bind to the more specific overloads above.
     */
    public static boolean isEmpty(Object text) {

        return text == null;
    }


    /**
     * Each change is corrected in three passes on the same s, and each pass sees the result of the
     * one before. setText fires this watcher again, so the repeat sees text that is already fixed.
     */
    public static void setEditTextAccuracy(final EditText editText, final int Accuracy){
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(s.toString().contains(".")){
                    // Digits after the dot are length minus dot index minus one; with Accuracy 2,
                    // "3.456" has 3 and is cut to "3.45", with the cursor at the end.
                    if(s.length()-1-s.toString().indexOf(".") > Accuracy){
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".")+Accuracy+1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

                // A lone dot becomes "0." with the cursor placed after it.
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // "05" is cut to "0" and the method returns, while "0.5" stays because its
                    // second character is the dot.
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the text of the first height entry whose value matches, or value itself when no
     * config is loaded or nothing matches.
     */
    public static String getHeightByValue(String value){
        if(BaseActivity.configBean==null){
            return value;
        }

        for (SelectConfigBean.ValueBean height:BaseActivity.configBean.height
             ) {
            if(value.equals(height.value)){
               return height.text;
            }
        }
        return value;
    }
}
