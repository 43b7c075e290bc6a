package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' PlaceAutocomplete (Play services is not served by any
 * registry here). The intent it builds asks the host for a place (action
 * "com.google.android.gms.location.places.ui.PICK_PLACE", extras "mode", "type_filter" and
 * "country"); no picker screen comes with it. The host answers RESULT_OK with the picked place
 * in the result's extras "place_name", "place_address", "place_latitude" and "place_longitude"
 * (doubles), which getPlace reads.
 */
public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");

        public IntentBuilder(int mode) {
            intent.putExtra("mode", mode);
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            if (filter != null) {
                intent.putExtra("type_filter", filter.typeFilter);
                intent.putExtra("country", filter.country);
            }
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(intent);
        }
    }

    /** The place the host put in the result. */
    public static Place getPlace(Context context, Intent data) {
        final String name = data.getStringExtra("place_name");
        final String address = data.getStringExtra("place_address");
        final LatLng latLng = new LatLng(data.getDoubleExtra("place_latitude", 0),
                data.getDoubleExtra("place_longitude", 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    /** Reads the status of an error result; the host reports no detail, so there is none. */
    public static void getStatus(Context context, Intent data) {
    }
}
