/*
 * Stand-in for the AMap location SDK: the client's options (one fix or repeated fixes; whether
 * to look up the address, i.e. the city).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;
    private boolean needAddress = true;

    /** true: one fix per startLocation; false: a fix every 2 seconds until the client's onDestroy. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
