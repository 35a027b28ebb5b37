/*
 * Stand-in for the AMap location client (a location service, not rebuilt): the fix is Android's
 * own last known location (GPS or network provider, the newer one), which the test host sets
 * through its LocationManager; the city comes from android.location.Geocoder when it answers,
 * else it is empty. Without a fix the listener gets an AMapLocation with error code 12. With
 * setOnceLocation(false) a fix follows every 2 seconds until onDestroy. Results are delivered on
 * the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;
    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(locate);
        started = true;
        main.post(locate);
    }

    public void onDestroy() {
        started = false;
        main.removeCallbacks(locate);
        listener = null;
    }

    /**
     * Only Android's last known fixes are read, and no new fix is ever requested, so a device that
     * has never located gets error 12 every time, unlike the AMap service, which finds the
     * position itself.
     */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("AMapLocationClient", provider + ": " + e.getMessage());
            }
        }
        if (best == null) {
            Log.w("AMapLocationClient", "no location fix (permission or last known location missing)");
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(ERROR_NO_FIX);
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) location.setCity(addresses.get(0).getLocality());
            } catch (IOException | IllegalArgumentException e) {
                Log.w("AMapLocationClient", "no address: " + e.getMessage());
            }
        }
        return location;
    }
}
