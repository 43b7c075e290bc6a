/*
 * Runs the employee attendance screen. At start it reads the saved login and attendance state from
 * shared preferences, shows the sign-in or the sign-out controls according to the stored is_login
 * flag, and turns GPSTracker coordinates into a street address through the Google Geocoding web
 * service. Sign-in runs a confirmation dialog, then splitDateTime, then Attendance_mark, which
 * chains into submit_multi_attendance when the server replies that the employee is already signed
 * in; both tasks store the returned ids and a sign-out time eight hours later. Sign-out shows a
 * thanks dialog and runs Emp_logout, which on success stops the Get_Gps_Location service and
 * clears the ATTENDANCE_KEY preferences. The background tasks share outer fields such as
 * formatted_address, the date and time strings, result2, result_view and pd, and all of them
 * encode their POST bodies with getPostDataString.
 */
package com.seltavio.Employee.attendance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Employee.Get_Gps_Location;
import com.seltavio.Employee.emp_bean.Cal_date;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Navigation_base_page_emp;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.GPSTracker;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets an employee sign in and sign out of attendance.
 * {@link #getPostDataString(JSONObject)} encodes the request parameters sent to the server.
 */
public class Make_Attendance extends Navigation_base_page_emp implements BaseUrl_emp, View.OnClickListener {

    Button submit;
    /**
     * Together with doneClick this forms the signed-in control set, which is mostly toggled
     * opposite to image and tLayout: visible while signed in, invisible otherwise.
     */
    LinearLayout done;
    TextView date_edit;
    TextView gps_location;
    ImageView image;
    ImageView doneClick;
    Button btnSignout;
    /**
     * Both views get the same formatted current time in onCreate, and nothing shown here updates
     * them after a sign-in or a sign-out.
     */
    TextView signIn, signOut;
    LinearLayout tLayout, linear_layout;
    TextView txt_already_set;
    private Handler handler = new Handler();

    /**
     * emp_idd and company_id come from the Employee_Login preferences and default to empty text.
     * e_id_emp starts from ATTENDANCE_ID_KEY and is replaced by whichever sign-in task succeeds,
     * so a sign-out from the same screen posts the new id. get_date_current is the yyyy-MM-dd day
     * that Emp_attendance_status sends.
     */
    String get_date_current, e_id_emp, emp_idd, company_id;
    /**
     * The moment being recorded. It is set when the screen opens and reset when the user confirms
     * sign-in. splitDateTime then splits it, and it is the base for the eight-hour sign-out time.
     */
    Date datee;
    DateFormat df;
    Dialog dialog, dialog2;
    ProgressDialog pd;
    /**
     * result2 is shared by Attendance_mark and submit_multi_attendance; each task resets it in
     * doInBackground and parses it in onPostExecute. crt_date_time is the whole formatted
     * timestamp, and get_current_date and get_current_time are its date and time parts, which are
     * sent to the server.
     */
    String result2,crt_date_time,attendance_id_submit,
            get_current_date,get_current_time,submit_att_e_id;
    /**
     * Response buffer shared by Emp_logout and Emp_attendance_status; each task resets it before
     * appending response lines.
     */
    String result_view = "";


    /**
     * formatted_address stays null until a geocoding reply with status OK arrives, and onClick
     * refuses sign-in while it is null. It is posted as gps_address on sign-in and as
     * signout_location on sign-out.
     */
    String get_address, formatted_address, AttendanceId;
    /**
     * Fixed to Locale.US so the pattern always yields three space-separated tokens that
     * splitDateTime can take apart.
     */
    SimpleDateFormat format;
    ArrayList<Cal_date> list = new ArrayList<>();
    /**
     * key comes from the Boss_key preferences and is compared in onBackPressed. keyDate is set to
     * "0" by the status and logout tasks and to "1" by the two sign-in tasks.
     */
    String key, keyDate;
    TranslateAnimation slide;
    RelativeLayout containerLinear;
    private boolean downView;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final String TAG = Make_Attendance.class.getSimpleName();
    /**
     * Upper bound on how many likely places showCurrentPlace copies into the four arrays below.
     */
    public static final int M_MAX_ENTRIES = 100;
    /**
     * These four arrays are parallel: index i in each one describes the same place, and
     * openPlacesDialog relies on the list position matching that index.
     */
    String[] mLikelyPlaceNames;
    String[] mLikelyPlaceAddresses;
    String[] mLikelyPlaceAttributions;
    LatLng[] mLikelyPlaceLatLngs;
    // The entry points to the Places API.
    GeoDataClient mGeoDataClient;
    PlaceDetectionClient mPlaceDetectionClient;

    // The entry point to the Fused Location Provider.
    FusedLocationProviderClient mFusedLocationProviderClient;

    /**
     * Set by getLocationPermission when the permission is already held, and by
     * onRequestPermissionsResult; showCurrentPlace and updateLocationUI branch on it.
     */
    boolean mLocationPermissionGranted;

    // Coordinates reported by the GPSTracker.
    Double F_Lat,F_Long;
    /**
     * updateLocationUI returns at once while this is null.
     */
    GoogleMap mMap;

    /**
     * Becomes true after a successful sign-in reply and is saved as is_login; onCreate reads the
     * copy in ATTENDANCE_KEY to choose which controls to show.
     */
    boolean isLogin;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added as the first child of the drawer container
        // mDrawer_tech inherited from Navigation_base_page_emp.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_make__attendance_new, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Attendance");

        calendar_image.setVisibility(View.VISIBLE);
        // Defaults to empty text when nothing was saved, so the equals call in onBackPressed never
        // meets null.
        SharedPreferences pref = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
        key = pref.getString("key_boss", "");

        SharedPreferences lLogin = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        // Both ids fall back to empty text if the employee login preferences hold nothing, and
        // they are posted as they are.
        emp_idd = lLogin.getString("emp_id", "");
        company_id = lLogin.getString("company_id", "");
        mGeoDataClient = Places.getGeoDataClient(this, null);
        // Construct a PlaceDetectionClient.
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this, null);

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        Log.d(TAG, "onCreate: Company ID"+emp_idd+"===="+company_id);
        // Written by Attendance_mark after a successful sign-in, so on a later visit these values
        // hold the ids of the current attendance record.
        SharedPreferences attendance_Details = getSharedPreferences("ATTENDANCE_ID_KEY", MODE_PRIVATE);
        attendance_id_submit = attendance_Details.getString("attendance_id", "");
        e_id_emp = attendance_Details.getString("E_id", "");
        Log.d(TAG, "onCreate_attendance_ID"+attendance_id_submit+"===="+e_id_emp);

        Log.d(TAG, "onCreate: submite id"+submit_att_e_id);
        Log.d(TAG, "onCreate: Replace E_id "+e_id_emp);
        // ATTENDANCE_KEY holds the is_login flag that picks the controls below. Emp_logout clears
        // this whole file on a successful sign-out, so the flag then reads false.
        SharedPreferences sp = getSharedPreferences("ATTENDANCE_KEY", Context.MODE_PRIVATE);
        AttendanceId = sp.getString("ATTENDANCE_ID", "");
        boolean x = sp.getBoolean("is_login", false);
        Log.d(TAG, "onCreate: true "+x);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // Opens the attendance history screen and finishes this one.
        calendar_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent student_details = new Intent(Make_Attendance.this, View_Attendance.class);
                startActivity(student_details);
                finish();
            }
        });

        // Hides the inherited switch row on this screen.
        if (lin_switch.getVisibility() == View.VISIBLE) {
            lin_switch.setVisibility(View.GONE);
        }
        date_edit = findViewById(R.id.date);
        gps_location = findViewById(R.id.gps_location);
        image = findViewById(R.id.image);
        signIn = findViewById(R.id.time_sign_in);
        signOut = findViewById(R.id.time_sign_out);
        doneClick = findViewById(R.id.done_click);
        done = (LinearLayout) findViewById(R.id.done);
        tLayout = findViewById(R.id.touch_atten);
        linear_layout = findViewById(R.id.linear_layout);
        submit = findViewById(R.id.submit);
        containerLinear = findViewById(R.id.container_linear_data);
        txt_already_set = (TextView) findViewById(R.id.txt_already_set);
        btnSignout = findViewById(R.id.sign_out_btn);

        datee = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        // Display-only pattern in the default locale; its output is never split.
        df = new SimpleDateFormat("E, d MMM, yyyy hh:mm a");
        date_edit.setText(df.format(datee));
        signOut.setText(df.format(datee));
        signIn.setText(df.format(datee));
        // When not signed in, show the sign-in image and its touch area and hide the done
        // controls; when signed in, do the reverse.
        if (!x) {

            doneClick.setVisibility(View.INVISIBLE);
            done.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
            tLayout.setVisibility(View.VISIBLE);

        } else {

            doneClick.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);
            image.setVisibility(View.INVISIBLE);
            tLayout.setVisibility(View.INVISIBLE);
        }


        // Fills the date and time strings from the moment the screen opened; attendancePermission
        // refreshes them when sign-in is confirmed.
        splitDateTime();
        Log.e("get_current_date", get_current_date+"..");

        // Coordinates are read once here. The whole lookup sits in a try, so a failure is only
        // logged and the address stays unset.
        GPSTracker gpsTracker = new GPSTracker(this);
        try {
            //get Lat and Long
            F_Lat = gpsTracker.getLatitude();
            F_Long = gpsTracker.getLongitude();


            // The geocoding call is asynchronous: it writes formatted_address and the view itself
            // when the reply comes. The setText just below therefore still sees the field's
            // earlier value, which is null on a fresh screen.
            GetAddress_From_Googoel(F_Lat.toString(), F_Long.toString(), gps_location);


            gps_location.setText(formatted_address);
            Log.d(TAG, "onCreate: Lat"+F_Lat);
            Log.d(TAG, "onCreate location: "+formatted_address);

            // Unboxing comparison: a latitude of exactly zero is taken as no fix, and the user is
            // asked to pick a location.
            if(F_Lat == 0.000000) {
                gps_location.setText("Select your location");
            }
            Log.e("F_Lat", F_Lat+".."+ F_Long);

            GetAddress_From_Googoel(F_Lat.toString(), F_Long.toString(), gps_location);
            gps_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception w) {
            Log.e("loc error", "" + w);
        }

        // Day string in yyyy-MM-dd form, sent only by Emp_attendance_status.
        Date d = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        get_date_current = formatter.format(d);


        // Both views route to onClick, which tells them apart by id.
        image.setOnClickListener(this);
        doneClick.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.image:

                // Sign-in needs an address; null means no geocoding reply with status OK has
                // arrived yet.
                if (formatted_address == null) {
                    TastyToast.makeText(getApplicationContext(),"Not Current Location",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                } else {
                    attendancePermission();
                }


                break;

            case R.id.done_click:
                // The controls flip back to the sign-in state straight away, before the sign-out
                // request is sent.
                done.setVisibility(View.INVISIBLE);
                doneClick.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                tLayout.setVisibility(View.VISIBLE);
                try {
                    // Shows the non-cancelable thanks dialog; its close button leaves the screen.
                    attendanceSignout();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Runs while the thanks dialog is showing and uses e_id_emp and formatted_address
                // as they are at this moment.
                new Emp_logout().execute();
                break;

        }

    }

    /**
     * Builds the yes/no confirmation from a shared dialog layout with its title set for sign-in;
     * only Yes starts the sign-in request.
     */
    void attendancePermission() {
        dialog2 = new Dialog(Make_Attendance.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.delete_confirmation_dialog);
        dialog2.setCancelable(true);
        final TextView TITLE = (TextView) dialog2.findViewById(R.id.title);
        final Button YES = (Button) dialog2.findViewById(R.id.yes);
        final Button NO = (Button) dialog2.findViewById(R.id.no);
        TextView MESSAGE = (TextView) dialog2.findViewById(R.id.title);
        Button CLOSE = (Button) dialog2.findViewById(R.id.close);
        TITLE.setText("Sign-In?");
        YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the timestamp so the posted date and time are those of the
                // confirmation, not of when the screen was opened.
                datee = new Date();
                splitDateTime();
                new Attendance_mark().execute();

                dialog2.dismiss();

            }
        });
        NO.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        dialog2.show();


    }

    /**
     * Posts the sign-out. It shows its own progress dialog, held in a field that hides the outer
     * pd.
     */
    class Emp_logout extends AsyncTask<String, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Make_Attendance.this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            pd.show();


        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(String... strings) {

            // The buffer is shared with Emp_attendance_status, so it must be emptied before lines
            // are appended.
            result_view = "";
            keyDate = "0";

            try {

                URL url = new URL("https://backend.example/webapi/EmproWebServices/emp_logout");
                JSONObject postDataParams = new JSONObject();
                // In Android's JSONObject, put with a null value removes the key, so a null
                // formatted_address means signout_location is left out of the body rather than
                // sent empty.
                postDataParams.put("E_id", e_id_emp);
                postDataParams.put("signout_location", formatted_address);
                Log.e(TAG, "doInBackground_Address"+formatted_address);
                Log.d(TAG, "doInBackground_Singout_Date " + postDataParams);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(150000000 /* milliseconds */);
                conn.setConnectTimeout(150000000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // The body is form-encoded by getPostDataString as key=value pairs joined by &.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // Only a 200 reply is read; on success the DailyReport preferences are cleared as
                // well.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_view += line;
                    }
                    br.close();

                    SharedPreferences reportEdit = getSharedPreferences("DailyReport",Context.MODE_PRIVATE);
                    reportEdit.edit().clear().commit();
                } else {
                    // Any other status yields empty text, which onPostExecute cannot parse, so
                    // nothing further happens.
                    result_view = "";

                }
                conn.disconnect();


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
                // The exception text is returned instead. It is not JSON, so onPostExecute also
                // ends in its catch.
                result_view = "" + e;
            }

            return result_view;
        }

        @Override
        protected void onPostExecute(String result_view) {
            super.onPostExecute(result_view);
            Log.e("result_view_site",result_view+"..");

            pd.dismiss();
            try {

                JSONObject j = new JSONObject(result_view);
                String status = j.getString("status");
                String message = j.getString("message");

                // On status "1" the Get_Gps_Location service is stopped and ATTENDANCE_KEY is
                // cleared, so the next onCreate shows the sign-in controls. Any other status does
                // nothing, and a body that is not JSON or lacks status or message is only logged.
                if (status.equals("1")) {
                    SharedPreferences.Editor editor = getSharedPreferences("ATTENDANCE_KEY", MODE_PRIVATE).edit();
                    editor.putString("signout", "done");
                    editor.commit();
                    Intent intent = new Intent(Make_Attendance.this, Get_Gps_Location.class);
                    stopService(intent);
                    getSharedPreferences("ATTENDANCE_KEY", MODE_PRIVATE).edit().clear().commit();

                    Log.e("SDGDFGHFDH SIGN OUTTT", "onPostExecute: "+result_view );
                }

            } catch (Exception e) {
                pd.dismiss();
                Log.e("Logout errror", ": " + e);
            }
        }

    }


    void attendanceSignout() {
        dialog2 = new Dialog(Make_Attendance.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_dialog);
        // Not cancelable, so the close button is the only way out; it opens the home screen and
        // finishes this activity.
        dialog2.setCancelable(false);
        final Button close = dialog2.findViewById(R.id.close);
        TextView tvMessage = dialog2.findViewById(R.id.title);
        tvMessage.setText("Thanks for sign-out.Have a good evening!");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Make_Attendance.this, Team_Home_page_new.class);
                startActivity(intent);
                finish();
                dialog2.dismiss();

            }
        });

        // Any exception from show is caught, and the dialog is dismissed instead.
        try {
            dialog2.show();
        } catch (Exception e) {
            dialog2.dismiss();
        }
    }

    /**
     * Cancelable thanks dialog shown by Attendance_mark after a successful sign-in; closing it
     * only dismisses it.
     */
    void alertAttendance() {
        dialog2 = new Dialog(Make_Attendance.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_dialog);
        dialog2.setCancelable(true);
        TextView MESSAGE = (TextView) dialog2.findViewById(R.id.title);
        Button CLOSE = (Button) dialog2.findViewById(R.id.close);
        MESSAGE.setText("Thanks for sign-in.Have a good day!");
        CLOSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        try {
            dialog2.show();
        } catch (Exception e) {
            dialog2.dismiss();
        }

    }

    /**
     * Posts the sign-in. It uses the outer pd field, so its dialog is the one onPostExecute
     * dismisses.
     */
    class Attendance_mark extends AsyncTask<String, Void, String> {

        int val = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Make_Attendance.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            result2 = "";

            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/submit_attendance_by_emp");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                JSONObject params = new JSONObject();

                // Seven fields are sent. date and time come from splitDateTime, so they must be
                // refreshed before execute, as the Yes handler does.
                params.put("company_id", company_id);
                params.put("emp_id", emp_idd);
                params.put("date", get_current_date);
                params.put("gps_address", formatted_address);
                // Concatenation turns a null coordinate into the text "null" rather than dropping
                // the key as put with null would.
                params.put("add_lat", F_Lat + "");
                params.put("add_long", F_Long + "");
                params.put("time", get_current_time);


                Log.e(TAG, "mark_attendance_para"+ params);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // A non-200 reply leaves result2 empty, and a thrown exception leaves whatever had
                // been read. When that text is not valid JSON, onPostExecute reaches its catch and
                // shows the retry toast.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result2 += line;
                    }

                } else {
                    result2 = "";

                }


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result2;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPostExecute(String result_recive) {
            pd.dismiss();
            super.onPostExecute(result_recive);

            // result2 is read instead of the parameter. Both hold the same text here, because
            // submit_multi_attendance, which also writes result2, only starts from this method.
            Log.e(TAG, "Attendance_result_555 " + result2);
            keyDate = "1";

            try {

                // A parse failure, or a missing status, message, attendance_id or E_id, lands in
                // the catch and shows the retry toast before anything is saved.
                JSONObject obj = new JSONObject(result2);
                String status = obj.getString("status");
                String message = obj.getString("message");
                if (status.equals("1")) {

                    isLogin = true;
                    Log.d(TAG, "onPostExecute_status"+ status);
                    Log.d(TAG, "onPostExecute_message"+message);

                    String attendance_id = obj.getString("attendance_id");
                    String employee_id = obj.getString("E_id");
                    // Stores the new record ids and also updates the fields, so a sign-out from
                    // this same screen sends the fresh E_id.
                    SharedPreferences sp = getSharedPreferences("ATTENDANCE_ID_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("attendance_id", attendance_id);
                    editor.putBoolean("is_login",isLogin);
                    editor.putString("E_id", employee_id);
                    e_id_emp = employee_id;
                    attendance_id_submit = attendance_id;
                    editor.commit();
                    Log.d(TAG, "onPostExecute_message_attendance "+attendance_id + "======" +employee_id);

                    // Expected sign-out time: eight hours after sign-in
                    Calendar c = Calendar.getInstance();
                    // Example: a datee of 09:05 AM gives 05:05 PM as finalTime below.
                    c.setTime(datee);
                    c.add(Calendar.HOUR_OF_DAY, 8);
                    // Switches to the signed-in controls and also hides btnSignout.
                    doneClick.setVisibility(View.VISIBLE);
                    done.setVisibility(View.VISIBLE);
                    image.setVisibility(View.INVISIBLE);
                    tLayout.setVisibility(View.INVISIBLE);
                    btnSignout.setVisibility(View.INVISIBLE);
                    alertAttendance();

                    @SuppressLint("SimpleDateFormat") String finalTime = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(c.getTime());

                    Log.e("DATEEEEE CONVERTEDDDDD", "onPostExecute: " + finalTime);
                    // ATTENDANCE_KEY receives the sign-in timestamp, the eight-hour time, the
                    // employee id and is_login set to true; onCreate reads is_login from here to
                    // choose the controls next time.
                    SharedPreferences pref = getSharedPreferences("ATTENDANCE_KEY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("ATTENDANCE_KEY_DATE", crt_date_time);
                    edit.putString("ATTENDANCE_KEY_DATE_AFTER_8", finalTime);
                    edit.putString("emp_id", emp_idd);
                    edit.putBoolean("is_login", isLogin);
                    edit.commit();

                    Log.e("#########", pref.getString("ATTENDANCE_KEY_DATE", ""));
                    Log.e("#########", pref.getString("emp_id", ""));

                    Log.e("#########", pref.getString("ATTENDANCE_KEY_DATE", ""));

                    Calendar c2 = Calendar.getInstance();
                    c2.set(Calendar.HOUR_OF_DAY, 2);
                    c2.set(Calendar.MINUTE, 25);
                    c2.set(Calendar.SECOND, 0);
                    Log.e("LOGEEEE", "onCreate: " + (c2.getTimeInMillis() + 60000));
                } else if (status.equals("0")) {

                    // On status "0", only this exact message triggers submit_multi_attendance. For
                    // any "0" reply the done controls are shown, and the sign-in image is not
                    // hidden.
                    if(message.equals("Already signed-in. Try sign-out later")) {
                        new submit_multi_attendance().execute();
                    }
                    done.setVisibility(View.VISIBLE);
                    doneClick.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onPostExecute: SignOut "+message);

                }

            } catch (Exception ex) {
                Log.e("DATE PARSEEE ERRORRRRR ", "" + ex);
                TastyToast.makeText(getApplicationContext(), "Attendance not recorded. Please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        }
    }

    /**
     * Follow-up sign-in used when the server reports an existing sign-in. It runs without a
     * progress dialog and posts only emp_id, date, address and time.
     */
    @SuppressWarnings("deprecation")
    class submit_multi_attendance extends AsyncTask<String, Void, String> {

        int val = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Resetting result2 is harmless here because Attendance_mark has already parsed it
            // before starting this task.
            result2 = "";

            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/submit_multi_attendance");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                JSONObject params = new JSONObject();

                params.put("emp_id", emp_idd);
                params.put("date", get_current_date);
                params.put("gps_address", formatted_address);
                params.put("time", get_current_time);


                Log.e(TAG, "params_attenadance_parametsr_submit"+ params);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result2 += line;
                    }

                } else {
                    result2 = "";

                }


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result2;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPostExecute(String result_recive) {

            super.onPostExecute(result_recive);

            Log.e(TAG, "Attendance_result_one_submit " + result2);
            keyDate = "1";

            try {

                JSONObject obj = new JSONObject(result2);
                String status = obj.getString("status");
                String message = obj.getString("message");
                Log.d(TAG, "onPostExecute: status"+status);
                Log.d(TAG, "onPostExecute: message"+message);
                // On status "1" only E_id is taken from the reply and saved; attendance_id in
                // ATTENDANCE_ID_KEY keeps its earlier value. The rest mirrors Attendance_mark but
                // shows the server message as a toast. Any other status shows nothing.
                if (status.equals("1")) {
                    isLogin = true;
                    submit_att_e_id = obj.getString("E_id");

                    Log.d(TAG, "onPostExecute_submit_att_e_id "+submit_att_e_id);
                    e_id_emp = submit_att_e_id;
                    getSharedPreferences("ATTENDANCE_ID_KEY", MODE_PRIVATE).edit().putString("E_id", e_id_emp).commit();
                    // Expected sign-out time: eight hours after sign-in
                    Calendar c = Calendar.getInstance();
                    c.setTime(datee);
                    c.add(Calendar.HOUR_OF_DAY, 8);
                    doneClick.setVisibility(View.VISIBLE);
                    done.setVisibility(View.VISIBLE);
                    image.setVisibility(View.INVISIBLE);
                    tLayout.setVisibility(View.INVISIBLE);
                    btnSignout.setVisibility(View.INVISIBLE);
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
                    @SuppressLint("SimpleDateFormat") String finalTime = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(c.getTime());

                    Log.e("DATEEEEE CONVERTEDDDDD", "onPostExecute: " + finalTime);
                    SharedPreferences pref = getSharedPreferences("ATTENDANCE_KEY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("ATTENDANCE_KEY_DATE", crt_date_time);
                    edit.putString("ATTENDANCE_KEY_DATE_AFTER_8", finalTime);
                    edit.putString("emp_id", emp_idd);
                    edit.putBoolean("is_login", isLogin);
                    edit.commit();

                    Log.e("#########", pref.getString("ATTENDANCE_KEY_DATE", ""));
                    Log.e("#########", pref.getString("emp_id", ""));

                    Log.e("#########", String.valueOf(pref.getBoolean("ATTENDANCE_KEY_DATE", false)));

                    SharedPreferences.Editor editor_date = getSharedPreferences("ATTENDANCE_KEY", MODE_PRIVATE).edit();

                    Calendar c2 = Calendar.getInstance();
                    c2.set(Calendar.HOUR_OF_DAY, 2);
                    c2.set(Calendar.MINUTE, 25);
                    c2.set(Calendar.SECOND, 0);
                    Log.e("LOGEEEE", "onCreate: " + (c2.getTimeInMillis() + 60000));
                }

            } catch (Exception ex) {
                // Parse errors are only logged here; unlike in Attendance_mark, no toast is shown.
                Log.e("DATE PARSEEE ERRORRRRR ", "" + ex);
            }
        }
    }

    /**
     * Fetches the employee's attendance for get_date_current and copies the returned record into
     * the ATTENDANCE_STATUS preferences.
     */
    class Emp_attendance_status extends AsyncTask<String, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Make_Attendance.this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            pd.show();


        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(String... strings) {

            // Empties the shared buffer before appending, as Emp_logout does.
            result_view = "";
            keyDate = "0";

            try {

                URL url = new URL("https://backend.example/webapi/EmproWebServices/emp_attendance_status");

                JSONObject postDataParams = new JSONObject();
                postDataParams.put("emp_id", emp_idd);
                postDataParams.put("date", get_date_current);

                Log.e(TAG, "doInBackground: Address"+formatted_address);
                Log.d(TAG, "doInBackground_Singout_Date_againg " + postDataParams);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(150000000 /* milliseconds */);
                conn.setConnectTimeout(150000000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_view += line;
                    }
                } else {
                    result_view = "";

                }


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
                result_view = "" + e;
            }

            return result_view;
        }

        @Override
        protected void onPostExecute(String result_view) {
            super.onPostExecute(result_view);
            Log.e("result_view_site",result_view+"..");

            pd.dismiss();
            try {

                JSONObject j = new JSONObject(result_view);

                String status = j.getString("status");
                String msg = j.getString("message");

                // On status "1" every field is read before any is written, so a missing field
                // throws into the catch and nothing is stored. Any other status shows the server
                // message as an error toast.
                if (status.equals("1")) {

                    String E_id = j.getString("E_id");
                    String attendance_id = j.getString("attendance_id");
                    String emp_id = j.getString("emp_id");
                    String date = j.getString("date");
                    String time = j.getString("time");
                    String gps_address = j.getString("gps_address");
                    String signout_time = j.getString("signout_time");
                    String signout_location = j.getString("signout_location");
                    SharedPreferences sp = getSharedPreferences("ATTENDANCE_STATUS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("status_e_id", E_id);
                    editor.putString("status_attendance_id", attendance_id);
                    editor.putString("status_emp_id", emp_id);
                    editor.putString("status_date", date);
                    editor.putString("status_time", time);
                    editor.putString("status_gps_address", gps_address);
                    editor.putString("status_signout_time", signout_time);
                    editor.putString("status_signout_location", signout_location);
                    editor.commit();

                    TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_SHORT,TastyToast.SUCCESS).show();

                } else {
                    TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                }

            } catch (Exception e) {
                pd.dismiss();
                Log.e("Logout errror", ": " + e);
            }
        }

    }

    /**
     * Turns each key and value into key=value, URL-encoded as UTF-8 and joined by &, in the order
     * params.keys() returns them. Example: emp_id 7 and time "09:05 AM" give
     * emp_id=7&time=09%3A05+AM. An empty object gives empty text.
     */
    @Override
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);

            // The flag places & between pairs only, never before the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // value.toString() turns each value into text before encoding; the callers here put
            // only Strings.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();

    }

    /**
     * Whatever key holds, both branches open Team_Home_page_new as a new task with the old task
     * cleared, then finish this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // key is never null here because onCreate reads it with an empty default.
        if (key.equals("team")) {
            Intent open = new Intent(Make_Attendance.this, Team_Home_page_new.class);
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open);
            finish();
        } else {
            Intent open = new Intent(Make_Attendance.this, Team_Home_page_new.class);
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open);
            finish();
        }
    }

    // Builds a readable address from the Geocoder's first match.
    private String getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // At most one match is requested. No match, or an IOException, leaves the result
            // empty, and a null address part is appended as the text null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {

                Address address = addresses.get(0);
                result.append(addresses.get(0).getFeatureName() + ", " + addresses.get(0).getLocality() +", " + addresses.get(0).getAdminArea() +", " + addresses.get(0).getCountryName());
            }
        } catch (IOException e) {

        }
        return result.toString();
    }

    /**
     * Asks the Google Geocoding web service for the address of lat,lng. On status OK it stores the
     * first result's formatted_address in the field and in the given view.
     */
    void GetAddress_From_Googoel(String lat, String lng, final TextView tv) {
        final ProgressDialog pd = new ProgressDialog(Make_Attendance.this);
        pd.setCancelable(false);
        pd.setMessage("Fetching location...");
        String Api = "YOUR_GOOGLE_MAPS_API_KEY";
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&key=" + Api;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {

                            JSONObject jobject = new JSONObject(response);
                            String status = jobject.getString("status");
                            // Any other status, such as no results, leaves the field and the view
                            // unchanged; a parse error is only logged.
                            if (status.equals("OK")) {
                                JSONArray result = jobject.getJSONArray("results");
                                JSONObject j = result.getJSONObject(0);
                                formatted_address = j.getString("formatted_address");
                                Log.d(TAG, "onResponse: attend " + formatted_address);
                                tv.setText(formatted_address);

                            }

                        } catch (Exception e) {
                            Log.e("Excc google address ", "" + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors only close the dialog and leave formatted_address as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        pd.dismiss();
                    }
                }
        );
        // A new Volley queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    /**
     * Requires mLocationPermissionGranted. Otherwise it requests permission and returns, and
     * onRequestPermissionsResult does not call back into this method.
     */
    private void showCurrentPlace() {
        if (mLocationPermissionGranted) {
            @SuppressWarnings("MissingPermission") final
            Task<PlaceLikelihoodBufferResponse> placeResult =
                    mPlaceDetectionClient.getCurrentPlace(null);
            placeResult.addOnCompleteListener
                    (new OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onComplete(@NonNull Task<PlaceLikelihoodBufferResponse> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();

                                // Set the count, capped at M_MAX_ENTRIES entries.
                                int count;
                                // count is the smaller of getCount() and M_MAX_ENTRIES: 3 places
                                // give arrays of 3, and 250 give 100.
                                if (likelyPlaces.getCount() < M_MAX_ENTRIES) {
                                    count = likelyPlaces.getCount();
                                } else {
                                    count = M_MAX_ENTRIES;
                                }

                                int i = 0;
                                mLikelyPlaceNames = new String[count];
                                mLikelyPlaceAddresses = new String[count];
                                mLikelyPlaceAttributions = new String[count];
                                mLikelyPlaceLatLngs = new LatLng[count];

                                for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                    // Build a list of likely places to show the user.
                                    mLikelyPlaceNames[i] = (String) placeLikelihood.getPlace().getName();
                                    mLikelyPlaceAddresses[i] = (String) placeLikelihood.getPlace()
                                            .getAddress();
                                    mLikelyPlaceAttributions[i] = (String) placeLikelihood.getPlace()
                                            .getAttributions();
                                    mLikelyPlaceLatLngs[i] = placeLikelihood.getPlace().getLatLng();

                                    i++;
                                    // Stops once count entries are filled, which keeps the index
                                    // inside the arrays when the buffer holds more than
                                    // M_MAX_ENTRIES places.
                                    if (i > (count - 1)) {
                                        break;
                                    }
                                }

                                // Release the place likelihood buffer, to avoid memory leaks.
                                likelyPlaces.release();

                                // Show a dialog offering the user the list of likely places.
                                openPlacesDialog();

                            } else {
                                Log.e(TAG, "Exception: %s", task.getException());
                            }
                        }
                    });
        } else {
            // Prompt the user for permission.
            getLocationPermission();
        }
    }

    /**
     * Must run after showCurrentPlace has filled the arrays; the names become the dialog items.
     */
    private void openPlacesDialog() {
        // Ask the user to choose the place where they are now.
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "which" argument contains the position of the selected item.
                        LatLng markerLatLng = mLikelyPlaceLatLngs[which];
                        // The address and the attribution are taken from the same index as the
                        // coordinates.
                        String markerSnippet = mLikelyPlaceAddresses[which];
                        if (mLikelyPlaceAttributions[which] != null) {
                            markerSnippet = markerSnippet + "\n" + mLikelyPlaceAttributions[which];
                        }
                    }
                };

        // Display the dialog.
        AlertDialog dialog = new AlertDialog.Builder(Make_Attendance.this)
                .setTitle("")
                .setItems(mLikelyPlaceNames, listener)
                .show();
    }

    private void getLocationPermission() {
    /*
     * Request location permission, so that we can get the location of the
     * device. The result of the permission request is handled by a callback,
     * onRequestPermissionsResult.
     */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held the flag is set at once; otherwise it stays as
            // it is until onRequestPermissionsResult runs.
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Reset first, so a denial, an empty result from a cancelled request, or another request
        // code all leave the flag false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
            }
        }
        updateLocationUI();
    }

    /*
     * Update the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI() {
        if (mMap == null) {
            return;
        }
        try {
            // Without permission the map's location controls are turned off and permission is
            // requested again.
            if (mLocationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                getLocationPermission();
            }
        } catch (SecurityException e) {
            // setMyLocationEnabled throws SecurityException without permission; here it is only
            // logged.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /** Splits datee into the date and the time that the attendance calls send. */
    private void splitDateTime() {
        // Requires format and datee to be set, as onCreate does before its first call. Example:
        // crt_date_time ends in "09:05 AM", so splitting on spaces gives three tokens;
        // get_current_date is the yyyy-MM-dd part and get_current_time is "09:05 AM". Any
        // exception leaves the previous values in place.
        try {
            crt_date_time = format.format(datee);
            String[] Date_time = crt_date_time.split(" ");
            get_current_date = Date_time[0];
            get_current_time = Date_time[1] + " " + Date_time[2];
        } catch (Exception e) {
        }
    }
}
