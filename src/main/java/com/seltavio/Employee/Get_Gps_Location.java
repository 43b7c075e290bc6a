/*
 * onStartCommand registers this service with LocationManager once and seeds location with the
 * newest last known fix. Each onLocationChanged then replaces that fix, and onDestroy removes the
 * registration. The location field is the only state, and only onStartCommand and
 * onLocationChanged write it.
 */
package com.seltavio.Employee;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.seltavio.utils.Config;

/**
 * Follows the team member's location while it runs: updates from Android's location service
 * (GPS and network providers, every Config.LOCATION_INTERVAL ms); stopped at sign-out and logout.
 */
public class Get_Gps_Location extends Service implements LocationListener {
    LocationManager locationManager;
    Location location;

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated startService calls reach here again; the null check keeps them from adding the
        // listener twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Each provider is tried on its own, so a missing permission or an absent provider for
            // one is logged and the other still registers.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    // A minimum distance of 0 means updates come by time alone.
                    locationManager.requestLocationUpdates(provider, Config.LOCATION_INTERVAL, 0, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Keeps the newer fix: a GPS fix at time 1000 and a network fix at 2000 leaves
                    // the network one.
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.e("Get_Gps_Location", "" + e);
                }
            }
        }
        // START_STICKY asks Android to restart the service after killing it; the intent may then
        // be null, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through startService.
        return null;
    }
}
