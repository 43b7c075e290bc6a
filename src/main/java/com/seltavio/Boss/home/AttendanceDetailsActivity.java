/*
 * Shows every sign-in and sign-out entry of one attendance record. The record id and employee name
 * come from the "ATTENDANCE_ID" preferences, and the name becomes the header title.
 * Get_multi_attendance_list posts the id on a background thread and keeps the raw reply in
 * result_details. On the main thread it replaces the shared list with the Gson-parsed data array.
 * DetailsAdapter then renders one row per entry, and the no-data text appears when the list is
 * empty.
 */
package com.seltavio.Boss.home;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavio.Boss.bean.AttendanceBean.AttendanceData;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One attendance record's sign-ins and sign-outs, opened from a row of the attendance page
 * (ATTENDANCE_ID: attendance_id, emp_name).
 */
public class AttendanceDetailsActivity extends AppCompatActivity implements BaseUrl {
    public static final String TAG = AttendanceDetailsActivity.class.getSimpleName();
    RecyclerView details_list;
    TextView text_no_data;
    /**
     * The list is shared by the adapter and the task. It is changed only in onPostExecute, on the
     * main thread, and each change is followed by a notify.
     */
    List<AttendanceData> list = new ArrayList<>();
    /**
     * result_details holds the raw reply text, written by the background step and read again in
     * onPostExecute.
     */
    String attendance_id, result_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        SharedPreferences prefs = getSharedPreferences("ATTENDANCE_ID", MODE_PRIVATE);
        attendance_id = prefs.getString("attendance_id", "");
        ((TextView) findViewById(R.id.dashid)).setText(prefs.getString("emp_name", ""));
        ImageView upimgid = findViewById(R.id.upimgid);
        upimgid.setVisibility(View.VISIBLE);
        upimgid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        text_no_data = findViewById(R.id.text_no_data);
        details_list = findViewById(R.id.details_list);
        details_list.setLayoutManager(new LinearLayoutManager(this));
        details_list.setAdapter(new DetailsAdapter());
        new Get_multi_attendance_list().execute();
    }

    /**
     * Reformats a time string to 12-hour form. For example, "14:05" with pattern HH:mm gives
     * "02:05 PM" in an English locale, and text that does not parse gives "". Both formatters use
     * the default locale.
     */
    public static String parseTime(String time, String inputPattern) {
        try {
            return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat(inputPattern).parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsHolder> {

        @NonNull
        @Override
        public DetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DetailsHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.attendance_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DetailsHolder holder, int position) {
            AttendanceData item = list.get(position);
            // Sign-in time is parsed with a bare HH:mm pattern and sign-out time with a full
            // yyyy-MM-dd HH:mm pattern. A value in any other shape prints as an empty time.
            holder.sign_in.setText("Sign-in " + parseTime(item.getTime(), "HH:mm") + " @ " + item.getGps_address());
            holder.sign_out.setText(item.getSignout_time().isEmpty() ? "Not signed out"
                    : "Sign-out " + parseTime(item.getSignout_time(), "yyyy-MM-dd HH:mm") + " @ " + item.getSignout_location());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class DetailsHolder extends RecyclerView.ViewHolder {
            TextView sign_in, sign_out;

            DetailsHolder(@NonNull View itemView) {
                super(itemView);
                sign_in = itemView.findViewById(R.id.sign_time);
                sign_out = itemView.findViewById(R.id.sign_out_time);
            }
        }
    }

    class Get_multi_attendance_list extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The field is reset first, so a failed or non-200 request returns "" rather than an
            // earlier reply.
            result_details = "";
            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/" + get_multi_attendance_list);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // The body is a single form field, attendance_id, URL-encoded as UTF-8.
                writer.write("attendance_id=" + URLEncoder.encode(attendance_id, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();
                // Only a 200 response body is read. Its lines are joined without separators, which
                // is harmless for JSON.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String data;
                    while ((data = in.readLine()) != null) {
                        result_details += data;
                    }
                    in.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", e + "");
            }
            return result_details;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is cleared before parsing. A failed parse or a status other than "1"
            // therefore leaves it empty and shows the no-data text instead of stale rows.
            list.clear();
            try {
                JSONObject obj = new JSONObject(result_details);
                if (obj.getString("status").equals("1")) {
                    // The TypeToken keeps the generic List<AttendanceData> type, so Gson builds
                    // typed elements from the data array.
                    list.addAll(new Gson().<List<AttendanceData>>fromJson(obj.getJSONArray("data").toString(),
                            new TypeToken<List<AttendanceData>>() { }.getType()));
                }
            } catch (Exception e) {
                Log.e(TAG, "Get_multi_attendance_list " + e);
            }
            details_list.getAdapter().notifyDataSetChanged();
            text_no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
