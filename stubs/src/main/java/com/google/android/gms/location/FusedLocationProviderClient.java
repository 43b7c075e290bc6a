package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' FusedLocationProviderClient (Play services is not served by
 * any registry here): the fused location client of an activity. The app only creates it; no
 * member of it is called.
 */
public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }
}
