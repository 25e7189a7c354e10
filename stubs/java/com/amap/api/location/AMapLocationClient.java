// Stand-in for the AMap location client (a device: the served com.amap.api:location 4.7.2 needs a
// phone's Wi-Fi, cells and GPS, and its client never reports under Robolectric). It takes the
// place of the jar's class of the same name, as target/classes comes before the dependencies on
// Maven's class path; the jar's AMapLocation, AMapLocationClientOption and AMapLocationListener
// stay in use. It reports the location that the run sets in the system property amap.location
// ("latitude,longitude"); with none set, error 13 (nothing to locate from). The report comes on
// the main thread after startLocation returns, once per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    /**
     * The context is ignored, while the library's client uses it to reach the device's location
     * sources.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The options (mode, interval, once...) change nothing: one report per start. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("stand-in");
        String set = System.getProperty("amap.location");
        String[] parts = set == null ? new String[0] : set.split(",");
        try {
            // A malformed value, such as one part or not a number, also ends in the catch and
            // gives the same error as an unset property.
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("no location set (amap.location)");
        }
        return location;
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
