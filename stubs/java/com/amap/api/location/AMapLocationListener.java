/*
 * Stand-in for the AMap location SDK: receives fixes (and failures) on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
