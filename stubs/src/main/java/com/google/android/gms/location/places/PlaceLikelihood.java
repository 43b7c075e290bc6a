package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' Places PlaceLikelihood (Play services is not served by any
 * registry here): a place where the device likely is.
 */
public class PlaceLikelihood {
    private final Place place;

    PlaceLikelihood(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
