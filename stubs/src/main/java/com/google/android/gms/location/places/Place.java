package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' Places Place (Play services is not served by any registry
 * here): a place's name, formatted address and coordinates, and its third-party attributions
 * (none for the places the stand-ins give).
 */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();

    default CharSequence getAttributions() {
        return null;
    }
}
