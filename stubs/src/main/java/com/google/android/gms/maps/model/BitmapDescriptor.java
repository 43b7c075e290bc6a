package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor (Play services is not served by any registry
 * here): the drawable resource a marker is drawn with.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
