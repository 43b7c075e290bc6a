/*
 * Filters attendance by team member and date range. onCreate starts Get_emp_list, which fills the
 * spinner from get_emp_list. The two pickers store yyyy-MM-dd values in get_from_date and
 * get_to_date. Submit runs Get_attendance_filter, which posts company, selected employee and both
 * dates to get_attendance_report_list. Both tasks go through post, which form-encodes alternating
 * key/value strings and returns the reply text, and each parses its JSON in onPostExecute. The
 * report rows replace the shared list shown by FilterAdapter, and back always opens a new
 * Attendance_page.
 */
package com.seltavio.Boss.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.filter_list_bean;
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
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance of one team member between two dates, opened from the attendance page's filter.
 */
public class Attendance_filter extends AppCompatActivity implements BaseUrl {
    public static final String TAG = Attendance_filter.class.getSimpleName();
    Spinner name_spin;
    TextView from_date, to_date, text_no_data;
    RecyclerView filter_list;
    ArrayAdapter<Assign_task_emp_bean> adapter_search;
    /**
     * The list has no placeholder entry. After loading, the first employee is selected by default;
     * before loading, the spinner has no selection.
     */
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    ArrayList<filter_list_bean> list = new ArrayList<>();
    /**
     * The two dates stay "" until picked and are sent that way. result_list and result_filter hold
     * the raw replies, written in the background and read in onPostExecute.
     */
    String company_id, get_from_date = "", get_to_date = "", result_list, result_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_filter);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        ((TextView) findViewById(R.id.dashid)).setText("Attendance Filter");
        ImageView upimgid = findViewById(R.id.upimgid);
        upimgid.setVisibility(View.VISIBLE);
        upimgid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        company_id = getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE).getString("company_id", "");

        name_spin = findViewById(R.id.name_spin);
        adapter_search = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_name);
        adapter_search.setDropDownViewResource(R.layout.spin_adapter_emp);
        name_spin.setAdapter(adapter_search);
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        text_no_data = findViewById(R.id.text_no_data);
        filter_list = findViewById(R.id.filter_list);
        filter_list.setLayoutManager(new LinearLayoutManager(this));
        filter_list.setAdapter(new FilterAdapter());

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(from_date, true);
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(to_date, false);
            }
        });
        ((Button) findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Get_attendance_filter().execute();
            }
        });
        new Get_emp_list().execute();
    }

    /**
     * Serves both date fields. The from flag chooses whether the value goes to get_from_date or
     * get_to_date, and the same view shows the readable form.
     */
    void pickDate(final TextView view, final boolean from) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                // Locale.US keeps the sent date in ASCII digits whatever the device language. The
                // displayed "dd MMM, yyyy" form uses the default locale.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
                if (from) {
                    get_from_date = date;
                } else {
                    get_to_date = date;
                }
                view.setText(new SimpleDateFormat("dd MMM, yyyy").format(cal.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked for either field.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this page first, then a new Attendance_page is started, so back always
        // lands on a new instance.
        super.onBackPressed();
        startActivity(new Intent(Attendance_filter.this, Attendance_page.class));
        finish();
    }

    /**
     * Reformats from one pattern to another and returns "" for text that does not parse. For
     * example, a signin_time whose time part is 14:05, read with yyyy-MM-dd H:mm and written with
     * h:mm a, becomes "2:05 PM" in an English locale.
     */
    public String parseDate(String time, String inputPattern, String outputPattern) {
        try {
            return new SimpleDateFormat(outputPattern).format(new SimpleDateFormat(inputPattern).parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.attendance_filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            filter_list_bean item = list.get(position);
            // Dates arrive as yyyy-MM-dd and are shown as weekday, day, month and year. Both times
            // are full timestamps reduced to the clock time.
            holder.date.setText(parseDate(item.getDate(), "yyyy-MM-dd", "EE, dd-MMM-yyyy"));
            holder.sign_in.setText("Sign-in " + parseDate(item.getSignin_time(), "yyyy-MM-dd H:mm", "h:mm a")
                    + " @ " + item.getGps_address());
            holder.sign_out.setText(item.getSignout_time().isEmpty() ? "Not signed out"
                    : "Sign-out " + parseDate(item.getSignout_time(), "yyyy-MM-dd H:mm", "h:mm a")
                    + " @ " + item.getSignout_location());
            holder.comm.setText(item.getBoss_comment());
            // Only a view_status of exactly "1" shows Verified; any other value, including "",
            // shows Not verified.
            holder.verified.setText(item.getView_status().equals("1") ? "Verified" : "Not verified");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class FilterHolder extends RecyclerView.ViewHolder {
            TextView date, sign_in, sign_out, comm, verified;

            FilterHolder(@NonNull View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.date);
                sign_in = itemView.findViewById(R.id.sign_time);
                sign_out = itemView.findViewById(R.id.sign_out_time);
                comm = itemView.findViewById(R.id.comm);
                verified = itemView.findViewById(R.id.verified);
            }
        }
    }

    class Get_emp_list extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. post returns "" on any failure, which makes the JSON parse
            // below throw and be logged.
            result_list = post(get_emp_list, "company_id", company_id);
            return result_list;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject obj = new JSONObject(result_list);
                // Employees are appended only for status "1", and the adapter is notified once
                // after the whole array. A row missing emp_id or name throws and is only logged.
                if (obj.getString("status").equals("1")) {
                    JSONArray myJsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < myJsonArray.length(); i++) {
                        JSONObject object = myJsonArray.getJSONObject(i);
                        list_name.add(new Assign_task_emp_bean(object.getString("emp_id"), object.getString("name")));
                    }
                    adapter_search.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e(TAG, "Get_emp_list " + e);
            }
        }
    }

    class Get_attendance_filter extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A null selection, which happens before the employee list loads, sends an empty
            // emp_id.
            Assign_task_emp_bean emp = (Assign_task_emp_bean) name_spin.getSelectedItem();
            result_filter = post(get_attendance_report_list, "company_id", company_id,
                    "emp_id", emp == null ? "" : emp.getEmp_id(), "from_date", get_from_date, "to_date", get_to_date);
            return result_filter;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is cleared before parsing, so any failure leaves it empty and shows the
            // no-data text.
            list.clear();
            try {
                JSONObject obj = new JSONObject(result_filter);
                if (obj.getString("status").equals("1")) {
                    JSONArray myJsonArr = obj.getJSONArray("data");
                    for (int i = 0; i < myJsonArr.length(); i++) {
                        JSONObject o = myJsonArr.getJSONObject(i);
                        // Each row needs all eleven keys. A missing one throws, stops the loop and
                        // is logged, while rows built before it stay in the list.
                        list.add(new filter_list_bean(o.getString("attendance_id"), o.getString("emp_id"),
                                o.getString("date"), o.getString("time"), o.getString("gps_address"),
                                o.getString("boss_comment"), o.getString("boss_atten_status"),
                                o.getString("signin_time"), o.getString("signout_time"),
                                o.getString("view_status"), o.getString("signout_location")));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Get_attendance_filter " + e);
            }
            filter_list.getAdapter().notifyDataSetChanged();
            // The list and the no-data text are shown opposite each other.
            filter_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            text_no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Posts the form to the endpoint; the reply, or "" when there is none. */
    String post(String endpoint, String... keysAndValues) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            JSONObject postDataParams = new JSONObject();
            // keysAndValues alternates key and value. An odd count throws on the missing value,
            // which is logged, and post returns "". A repeated key keeps its last value.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                postDataParams.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            // endpoint is appended to the fixed web-services base address; the endpoint constants
            // passed in come through BaseUrl.
            URL url = new URL("https://seltavio.example/webapi/EmproWebServices/" + endpoint);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();
            // Only a 200 body is read, with lines joined without separators; any other status
            // leaves result as "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String data;
                try {
                    while ((data = in.readLine()) != null) {
                        result += data;
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            Log.e("ERRR", e + "");
        } finally {
            // conn is still null if building the parameters or the URL failed, so it is checked
            // before disconnecting.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Builds an application/x-www-form-urlencoded body in the order the keys are iterated,
     * encoding keys and values as UTF-8. For example, company_id "7" and emp_id "a b" give
     * "company_id=7&emp_id=a+b".
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            // The first flag suppresses the "&" before the first pair, so an empty object gives an
            // empty body.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }
}
