package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' Places GeoDataClient (Play services is not served by any
 * registry here): the place-data client of an activity. The app only creates it; no member of it
 * is called.
 */
public class GeoDataClient {
    GeoDataClient() {
    }
}
