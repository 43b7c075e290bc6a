package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleMap (Play services is not served by any registry here):
 * draws nothing; keeps the markers it is given and the last camera move, which markers() and
 * camera() read back.
 */
public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void clear() {
        markers.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<MarkerOptions> markers() {
        return new ArrayList<>(markers);
    }

    /** The last camera move, or null. */
    public CameraUpdate camera() {
        return camera;
    }
}
