package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps LatLng (Play services is not served by any registry
 * here): a latitude and longitude in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
