/*
 * A static facade keeping at most one LoadingDialog per activity. show finds the activity behind
 * the context, reuses or creates its dialog, updates the text and dim, and shows it if hidden. So
 * repeated show calls update one dialog rather than stacking several. dismiss removes the map
 * entry and closes the dialog. A dialog cancelled with back keeps its entry, so the next show
 * reuses it.
 */
package com.welmetra.newpackage.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The loading indicator: one progress dialog per activity, shown by show and closed by dismiss
 * with the same (or any wrapping) context. A context that is no activity, or a finishing one,
 * shows nothing. Back cancels it.
 */
public class LoadDialog {
    /**
     * The weak keys let an entry go once its activity is no longer referenced elsewhere.
     */
    private static final Map<Activity, LoadingDialog> DIALOGS = new WeakHashMap<>();

    /**
     * No text and no dimming.
     */
    public static void show(Context context) {
        show(context, null, false);
    }

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /**
     * Like show, with the screen behind dimmed.
     */
    public static void showDim(Context context, String msg) {
        show(context, msg, true);
    }

    /**
     * Resolves the activity the same way show does, so a wrapper around the same activity closes
     * the same dialog.
     */
    public static void dismiss(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return;
        }
        // Removing the entry first means a later show builds a fresh dialog.
        Dialog dialog = DIALOGS.remove(activity);
        // A dialog already hidden, for example cancelled with back, only loses its map entry here.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // The window is already gone with its activity.
            }
        }
    }

    private static void show(Context context, String msg, boolean dim) {
        Activity activity = activityOf(context);
        // Showing a dialog over a finishing or destroyed activity is skipped, since its window is
        // going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LoadingDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            DIALOGS.put(activity, dialog);
        }
        // A null message sets empty text, and an empty one hides the text view, leaving only the
        // progress bar.
        dialog.textView.setText(msg);
        dialog.textView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        Window window = dialog.getWindow();
        // The dim flag is set or cleared on every call because the dialog is reused; without
        // clearing, an earlier showDim would keep dimming later plain shows.
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 0.5 darkens the screen behind to half brightness.
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // A dialog already visible just picks up the new text and dim setting.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ignored) {
                // The activity's window is not there (anymore).
            }
        }
    }

    /**
     * A progress bar above an optional text on a dark rounded box, built in code.
     */
    private static class LoadingDialog extends Dialog {
        /**
         * Package-visible so show can change the message on a reused dialog.
         */
        final TextView textView;

        LoadingDialog(Activity activity) {
            super(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);

            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            // ARGB with alpha 0xCC (204 of 255), about 80% opaque black.
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            box.setBackground(background);

            box.addView(new ProgressBar(activity));
            textView = new TextView(activity);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(0, pad / 2, 0, 0);
            box.addView(textView);

            // requestWindowFeature must come before setContentView, or the window rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(box);
            // A transparent window background leaves only the rounded box visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back cancels the dialog, but a touch outside it does not.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps base contexts until an Activity appears. For example, a ContextThemeWrapper
        // around an activity yields that activity. An application context, or any context that is
        // not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
