// Stand-in for the map SDK's location client (com.baidu.location.LocationClient).
// There is no location service: start()/requestLocation() report a fix to the registered listeners
// on the main thread. The fix is the one the settings give (system properties "location.fix" =
// "latitude,longitude[,altitude]" and "location.address" = "country,province,city,district,street"),
// else the platform's last known location (when the app may read it), or nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a single fix to the registered listeners on the main thread for each start or
 * requestLocation call. The fix comes from the system properties, else from the newest last-known
 * platform location. It does not repeat on the scan span, and it passes coordinates on unchanged
 * whatever coordinate type the options name.
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Returns 1 when the client is not started and 6 when no fix is found, else 0. On 0 the
     * listeners are called later from the main-thread handler, not inside this call.
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        Location fix = settingFix();
        final Location last = fix != null ? fix : lastKnown();
        if (last == null) {
            return 6;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation();
                location.setLocType(LocationManager.GPS_PROVIDER.equals(last.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                location.setLatitude(last.getLatitude());
                location.setLongitude(last.getLongitude());
                location.setAltitude(last.getAltitude());
                String address = System.getProperty("location.address");
                if (address != null && mOption.needAddress) {
                    String[] parts = (address + ",,,,").split(",", -1);
                    location.setAddress(parts[0], parts[1], parts[2], parts[3], parts[4]);
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static Location settingFix() {
        String fix = System.getProperty("location.fix");
        if (fix == null || fix.trim().isEmpty()) {
            return null;
        }
        String[] parts = fix.split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        if (parts.length > 2) {
            location.setAltitude(Double.parseDouble(parts[2].trim()));
        }
        return location;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
