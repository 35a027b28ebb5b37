/*
 * Shows a message in a styled dialog that outside taps cannot close, then dismisses it after one
 * second.
 */
package com.welmetra.newpackage.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.welmetra.newpackage.R;

public class DialogUtils {

    /**
     * 验证码Dialog
     */
    public static void ShowGetSMSCodeDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity, R.style.dialog_no_bg_style);
        dialog.setContentView(R.layout.dialog_sms_successful);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView text_dialog = dialog.findViewById(R.id.tv_msg);
        text_dialog.setText(msg);

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the dismiss runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

}
