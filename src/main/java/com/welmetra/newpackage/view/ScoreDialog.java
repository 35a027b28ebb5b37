package com.welmetra.newpackage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welmetra.newpackage.R;

/**
 * A dialog showing the given layout in the given theme.
 */
public class ScoreDialog extends Dialog {

    public ScoreDialog(Context context, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
    }

    /**
     * Full width at the bottom of the screen, sliding in and out.
     */
    public void setParamsBotton() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_bottom_show_animation);
    }
}
