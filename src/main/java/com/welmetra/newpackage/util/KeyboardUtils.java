/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager reached from a view's
 * context, and does nothing when that service is unavailable.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的操作
 **/

public class KeyboardUtils {

    /**
     * 隐藏键盘（必须知道哪一个EditText获取焦点，然后隐藏键盘）
     *
     * @param view 某一个获取焦点的 EditText element
     */
    public static void hideKeyboard(View view) {
        // The window token ties the hide request to the window holding the view. Flags 0 asks for
        // the keyboard to be hidden no matter how it was shown.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Focus comes first because the input method accepts showSoftInput only for the view
            // that has focus.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * 切换软键盘的显示状态
     *
     * @param view
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // Toggles for whatever view has focus; the passed view only supplies the context.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }
}
