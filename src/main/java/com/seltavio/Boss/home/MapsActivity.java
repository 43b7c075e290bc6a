/*
 * Shows one employee's last reported position as a marker on a map. onCreate reads the employee
 * id, name and phone from shared preferences, starts Get_emp_list and requests the map
 * asynchronously, and the two callbacks can finish in either order. Get_emp_list posts the id,
 * parses the ride_details array into the shared lat/lng fields, then calls onMapReady itself if
 * the map has already arrived. onMapReady draws only once both coordinates are set, so whichever
 * callback finishes last places the marker.
 */
package com.seltavio.Boss.home;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    public static final String TAG="MapsActivity";

    private GoogleMap mMap;
    String emp_idd,emp_idd_tracking;
    String emp_name, emp_phone;
    SharedPreferences sp;
    String result_list;

    /**
     * Boxed Doubles so that null means no position received yet; onMapReady checks both before
     * drawing.
     */
    Double lat_emp_tracking, lng_emp_tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // The id comes from the "getId" preferences and the marker title and snippet from
        // "employee_name"; absent keys become empty strings.
        SharedPreferences sharedPreferences = getSharedPreferences("getId", MODE_PRIVATE);
        emp_idd = sharedPreferences.getString("empid", "");
        sp = getSharedPreferences("employee_name", MODE_PRIVATE);
        emp_name = sp.getString("name_emp", "");
        emp_phone = sp.getString("phone_emp", "");
        new MapsActivity.Get_emp_list().execute();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Clearing first keeps a single marker when onMapReady runs twice, once from the map
        // callback and once from Get_emp_list.
        if (lat_emp_tracking != null && lng_emp_tracking != null) {
            mMap.clear();
            LatLng sydney = new LatLng(lat_emp_tracking, lng_emp_tracking);
            mMap.addMarker(new MarkerOptions().position(sydney).title(emp_name).snippet(emp_phone).icon(BitmapDescriptorFactory.fromResource(R.drawable.image_mapss)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 12.0f));
        }

    }

    class Get_emp_list extends AsyncTask<String, Void, String> {

        URL url;

        @Override
        protected String doInBackground(String... params) {
            // Cleared before the request so response lines are not appended to an earlier value.
            result_list = "";
            HttpURLConnection conn = null;
            try {
                String url_cart = "https://app-server.example/webapi/EmproWebServices/show_emp_on_map";
                url = new URL(url_cart);
                JSONObject params2 = new JSONObject();
                params2.put("emp_id", emp_idd);

                Log.e("params Trackerrr", params2 + "");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Sends one form pair, e.g. emp_id=E7 for a stored id of "E7".
                writer.write(getPostDataString(params2));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 leaves result_list empty, so parsing fails, no
                // coordinates are set and no marker appears.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result_list += line;
                    }
                    br.close();
                } else {
                    result_list = "";
                }
            } catch (Exception e) {
                Log.e("ERRR", e + "");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result_list;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Get_emp_list ", result_list + "");
            JSONObject jsonObject= null;
            try {

                // Each entry overwrites the same fields, so the marker uses the last element of
                // ride_details, and booking_id is only logged. An empty array leaves the
                // coordinates null. A missing key or an unparsable number ends the loop and keeps
                // the values already read.
                jsonObject = new JSONObject(result_list);
                JSONArray jsonArray = jsonObject.getJSONArray("ride_details");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo_inside = jsonArray.optJSONObject(i);
                    String car_id_in = jo_inside.getString("booking_id");
                    emp_idd_tracking = car_id_in;
                    Log.d(TAG, "onPostExecute: Tracking "+ emp_idd_tracking);
                    String car_lat_in = jo_inside.getString("car_lat");
                    lat_emp_tracking = Double.valueOf(car_lat_in);
                    String car_long_in = jo_inside.getString("car_long");
                    lng_emp_tracking = Double.valueOf(car_long_in);
                    Log.d(TAG, "onPostExecut " + lat_emp_tracking+"===" +lng_emp_tracking);
                }
            } catch (JSONException | NumberFormatException e) {
            }
            // mMap is still null if the map has not arrived yet; the map's own onMapReady call
            // then draws with the coordinates set here.
            if (mMap != null) {
                onMapReady(mMap);
            }
        }

    }
    /**
     * Builds the form body as key=value pairs joined with &, encoding keys and values in UTF-8,
     * the same way as FeedBack_Customer.getPostDataString.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result_booking = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            if (first) {
                first = false;
            } else {
                result_booking.append("&");

            }
            result_booking.append(URLEncoder.encode(key, "UTF-8"));
            result_booking.append("=");
            result_booking.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result_booking.toString();
    }
}
