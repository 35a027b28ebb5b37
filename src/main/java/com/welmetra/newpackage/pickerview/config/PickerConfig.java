package com.welmetra.newpackage.pickerview.config;

import com.welmetra.newpackage.pickerview.data.Type;
import com.welmetra.newpackage.pickerview.data.WheelCalendar;
import com.welmetra.newpackage.pickerview.listener.OnDateSetListener;

/**
 * Settings shared by a time picker's wheels and their adapters.
 */
public class PickerConfig {
    public Type mType = Type.ALL;
    public boolean cyclic = true;
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public OnDateSetListener mCallBack;
}
