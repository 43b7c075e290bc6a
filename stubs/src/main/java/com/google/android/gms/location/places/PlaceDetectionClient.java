package com.google.android.gms.location.places;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Places PlaceDetectionClient (Play services is not served by
 * any registry here). getCurrentPlace answers the place at Android's last known location (GPS or
 * network provider), named by its coordinates; no place when there is no fix. The filter is not
 * used (the app passes null).
 */
public class PlaceDetectionClient {
    private final Activity activity;

    PlaceDetectionClient(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(Object filter) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) {
                    fix = l;
                }
            }
        } catch (SecurityException e) {
            return Task.forException(e);
        }
        List<PlaceLikelihood> places = new ArrayList<>();
        if (fix != null) {
            final LatLng latLng = new LatLng(fix.getLatitude(), fix.getLongitude());
            final String name = latLng.latitude + ", " + latLng.longitude;
            places.add(new PlaceLikelihood(new Place() {
                @Override
                public CharSequence getName() {
                    return name;
                }

                @Override
                public CharSequence getAddress() {
                    return name;
                }

                @Override
                public LatLng getLatLng() {
                    return latLng;
                }
            }));
        }
        return Task.forResult(new PlaceLikelihoodBufferResponse(places));
    }
}
