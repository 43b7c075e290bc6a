/*
 * Shows an employee's attendance for the day and lets them check in, check out and send a comment.
 * onCreateView reads the employee and company ids from stored preferences, stamps the current date
 * and time, turns the device location into an address, and asks the server for today's status;
 * that reply decides whether the check-in or check-out button is visible. Taps handled in onClick
 * send the check-in, check-out or comment request through Retrofit. Two fields link these steps:
 * e_idd, the attendance id, is reused by check-out and comments, and gps_location, when null,
 * sends taps to another screen.
 */
package com.seltavio.Employee.attendance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.emp_bean.CheckInResponse;
import com.seltavio.Employee.emp_bean.CheckOutResponse;
import com.seltavio.Employee.emp_bean.ResponseAll;
import com.seltavio.GPSTracker;
import com.seltavio.R;
import com.seltavio.utils.InternetStatus;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckInAndOutPage extends Fragment implements View.OnClickListener {
    TextView txtCheckIn, txtCheckOut, location, check_in_time, check_out_time, content;
    Date datee;
    SimpleDateFormat format;
    LinearLayout check_in_ly, check_out_ly;
    LinearLayoutCompat commnet_check;
    DateFormat df;
    /**
     * The clock values are captured once in onCreateView, so check-in and check-out send the time
     * the view was created, not the time of the tap.
     */
    String get_date_current, get_current_date, get_current_time, crt_date_time;
    String emp_idd, company_id;
    double longitude, latitude;
    /**
     * gps_location is written only by getAddress and stays null when no address was found; onClick
     * treats null as "no location yet".
     */
    String gps_location, strCheckInTime, strCheckOutTime;
    EditText comments;
    ImageView send;
    /**
     * Attendance record id: it is loaded from preferences, then replaced by the status reply and
     * by a successful check-in, and sent with check-out and comments.
     */
    int e_idd;
    public static final String TAG = CheckInAndOutPage.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_in_out_page, container, false);
        txtCheckIn = view.findViewById(R.id.check_in);
        txtCheckOut = view.findViewById(R.id.check_out);
        location = view.findViewById(R.id.location);
        check_in_time = view.findViewById(R.id.check_in_time);
        check_out_time = view.findViewById(R.id.check_out_time);
        comments = view.findViewById(R.id.comments);
        check_in_ly = view.findViewById(R.id.check_in_ly);
        check_out_ly = view.findViewById(R.id.check_out_ly);
        commnet_check =view. findViewById(R.id.commnet_check);
        send = view.findViewById(R.id.send);

        txtCheckIn.setOnClickListener(this);
        txtCheckOut.setOnClickListener(this);
        send.setOnClickListener(this);

        // Ids saved under "Employee_Login"; both default to an empty string when absent and are
        // sent to the server as they are.
        SharedPreferences shared = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = (shared.getString("emp_id", ""));
        company_id = (shared.getString("company_id", ""));

        // These values are read once here, and the whole "CHECK_IN" file is cleared further down,
        // so a later view starts from the defaults and depends on the status request.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CHECK_IN", Context.MODE_PRIVATE);
        strCheckInTime = sharedPreferences.getString("time_in", "");
        strCheckOutTime = sharedPreferences.getString("time_out", "");
        e_idd = sharedPreferences.getInt("e_id", 0);
        Log.d("Data", "onCreateView: " + e_idd);

        datee = new Date();
        // Locale.US keeps the AM/PM marker as plain "AM" or "PM", so the formatted text always
        // splits into exactly three space-separated tokens.
        format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        try {
            crt_date_time = format.format(datee);
            // The three tokens are the date, the clock and the marker; for example "… 09:05 AM"
            // gives the date part and "09:05 AM".
            String[] arrOfStr = crt_date_time.split(" ");
            get_current_date = arrOfStr[0];
            get_current_time = arrOfStr[1] +" "+ arrOfStr[2];
        } catch (Exception e) {
        }

        Date date = new Date();
        get_date_current = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // Reading latitude, geocoding and setting the label share one try block, so any exception
        // leaves the label as the layout defined it and gps_location null.
        GPSTracker gps = new GPSTracker(getActivity());

        try {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            // The returned string is not used here; getAddress stores the first address line in
            // gps_location as a side effect.
            getAddress(latitude, longitude);
            location.setText(gps_location);
            // A latitude of exactly 0 is taken as "no fix" and overrides any text set just above.
            if (latitude == 0) {
                location.setText(getString(R.string.location_not_found));
            }

        } catch (Exception e) {
            Log.e("loc error", "" + e);
        }


        Log.d(TAG, "onCreateView:e_idd" + e_idd);
        // The reply arrives asynchronously and sets the button visibility and the times after the
        // view has been returned.
        get_check_status_method(emp_idd);
        SharedPreferences share = getActivity().getSharedPreferences("CHECK_IN", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared values are on disk before the view is shown.
        share.edit().clear().commit();

        return view;
    }

    // check in and check out status
    private void get_check_status_method(final String emp_id_in) {
        // Each request method builds its own Retrofit instance with the same base URL and a
        // default Gson converter.
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface call = retrofit.create(DailyInterface.class);

        Call<CheckOutResponse> response = call.emp_checkin_out_status(emp_id_in);
        // On Android, Retrofit runs these callbacks on the main thread, which is why they can
        // update views directly.
        response.enqueue(new Callback<CheckOutResponse>() {
            @Override
            public void onResponse(Call<CheckOutResponse> call, Response<CheckOutResponse> response) {
                try {
                    // A missing body, or any null field used below, throws NullPointerException,
                    // which the catch turns into the error toast.
                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();

                    // Any status other than "1" leaves the screen unchanged and shows no message.
                    if (status.equals("1")) {
                        CheckOutResponse checkOutResponse = response.body().getData();

                        String gpsaddress = checkOutResponse.getGpsAddress();
                        String signoutlocatoin = checkOutResponse.getSignoutLocation();
                        String checkInTimeValue = checkOutResponse.getTime();
                        String checkOutTimeValue = checkOutResponse.getSignoutTime();
                        int eMPIDss = checkOutResponse.getEId();
                        // The server's attendance id replaces whatever was loaded from
                        // preferences.
                        e_idd=eMPIDss;

                        Log.d(TAG, "onResponse: gps data" + gpsaddress + "===" + signoutlocatoin);

                        // Both addresses present means the day is finished: check-in is offered
                        // again and the comment box is shown.
                        if (!gpsaddress.isEmpty() && !signoutlocatoin.isEmpty()) {
                            txtCheckOut.setVisibility(View.GONE);
                            txtCheckIn.setVisibility(View.VISIBLE);

                                check_in_time.setText(parseTimeTo12Hour(checkInTimeValue));
                                check_out_time.setText(parseDateTimeTo12Hour(checkOutTimeValue));
                                commnet_check.setVisibility(View.VISIBLE);

                        } else if (gpsaddress.isEmpty()) {
                            // No check-in address means there is no check-in for today, so only
                            // check-in is offered and the comment box stays hidden.
                            txtCheckOut.setVisibility(View.GONE);
                            txtCheckIn.setVisibility(View.VISIBLE);

                            check_in_time.setText(parseTimeTo12Hour(checkInTimeValue));
                            check_out_time.setText(parseDateTimeTo12Hour(checkOutTimeValue));
                        }
                        else {
                            // A check-in address without a check-out location means the employee
                            // is checked in, so check-out and comments are offered.
                            txtCheckIn.setVisibility(View.GONE);
                            txtCheckOut.setVisibility(View.VISIBLE);

                            check_in_time.setText(parseTimeTo12Hour(checkInTimeValue));
                            check_out_time.setText(parseDateTimeTo12Hour(checkOutTimeValue));
                            commnet_check.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getActivity(), "Unable to load attendance status", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            // A network failure here shows nothing and leaves the buttons as the layout defined
            // them.
            @Override
            public void onFailure(Call<CheckOutResponse> call, Throwable t) {
            }
        });

    }

    private void get_check_in_method(final String com_id, final String emp_id_in, String get_date_current, String gps_location,
                                     final String get_current_time) {
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface call = retrofit.create(DailyInterface.class);

        // The date and time sent are the values captured in onCreateView.
        Call<CheckInResponse> response = call.submit_attendance_by_emp(com_id, emp_id_in, get_date_current, gps_location, get_current_time);
        response.enqueue(new Callback<CheckInResponse>() {
            @Override
            public void onResponse(Call<CheckInResponse> call, Response<CheckInResponse> response) {
                try {
                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();

                    // On success the new attendance id is kept so that a later check-out or
                    // comment refers to this record.
                    if (status.equals("1")) {

                        int getEmpid = response.body().getEId();
                        e_idd = getEmpid;
                        strCheckInTime=get_current_time;
                        // The label shows the locally captured time, not a time returned by the
                        // server.
                        check_in_time.setText(get_current_time);
                        Log.d("data", "onResponse:data " + get_current_time);

                        commnet_check.setVisibility(View.VISIBLE);
                        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();

                    } else {
                        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckInResponse> call, Throwable t) {
                // onClick swapped the buttons before sending; a failed request swaps them back so
                // check-in can be retried.
                txtCheckOut.setVisibility(View.GONE);
                txtCheckIn.setVisibility(View.VISIBLE);
                TastyToast.makeText(getActivity(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });

    }

    private void get_check_out_method(String id, String gps_locatoin, final String get_current_time) {
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface call = retrofit.create(DailyInterface.class);

        // Only the attendance id and the location go to the server; get_current_time is used only
        // for the label on success.
        Call<ResponseAll> response = call.emp_logout(id, gps_locatoin);
        response.enqueue(new Callback<ResponseAll>() {
            @Override
            public void onResponse(Call<ResponseAll> call, Response<ResponseAll> response) {
                try {
                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();

                    if (status.equals("1")) {

                        Log.d("some", "onResponse:some " + get_current_time);
                        check_out_time.setText(get_current_time);
                        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();

                    } else {
                        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseAll> call, Throwable t) {
                // This reverses the swap onClick made before sending, so check-out is offered
                // again.
                txtCheckIn.setVisibility(View.GONE);
                txtCheckOut.setVisibility(View.VISIBLE);
                TastyToast.makeText(getActivity(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });

    }

    //taken for comments
    private void get_cemments_method(String content, String get_e_id, String emp_idd, String company_id, String att_type) {
        Gson gson = new GsonBuilder().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface call = retrofit.create(DailyInterface.class);

        // The comment is sent exactly as typed, including empty text.
        Call<ResponseAll> response = call.submit_checkin_out_comments(content, get_e_id, emp_idd, company_id, att_type);
        response.enqueue(new Callback<ResponseAll>() {
            @Override
            public void onResponse(Call<ResponseAll> call, Response<ResponseAll> response) {
                try {
                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();

                    // Success shows nothing; only a status other than "1" shows the server's
                    // message.
                    if (!status.equals("1")) {
                        TastyToast.makeText(getActivity(), msg, TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseAll> call, Throwable t) {
            }
        });

    }

    /**
     * Asks the platform geocoder for one result and keeps only its first address line, both in
     * gps_location and as the return value; an empty result or an IOException returns "" and
     * leaves gps_location unchanged.
     */
    private String getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // This call blocks until the geocoder answers, and it runs on the thread that calls
            // getAddress.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                gps_location = address.getAddressLine(0);
                result.append(gps_location);
            }
        } catch (IOException e) {
        }
        return result.toString();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.check_in:
                // Both check buttons first test connectivity and only show a toast when there is
                // none.
                if (InternetStatus.getInternetStatus(getActivity()).getCheckInternet()) {

                    // Without a resolved address, a check-in is not sent; the app opens
                    // SignInAttendanceActvity and closes the current activity.
                    if (gps_location != null){
                        // The buttons are swapped before the reply arrives; the failure callback
                        // restores them.
                        txtCheckIn.setVisibility(View.GONE);
                        txtCheckOut.setVisibility(View.VISIBLE);

                        get_check_in_method(company_id, emp_idd, get_current_date, gps_location, get_current_time);

                    } else{
                        startActivity(new Intent(getActivity(), SignInAttendanceActvity.class));
                        getActivity().finish();
                    }

                } else {
                    TastyToast.makeText(getActivity(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }

                break;
            case R.id.check_out:

                if (InternetStatus.getInternetStatus(getActivity()).getCheckInternet()) {

                    if (gps_location != null) {
                        txtCheckOut.setVisibility(View.GONE);
                        txtCheckIn.setVisibility(View.VISIBLE);

                        // The int id is turned into text, so 57 becomes "57"; when no source set
                        // it, "0" is sent.
                        get_check_out_method(e_idd+"", gps_location, get_current_time);

                    } else{
                        startActivity(new Intent(getActivity(), SignInAttendanceActvity.class));
                        getActivity().finish();
                    }

                } else {
                    TastyToast.makeText(getActivity(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }

                Log.d("data", "onResponse:data_e " + e_idd);

                break;

            case R.id.send:
                String comment_count = comments.getText().toString();
                // The input is cleared before the request, so a failed send does not keep the
                // typed text.
                comments.setText(null);
                // The literal "t" is sent as the attendance type.
                get_cemments_method(comment_count, e_idd + "", emp_idd, company_id, "t");

                break;
        }
    }


    /**
     * Turns 24-hour "yyyy-MM-dd HH:mm" text into a 12-hour clock, for example "… 14:30" becomes
     * "02:30 PM"; text that does not match returns null, and both formats use the device's default
     * locale for the AM/PM text.
     */
    public String parseDateTimeTo12Hour(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }

 /**
  * Same as parseDateTimeTo12Hour, but the input is the time alone, so "09:15" gives "09:15 AM" and
  * "21:15" gives "09:15 PM".
  */
 public String parseTimeTo12Hour(String time) {
        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }


}
