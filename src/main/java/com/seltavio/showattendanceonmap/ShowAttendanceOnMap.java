/*
 * Reads the saved coordinates, address and team member name from preferences in onCreate, then
 * waits for the map fragment to call onMapReady. onMapReady places a titled marker there and zooms
 * in; the fields carry the values between the two callbacks.
 */
package com.seltavio.showattendanceonmap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltavio.Boss.home.Attendance_page;
import com.seltavio.R;

/**
 * The place where a team member signed in, from the attendance page's "view on map"
 * (MARK_ATTENDANCE_LAT_LONG and the record's Attendance_list_data_boss).
 */
public class ShowAttendanceOnMap extends AppCompatActivity implements OnMapReadyCallback {
    String lat, lng, address, emp_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SharedPreferences place = getSharedPreferences("MARK_ATTENDANCE_LAT_LONG", MODE_PRIVATE);
        // Missing keys read as empty strings, which onMapReady cannot parse.
        lat = place.getString("MARK_ATTENDANCE_LAT", "");
        lng = place.getString("MARK_ATTENDANCE_LONG", "");
        address = place.getString("MARK_ATTENDANCE_ADDRESS", "");
        emp_name = getSharedPreferences("Attendance_list_data_boss", MODE_PRIVATE).getString("boss_emp_name", "");
        getSupportActionBar().setTitle(emp_name);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, by which time the fields are filled.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Coordinates are stored as strings. An empty or malformed one throws
            // NumberFormatException, caught below, so the screen shows no marker and says the
            // place is not known.
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            googleMap.addMarker(new MarkerOptions().position(latLng).title(emp_name).snippet(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.image_mapss)));
            // Zoom level 15 frames the marker at street scale.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        } catch (NumberFormatException | NullPointerException e) {
            getSupportActionBar().setSubtitle("Place not known");
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first; the attendance page is then started
        // fresh.
        super.onBackPressed();
        startActivity(new Intent(this, Attendance_page.class));
        finish();
    }
}
