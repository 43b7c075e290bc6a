/*
 * onCreate reads the ids from Employee_Login, fixes the place once, builds the Retrofit client,
 * adds the visit fragment on first creation and asks for today's status. A button tap opens the
 * camera with SIGN_IN_PHOTO or SIGN_OUT_PHOTO as the request code. onActivityResult turns the
 * picture into Base64 JPEG text and posts it with the place. Answer then stores or clears
 * preferences, starts or stops the service and asks for the status again. attendance_id, filled by
 * the status reply, is what a sign-out sends.
 */
package com.seltavio.Employee.attendance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.Get_Gps_Location;
import com.seltavio.Employee.emp_bean.SignInOutResponse;
import com.seltavio.GPSTracker;
import com.seltavio.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The employee signs in and out of the day with a photo from the camera, at the place GPSTracker
 * and Android's geocoder give; below, the check-in and check-out of visits (CheckInAndOutPage),
 * which restarts this screen when it knows no place. A sign-in writes the same preferences as
 * Make_Attendance and starts the Get_Gps_Location service; a sign-out stops it.
 */
public class SignInAttendanceActvity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes for the camera; SIGN_IN_PHOTO is also the code of the camera permission
     * request.
     */
    static final int SIGN_IN_PHOTO = 1;
    static final int SIGN_OUT_PHOTO = 2;
    /**
     * Base address for the photo file names that the status reply returns.
     */
    static final String UPLOADS = "https://api.example/webapi/uploads/";

    TextView signStatus, signLocation;
    ImageView signPhoto;
    Button signIn, signOut;
    /**
     * gps_location stays null when no place was found, which blocks both buttons; attendance_id
     * holds what the last status reply with status "1" gave.
     */
    String emp_idd, company_id, attendance_id, gps_location;
    double latitude, longitude;
    DailyInterface api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_attendance);
        getSupportActionBar().setTitle("Sign-In / Check-In");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        signStatus = findViewById(R.id.sign_status);
        signLocation = findViewById(R.id.sign_location);
        signPhoto = findViewById(R.id.sign_photo);
        signIn = findViewById(R.id.sign_in_photo);
        signOut = findViewById(R.id.sign_out_photo);
        signIn.setOnClickListener(this);
        signOut.setOnClickListener(this);

        SharedPreferences login = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = login.getString("emp_id", "");
        company_id = login.getString("company_id", "");

        // The place is read only here, so it stays as it was when the screen opened.
        GPSTracker gps = new GPSTracker(this);
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        // A latitude of 0 counts as no fix, so no address is looked up and gps_location stays
        // null.
        if (latitude != 0) {
            gps_location = getAddress(latitude, longitude);
        }
        signLocation.setText(gps_location != null ? gps_location : getString(R.string.location_not_found));

        // Gson turns each reply into the response class named by the DailyInterface method.
        api = new Retrofit.Builder().baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(DailyInterface.class);
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.check_in_container, new CheckInAndOutPage()).commit();
        }
        get_sign_status();
    }

    // today's sign-in, if any: its place, time and photo, and which button applies
    void get_sign_status() {
        api.emp_singin_out_status(emp_idd).enqueue(new Callback<SignInOutResponse>() {
            @Override
            public void onResponse(Call<SignInOutResponse> call, Response<SignInOutResponse> response) {
                SignInOutResponse body = response.body();
                // No body, as for an error response, leaves the screen as it was.
                if (body == null) {
                    return;
                }
                // Any status but "1" shows the message and offers only sign-in.
                if (!"1".equals(body.getStatus())) {
                    signStatus.setText(body.getMessage());
                    signIn.setVisibility(View.VISIBLE);
                    signOut.setVisibility(View.GONE);
                    return;
                }
                SignInOutResponse day = body.getData();
                attendance_id = day.getAttendanceId();
                // An empty sign-out time means the day is still open.
                boolean signedOut = !day.getSignoutTime().isEmpty();
                // substring(11) drops the first eleven characters, the date and space of a
                // yyyy-MM-dd HH:mm:ss value, leaving only the time.
                signStatus.setText(signedOut
                        ? "Signed-out at " + day.getSignoutLocation() + " @" + day.getSignoutTime().substring(11)
                        : "Signed-in at " + day.getGpsAddress() + " @" + day.getTime());
                signIn.setVisibility(View.GONE);
                // After a sign-out neither button shows, so a day has one sign-in and one
                // sign-out.
                signOut.setVisibility(signedOut ? View.GONE : View.VISIBLE);
                // The photo shown is the one of the latest event: the sign-out photo once signed
                // out, else the sign-in photo.
                String photo = signedOut ? day.getSignoutImage() : day.getSigninImage();
                if (!photo.isEmpty()) {
                    // The placeholder shows while loading, and fit scales the picture to the
                    // view's size.
                    Picasso.with(SignInAttendanceActvity.this).load(UPLOADS + photo)
                            .placeholder(R.drawable.placeholder).fit().into(signPhoto);
                }
            }

            @Override
            public void onFailure(Call<SignInOutResponse> call, Throwable t) {
                // Only the status text changes; the buttons keep their last visibility.
                signStatus.setText(getString(R.string.internet_lost));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (gps_location == null) {
            TastyToast.makeText(getApplicationContext(), "Not Current Location", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return;
        }
        // Without camera permission the tap only asks for it; the photo is taken on a later tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, SIGN_IN_PHOTO);
            return;
        }
        // The button's id picks the request code, which onActivityResult uses to choose between
        // sign-in and sign-out.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                v.getId() == R.id.sign_in_photo ? SIGN_IN_PHOTO : SIGN_OUT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one without extras, sends nothing.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The camera's "data" extra is a small bitmap; it is compressed as JPEG at quality 90, and
        // Base64.DEFAULT adds line breaks to the text.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String image = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
        if (requestCode == SIGN_IN_PHOTO) {
            // One Date serves for both the day and the time so they agree; "hh:mm a" gives a
            // 12-hour time such as 02:05 PM.
            Date now = new Date();
            api.submit_attendance_by_emp(company_id, emp_idd, new SimpleDateFormat("yyyy-MM-dd").format(now), gps_location,
                    latitude + "", longitude + "", new SimpleDateFormat("hh:mm a").format(now), image)
                    .enqueue(new Answer(true));
        } else if (requestCode == SIGN_OUT_PHOTO) {
            // Sign-out sends the attendance_id from the last status reply with the picture and the
            // same place.
            api.singout_emp(attendance_id, gps_location, image).enqueue(new Answer(false));
        }
    }

    // the server's answer to a sign-in or sign-out
    class Answer implements Callback<AttendanceResponseEmp> {
        final boolean signingIn;

        Answer(boolean signingIn) {
            this.signingIn = signingIn;
        }

        @Override
        public void onResponse(Call<AttendanceResponseEmp> call, Response<AttendanceResponseEmp> response) {
            AttendanceResponseEmp body = response.body();
            if (body == null) {
                return;
            }
            // A refused request shows the server's message and changes no preferences or service.
            if (!"1".equals(body.getStatus())) {
                TastyToast.makeText(getApplicationContext(), body.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                return;
            }
            Intent service = new Intent(SignInAttendanceActvity.this, Get_Gps_Location.class);
            if (signingIn) {
                // E_id arrives as an int and is stored as text alongside the day's attendance_id.
                getSharedPreferences("ATTENDANCE_ID_KEY", MODE_PRIVATE).edit()
                        .putString("attendance_id", body.getAttendanceId()).putString("E_id", body.getEId() + "")
                        .putBoolean("is_login", true).commit();
                getSharedPreferences("ATTENDANCE_KEY", MODE_PRIVATE).edit()
                        .putString("emp_id", emp_idd).putBoolean("is_login", true).commit();
                // Get_Gps_Location ignores a repeated start, so signing in twice does not add a
                // second listener.
                startService(service);
            } else {
                // Sign-out clears only ATTENDANCE_KEY; the ids in ATTENDANCE_ID_KEY stay.
                getSharedPreferences("ATTENDANCE_KEY", MODE_PRIVATE).edit().clear().commit();
                stopService(service);
            }
            TastyToast.makeText(getApplicationContext(), body.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
            // Asking for the status again swaps the buttons and photo to the new state.
            get_sign_status();
        }

        @Override
        public void onFailure(Call<AttendanceResponseEmp> call, Throwable t) {
            TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }

    // the first address line Android's geocoder gives for the place, or null
    private String getAddress(double latitude, double longitude) {
        try {
            // At most one address is asked for; a geocoder error, such as no network, is caught
            // and gives null.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder answer: no place
        }
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
