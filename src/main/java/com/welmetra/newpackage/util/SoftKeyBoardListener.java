/*
 * setListener builds an instance tied to the activity's decor view, and a global layout callback
 * compares each visible frame height with the last recorded one. The first layout only records a
 * baseline. Changes no larger than 100dp are ignored without moving the baseline. A larger drop
 * reports keyBoardShow, a larger rise reports keyBoardHide, and either one becomes the new
 * baseline.
 */
package com.welmetra.newpackage.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible height: a drop of more than a threshold means the soft keyboard
 * opened, a rise back means it closed. Height is the keyboard's in pixels.
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_DP = 100;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // The threshold in pixels: 100dp at density 3 is 300px.
        final int minHeight = (int) (MIN_KEYBOARD_DP * activity.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // With a baseline of 2000 and a new height of 1200, diff is 800, so
                // keyBoardShow(800) runs and the baseline becomes 1200. A return to 2000 then
                // gives keyBoardHide(800).
                int diff = visibleHeight - height;
                if (diff > minHeight) {
                    visibleHeight = height;
                    if (listener != null) listener.keyBoardShow(diff);
                } else if (-diff > minHeight) {
                    visibleHeight = height;
                    if (listener != null) listener.keyBoardHide(-diff);
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is held only by the layout callback its constructor registered, so nothing
        // is returned to the caller.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
