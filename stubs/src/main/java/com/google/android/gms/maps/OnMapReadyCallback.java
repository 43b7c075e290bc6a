package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' maps OnMapReadyCallback (Play services is not served by any
 * registry here): told when the map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
