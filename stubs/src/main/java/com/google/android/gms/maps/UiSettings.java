package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' maps UiSettings (Play services is not served by any registry
 * here): keeps whether the my-location button is shown.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
