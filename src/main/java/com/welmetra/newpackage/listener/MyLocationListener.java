package com.welmetra.newpackage.listener;

import com.amap.api.location.AMapLocation;

/**
 * Receives the location fixes started by BaseActivity.initLocation. getLocationFail gets the failed
 * result, or null when the location permission was refused.
 */
public interface MyLocationListener {
    void getLocationSuccess(AMapLocation aMapLocation);

    /**
     * aMapLocation can be null here; check it before reading it.
     */
    void getLocationFail(AMapLocation aMapLocation);
}
