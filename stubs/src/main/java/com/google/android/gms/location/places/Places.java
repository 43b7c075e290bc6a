package com.google.android.gms.location.places;

import android.app.Activity;

/**
 * Stand-in for Google Play services' Places (Play services is not served by any registry here):
 * hands out the place clients of an activity. The options are not used (the app passes null).
 */
public class Places {
    public static GeoDataClient getGeoDataClient(Activity activity, Object options) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Activity activity, Object options) {
        return new PlaceDetectionClient(activity);
    }
}
