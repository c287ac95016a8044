/*
 * Process-wide location helper. getInstance keeps one instance built on the application context.
 * getLngAndLat stores the listener, reports the last known fix once, then registers for updates.
 * removeListener drops the listener and stops the updates. The helper holds one listener at a
 * time, and a later call replaces it.
 */
package com.zalratec.vmnovel.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * 定位：先给最近一次位置，再跟随位置变化
 */
public class GPSUtils {
    /**
     * Created once under the class lock; the context passed to any later call is ignored.
     */
    private static GPSUtils instance;
    private final Context context;
    private final LocationManager locationManager;
    /**
     * Replaced by each getLngAndLat call and cleared by removeListener; updates that arrive while
     * it is null are dropped.
     */
    private OnLocationResultListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationResult(location);
                // Each update reaches both callbacks, onLocationResult first.
                listener.OnLocationChange(location);
            }
        }
    };

    private GPSUtils(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils(context);
        }
        return instance;
    }

    /**
     * Does nothing without the location permission or an enabled provider. Call on a thread with
     * a Looper.
     */
    @SuppressLint("MissingPermission")
    public void getLngAndLat(OnLocationResultListener onLocationResultListener) {
        // Set before the checks, so even a call that returns early replaces the previous listener.
        listener = onLocationResultListener;
        if (locationManager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses GPS when it is enabled and the network provider otherwise; the check below returns
        // when that provider is off too.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            // The cached fix goes only to onLocationResult, not to OnLocationChange.
            listener.onLocationResult(location);
        }
        // minTime is 60000 ms and minDistance is 100 m. Calling again with the same
        // locationListener replaces the earlier registration.
        locationManager.requestLocationUpdates(provider, 60000, 100, locationListener);
    }

    public void removeListener() {
        listener = null;
        if (locationManager != null) {
            // Stops updates to the shared locationListener for whichever caller registered last.
            locationManager.removeUpdates(locationListener);
        }
    }

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void OnLocationChange(Location location);
    }
}
