package com.welmetra.newpackage.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * One wheel of the time picker, as the wheel listeners name it. The app names it only as their
 * parameter type; nothing shows it.
 */
public class WheelView extends View {

    /**
     * For wheels built in code; the two-argument constructor serves inflation from XML.
     */
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
