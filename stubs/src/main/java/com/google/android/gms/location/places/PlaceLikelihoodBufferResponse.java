package com.google.android.gms.location.places;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' Places PlaceLikelihoodBufferResponse (Play services is not
 * served by any registry here): the likely places, iterable; release frees nothing here.
 */
public class PlaceLikelihoodBufferResponse implements Iterable<PlaceLikelihood> {
    private final List<PlaceLikelihood> places;

    PlaceLikelihoodBufferResponse(List<PlaceLikelihood> places) {
        this.places = places;
    }

    public int getCount() {
        return places.size();
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return places.iterator();
    }

    public void release() {
    }
}
