/*
 * Draws an employee's attendance locations on a Google map. Two things arrive independently, the
 * map through onMapReady and the places through the Retrofit call in get_attendance_places, and
 * either can come first. Both end in showPlaces, which returns while the map is missing and
 * otherwise redraws every place, so the markers appear once both are in.
 */
package com.seltavio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.bean.AttendanceBean.AttData;
import com.seltavio.Boss.bean.AttendanceBean.AttDatum;
import com.seltavio.Boss.bean.AttendanceBean.AttResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A team member's attendance places on the map (extras EmpId, EmpName and status "AttMap"), one
 * marker a sign-in, opened from the boss's sign-in/out list.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    public static final String TAG = "MapActivity";
    GoogleMap mMap;
    /**
     * Sign-in records from all days of the reply, flattened into one list; showPlaces reads them
     * in this order.
     */
    List<AttData> places = new ArrayList<>();
    String emp_id, emp_name, status, company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        emp_id = getIntent().getStringExtra("EmpId");
        emp_name = getIntent().getStringExtra("EmpName");
        status = getIntent().getStringExtra("status");
        // The company id comes from the CREATE_COMPANY preferences, not from the intent.
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");
        getSupportActionBar().setTitle(emp_name);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Places are requested only when status is "AttMap"; otherwise the map opens with no
        // markers.
        if ("AttMap".equals(status)) {
            get_attendance_places();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        showPlaces();
    }

    void showPlaces() {
        if (mMap == null) {
            return;
        }
        // Clearing first lets showPlaces run again without doubling markers.
        mMap.clear();
        LatLng newest = null;
        for (AttData place : places) {
            try {
                // A place whose latitude or longitude is null or not a number throws here and is
                // logged and skipped, while the rest still get markers.
                LatLng latLng = new LatLng(Double.parseDouble(place.getAddLat()), Double.parseDouble(place.getAddLong()));
                mMap.addMarker(new MarkerOptions().position(latLng).title(emp_name)
                        .snippet(place.getGpsAddress() + " @" + place.getDate() + " " + place.getTime())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.image_mapss)));
                // The camera targets the first place that parses, in list order, at zoom 12; with
                // none it stays where the map opened.
                if (newest == null) {
                    newest = latLng;
                }
            } catch (NumberFormatException | NullPointerException e) {
                Log.d(TAG, "no place for " + place.getAttendanceId());
            }
        }
        if (newest != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newest, 12.0f));
        }
    }

    private void get_attendance_places() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/services/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        // company_id and emp_id are followed by two empty strings as the last arguments.
        Call<AttResponse> call = dailyInterface.get_attendance_list_by_boss_daydate_wise(company_id, emp_id, "", "");
        call.enqueue(new Callback<AttResponse>() {
            @Override
            public void onResponse(Call<AttResponse> call, Response<AttResponse> response) {
                // Any other reply is ignored and a failed call is only logged, so in both cases
                // the map stays without markers.
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    for (AttDatum day : response.body().getData()) {
                        places.addAll(day.getAttendance());
                    }
                    showPlaces();
                }
            }

            @Override
            public void onFailure(Call<AttResponse> call, Throwable t) {
                Log.e(TAG, "places " + t);
            }
        });
    }
}
