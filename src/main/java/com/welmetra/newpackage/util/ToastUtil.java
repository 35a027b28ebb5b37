/*
 * Shows toasts through one shared Toast, created on the first call with that context; later calls
 * only swap its text, so a new message replaces the shown one rather than queuing.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmetra.newpackage.app.App;

public class ToastUtil {

  private static Toast mToast;

  public static void showShortToast(String text) {
    if (TextUtils.isEmpty(text)) return;
    showToast(App.getInstance(), text, Toast.LENGTH_SHORT);
  }

  public static void showToast(Context context, String msg, int duration) {
    if (mToast == null) {
      mToast = Toast.makeText(context, msg, duration);
    } else {
      mToast.setText(msg);
    }
    mToast.show();
  }
}
