/*
 * Shows the signed-in employee's self-assigned tasks as a list loaded from a web service by POST.
 * The list refreshes on pull-down and can be narrowed through a date and status filter dialog.
 * onCreate reads the employee id from shared preferences, sets a default range from today to 28
 * days ahead and starts the first loader. Both AsyncTask loaders refill the shared list field that
 * the adapter renders, and the filter dialog writes the range and status fields that the second
 * loader sends. Tapping a row saves that task in shared preferences and opens the detail screen;
 * the add button, the up arrow and back each start another screen and finish this one.
 */
package com.seltavio.Employee.task.nav_menu_task;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.Employee.emp_bean.Task_list_emp_bean;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.Employee.task.Self_Assigned_Task;
import com.seltavio.Employee.task.Self_Task_open;
import com.seltavio.R;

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
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener. The fields below are shared by the two loaders, the
 * adapter and the filter dialog, and all of them are touched on the main thread except inside the
 * doInBackground bodies.
 */
public class Self_Task  extends AppCompatActivity implements BaseUrl_emp,SwipeRefreshLayout.OnRefreshListener {
    FrameLayout list_lin;
    LinearLayout text_lin;
    LinearLayout filter_task;
    FloatingActionButton add_task;
    /**
     * Backing data for adapter2. Each loader clears and refills it only when the response has
     * status "1", so it holds the rows of the last successful load.
     */
    ArrayList<Task_list_emp_bean> list=new ArrayList<>();
    /**
     * Shared by both loaders: each onPreExecute stores a new dialog here and each onPostExecute
     * dismisses whichever one is stored.
     */
    ProgressDialog pd;
    /**
     * Raw response body, written by doInBackground on the worker thread and parsed in
     * onPostExecute. It is empty when the request throws or the reply is not HTTP 200.
     */
    String result;
    TextView tvNoData;
    ListView list_item;
    Task_Adapter_self adapter2;
    SwipeRefreshLayout swip_swlf_task;
    private int lastPosition = -1;
    String get_date,key,get_current_date;
    String emp_idd,get_comp_date,get_ass_date,crt_date_time,get_ass_time;
    String strDate = "";
    /**
     * Dates picked in the filter dialog, in yyyy-MM-dd form. They stay empty until a date is
     * chosen, and Apply refuses to run while either is empty. As fields they keep their values
     * when the dialog is reopened.
     */
    String strDateTo = "";
    String strDateFrom = "";
    private int mYear;
    private int mMonth;
    private int mHour;
    private int mDay;
    Dialog dialog;
    public static final String TAG = "Self_Task";
    /**
     * The last date chosen in either picker. MONTH is zero-based, as DatePicker reports it.
     */
    int YEAR ;
    int MONTH ;
    int DAY ;

    /**
     * Spinner labels for the filter dialog, added once in onCreate.
     */
    ArrayList<String> task_list = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * get_from_date, get_to_date and ger_task_status are sent by the loaders. t_task_st holds the
     * spinner choice until Apply copies it into ger_task_status.
     */
    String get_boss_id = "",get_search_date = "",get_from_date  = "", get_to_date= "",ger_task_status = "",t_task_st = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);

        // Looked up in the custom action bar view set just above, not in the activity layout.
        TextView text = (TextView)findViewById(R.id.text);
        text.setText("My Task");
        text.setVisibility(View.VISIBLE);

        setContentView(R.layout.activity_self_task_emp);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        filter_task = (LinearLayout)findViewById(R.id.filter_task);
        list_lin = (FrameLayout) findViewById(R.id.list_lin);
        text_lin = (LinearLayout) findViewById(R.id.text_lin);
        list_item=(ListView)findViewById(R.id.list_item);
        add_task = (FloatingActionButton)findViewById(R.id.add_task);
        tvNoData = (TextView)findViewById(R.id.tv_no_data);

        swip_swlf_task=(SwipeRefreshLayout)findViewById(R.id.swip_refresh_self_task);
        swip_swlf_task.setOnRefreshListener(this);

        // The emp_id saved at login. If it is absent, the empty default is sent to the server as
        // is.
        SharedPreferences detail_list = getSharedPreferences("Employee_Login",MODE_PRIVATE);
        emp_idd = detail_list.getString("emp_id","");

        // One Date serves as the base for both today's date and the end of the default range.
        datee = new Date();

        // The hh and a fields give a 12-hour time, but only the part before the first space, the
        // yyyy-MM-dd date, is kept below.
        SimpleDateFormat cd_format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat current_date_formatter = new SimpleDateFormat("E, d MMM, yyyy hh:mm a");
        SimpleDateFormat current_date1 = new SimpleDateFormat("yyyy-MM-dd");

        // End of the default list range: 28 days from today
        Calendar c = Calendar.getInstance();
        c.setTime(datee);
        // Calendar.add rolls over month and year ends. For example, 28 days after the 20th of a
        // 30-day month gives the 18th of the next month.
        c.add(Calendar.DATE, 28);
        tommorowDate = current_date1.format(c.getTime());
        Log.d(TAG, "onCreate: tommorow " + tommorowDate);

        try {

            crt_date_time = cd_format.format(datee);
            // Splitting on spaces gives three parts: date, time and the AM/PM marker. Index 0 is
            // the date.
            String[] curt_date = crt_date_time.split(" ");
            get_current_date = curt_date[0];

        } catch (Exception e) {

        }

        // The default range starts today. get_to_date is also set here, but the first loader sends
        // tommorowDate as the end instead.
        get_to_date =  get_from_date = get_current_date;

        // Started before the adapter is attached. onPostExecute is posted to the main thread and
        // runs only after onCreate returns, so adapter2 exists by then.
        Submit_detail_for_cus_database_by_emp_list cd_l = new Submit_detail_for_cus_database_by_emp_list();
        cd_l.execute();

        adapter2 = new Task_Adapter_self();
        list_item.setAdapter(adapter2);

        // Apply maps "Completed" and "In-Progress" to the status values sent to the server.
        // "Tasks" maps to nothing, so t_task_st keeps the empty value set when the filter was
        // opened.
        task_list.add("Tasks");
        task_list.add("Completed");
        task_list.add("In-Progress");



        filter_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the filter opens, the previous end date and spinner status are
                // cleared. get_from_date and the earlier strDateFrom/strDateTo picks are kept.
                get_boss_id = "";
                get_search_date = "";
                get_to_date= "";
                t_task_st = "";

               AlertDialog();
            }
        });

        add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves "drawer" under self_key in the self_task preferences before opening the
                // add screen. commit writes synchronously, then this activity finishes.
                SharedPreferences share = getSharedPreferences("self_task", MODE_PRIVATE);
                SharedPreferences.Editor e = share.edit();
                e.putString("self_key", "drawer");
                e.commit();
                Intent in = new Intent(Self_Task.this, Self_Assigned_Task.class);
                startActivity(in);
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Waits two seconds, hides the refresh spinner, then reloads with the first loader. That
        // loader ends the range at tommorowDate but still sends get_from_date and ger_task_status
        // from the last Apply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swip_swlf_task.setRefreshing(false);
                Self_Task.Submit_detail_for_cus_database_by_emp_list scd = new Self_Task.Submit_detail_for_cus_database_by_emp_list();
                scd.execute();
            }
        },2000);
    }

    /**
     * Builds a form-urlencoded body from params in the JSONObject's key order, joining pairs with
     * '&'. For example, emp_id 7 with an empty task_status becomes emp_id=7&task_status=. An empty
     * object yields an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // URLEncoder turns spaces into '+' and percent-encodes other reserved characters in
            // values.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    Date datee;
    String tommorowDate;

    /**
     * Loads the default range: from get_from_date to tommorowDate, filtered by ger_task_status.
     * The connection is closed in finally, so it is released even when writing or reading throws.
     */
    class Submit_detail_for_cus_database_by_emp_list extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Self_Task.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Reset so a failed request returns an empty body. The JSON parse in onPostExecute
            // then throws and shows the toast.
            result = "";
            HttpURLConnection conn = null;

            try {

                URL url = new URL("https://api.example/webapi/EmproWebServices/get_task_list_by_self_emp");
                JSONObject params = new JSONObject();

                params.put("emp_id", emp_idd);
                params.put("from_date", get_from_date);
                params.put("to_date", tommorowDate);
                params.put("task_status", ger_task_status);

                Log.e("params_task_self_task", "" + params);

                conn = (HttpURLConnection) url.openConnection();
                // Fifteen-second limits on connecting and on each read. A timeout throws, is
                // logged, and leaves result empty.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body must be fully written and the stream closed before getResponseCode,
                // which completes the exchange and blocks until the status line arrives.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // Only a 200 reply is read. Lines are joined without separators, which does not
                // affect the JSON that follows.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            // Dismissed before parsing, so the progress dialog closes whether the parse below
            // succeeds or throws.
            pd.dismiss();

            super.onPostExecute(s);

            Log.e("Get_emp_listtotal_self ", "" + result);
            try {

                // Expects an object with status, message and a data array, where status "1" means
                // success. Any other status hides the list and shows the no-data text. Unparseable
                // input or a missing key falls through to the toast.
                JSONObject jsonObject = new JSONObject(result);
                String sucess_fail = jsonObject.getString("status");
                String msg = jsonObject.getString("message");

                if (sucess_fail.equals("1"))
                {
                    // Cleared only on success, so a load that throws leaves the previous rows on
                    // screen.
                    list.clear();
                    tvNoData.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Every key read below is required. A missing key throws a JSONException,
                        // and a non-object element gives null and throws, so the loop stops with
                        // the rows added so far still in the list.
                        JSONObject object = jsonArray.optJSONObject(i);

                        String task_id = object.getString("task_id");
                        String customer_id = object.getString("customer_id");
                        String emp_id = object.getString("emp_id");
                        String task = object.getString("task");
                        String date = object.getString("date");
                        String time = object.getString("time");
                        String priority = object.getString("priority");
                        String reminder = object.getString("reminder");
                        String color = object.getString("color");
                        String task_status = object.getString("task_status");
                        String comment = object.getString("comment");
                        String compleate_date = object.getString("compleate_date");
                        String compleate_time = object.getString("compleate_time");
                        String is_created = object.getString("is_created");
                        // Every row gets the same label instead of a name from the response.
                        String boss_name = "Self Tasks";
                        get_date = "";
                        get_comp_date = "";


                        try {

                            // The date arrives as yyyy-MM-dd and is shown as a short weekday, day,
                            // month name and year. If parsing fails, get_date stays empty, and so
                            // does the completion date.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date dt = df.parse(date);
                            SimpleDateFormat cd_format = new SimpleDateFormat("E,d MMM, yyyy");
                            get_date = cd_format.format(dt);

                            // An empty compleate_date means the task has no completion date, and
                            // the row shows an empty completion label.
                            if (!compleate_date.equals("") && compleate_date != null) {

                                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date dt2 = df2.parse(compleate_date);
                                SimpleDateFormat cd_format2 = new SimpleDateFormat("E,d MMM, yyyy");
                                get_comp_date = cd_format2.format(dt2);


                            } else {
                                get_comp_date = "";

                            }

                        } catch (Exception e) {

                            Log.e("err", e + "...");
                        }

                        try {

                            if (!is_created.equals("") && is_created != null) {

                                // Parsed with a 24-hour pattern and shown with a 12-hour one, so a
                                // created time of 14:30:00 displays as 02:30 PM after the date.
                                SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date dt2 = df_date.parse(is_created);
                                SimpleDateFormat cd_format2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_ass_date = cd_format2.format(dt2);


                            } else {

                                get_ass_time = "";
                                get_ass_date = "";
                            }

                        }
                        catch (Exception e) {

                            Log.e("rrrreee",""+e);
                        }


                        // Passes the formatted dates rather than the raw server strings, with an
                        // empty string as the last argument.
                        Task_list_emp_bean emp_bean = new Task_list_emp_bean(task_id, customer_id, emp_id, task, get_date, time, priority, reminder,boss_name, color, task_status, comment,get_comp_date,compleate_time,get_ass_date,"");
                        list.add(emp_bean);
                        // Called after each added row. The ListView redraws once this callback
                        // returns to the main loop.
                        adapter2.notifyDataSetChanged();

                    }

                }
                else
                {
                    list_item.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

                Log.e("Exception_list",e+"..");
                Toast.makeText(Self_Task.this, "Unable to load tasks", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same request and parsing as the default loader, but it sends get_to_date from the filter
     * dialog as the end date. It is started only by Apply.
     */
    class Submit_detail_for_cus_database_by_emp extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Self_Task.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Reset so a failure leaves an empty body for onPostExecute to reject with the toast.
            result = "";

            try {

                URL url = new URL("https://api.example/webapi/EmproWebServices/get_task_list_by_self_emp");
                JSONObject params = new JSONObject();

                params.put("emp_id", emp_idd);
                params.put("from_date", get_from_date);
                // The filter dialog's end date, limited to today by the picker, replaces the
                // 28-day default end.
                params.put("to_date", get_to_date);
                params.put("task_status", ger_task_status);

                Log.e("params_task_list_self", "" + params);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // As in the default loader, only a 200 reply is read, and lines are concatenated
                // without separators.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
                conn.disconnect();

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            pd.dismiss();

            super.onPostExecute(s);

            Log.e("Get_emp_listtotal_self ", "" + result);
            try {

                JSONObject jsonObject = new JSONObject(result);
                String sucess_fail = jsonObject.getString("status");
                String msg = jsonObject.getString("message");

                // A filtered result replaces the list entirely. A non-"1" status hides the list
                // view but leaves list untouched.
                if (sucess_fail.equals("1"))
                {
                    list.clear();
                    tvNoData.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.optJSONObject(i);

                        String task_id = object.getString("task_id");
                        String customer_id = object.getString("customer_id");
                        String emp_id = object.getString("emp_id");
                        String task = object.getString("task");
                        String date = object.getString("date");
                        String time = object.getString("time");
                        String priority = object.getString("priority");
                        String reminder = object.getString("reminder");
                        String color = object.getString("color");
                        String task_status = object.getString("task_status");
                        String comment = object.getString("comment");
                        String compleate_date = object.getString("compleate_date");
                        String compleate_time = object.getString("compleate_time");
                        String is_created = object.getString("is_created");
                        String boss_name = "Self Tasks";
                        get_date = "";
                        get_comp_date = "";

                        // The same date formatting as the default loader. A parse failure leaves
                        // get_date and get_comp_date empty for this row.
                        try {

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date dt = df.parse(date);
                            SimpleDateFormat cd_format = new SimpleDateFormat("E,d MMM, yyyy");
                            get_date = cd_format.format(dt);

                            if (!compleate_date.equals("") && compleate_date != null) {

                                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date dt2 = df2.parse(compleate_date);
                                SimpleDateFormat cd_format2 = new SimpleDateFormat("E,d MMM, yyyy");
                                get_comp_date = cd_format2.format(dt2);


                            } else {
                                get_comp_date = "";

                            }
                        }
                        catch (Exception e) {

                            Log.e("err", e + "...");
                        }

                        try {

                            if (!is_created.equals("") && is_created != null) {

                                // 24-hour creation time shown in 12-hour form, so 09:05:00 becomes
                                // 09:05 AM.
                                SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date dt2 = df_date.parse(is_created);
                                SimpleDateFormat cd_format2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_ass_date = cd_format2.format(dt2);


                            } else {

                                get_ass_time = "";
                                get_ass_date = "";
                            }

                        }
                        catch (Exception e) {

                            Log.e("rrrreee",""+e);
                        }


                        Task_list_emp_bean emp_bean = new Task_list_emp_bean(task_id, customer_id, emp_id, task, get_date, time, priority, reminder,boss_name, color, task_status, comment,get_comp_date,compleate_time,get_ass_date,"");
                        list.add(emp_bean);
                        adapter2.notifyDataSetChanged();
                    }
                }
                else
                {
                    list_item.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

                Log.e("Exception_list",e+"..");
                Toast.makeText(Self_Task.this, "Unable to load tasks", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Renders list directly by position. getView and the click handler both read from list, so
     * getItem and getItemId are not used to supply row data.
     */
    class Task_Adapter_self extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View child, ViewGroup arg2) {
            // A new row view is inflated on each call; the recycled child passed in is not reused.
            child = getLayoutInflater().inflate(R.layout.emp_task_list_item, null);

            TextView name = (TextView) child.findViewById(R.id.name);
            TextView task = (TextView) child.findViewById(R.id.task);
            TextView time = (TextView) child.findViewById(R.id.time);
            TextView date = (TextView) child.findViewById(R.id.date);
            TextView time_com = (TextView) child.findViewById(R.id.time_com);
            TextView date_com = (TextView) child.findViewById(R.id.date_com);
            TextView ass_date = (TextView) child.findViewById(R.id.ass_date);
            LinearLayout main_lin = (LinearLayout) child.findViewById(R.id.card_view);
            ImageView img_urgent = (ImageView) child.findViewById(R.id.urgent);
            ImageView img_normal = (ImageView) child.findViewById(R.id.normal);
            TextView status_name = (TextView) child.findViewById(R.id.sttus_name);
            TextView in_progress = (TextView) child.findViewById(R.id.in_prog_text);

            final Task_list_emp_bean list_pos = list.get(position);
            time.setText(list_pos.getTime());

            try {

                // Upper-cases the first letter and lower-cases the rest, so "Self Tasks" shows as
                // "Self tasks". An empty name makes substring throw, and the catch shows the raw
                // text instead.
                String upperString = list_pos.getBoss_name();
                String upper = upperString.substring(0, 1).toUpperCase() + upperString.substring(1).toLowerCase();

                name.setText(upper);
            }
            catch (Exception e) {
                name.setText(list_pos.getBoss_name());
            }

            task.setText(list_pos.getTask());
            date.setText(list_pos.getDate());
            date_com.setText(list_pos.getCompleate_date());
            time_com.setText(list_pos.getCompleate_time());
            // Rows that are not complete show the due date and time together in this label.
            in_progress.setText(list_pos.getDate()+" "+list_pos.getTime());

            try {

                // The catch covers a null assign date, leaving the label as inflated.
                if(!list_pos.getAssign_date().equals(""))
                {
                    ass_date.setText(list_pos.getAssign_date()+" "+list_pos.getAssign_time());
                }
            }
            catch (Exception e) {

            }

            String com_status = list_pos.getStatus();
            Log.e("com_status",""+com_status);
            // Only the exact value "complete" counts as done. Any other status, including
            // "pending", renders as in progress on a white card and hides the completion labels.
            if(com_status.equals("complete")) {
                main_lin.setBackgroundColor(Color.parseColor("#dadada"));
                status_name.setText("Completed on ");
                date_com.setVisibility(View.VISIBLE);
                time_com.setVisibility(View.VISIBLE);
                in_progress.setVisibility(View.GONE);
            }
            else{

                main_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
                status_name.setText("In progress");

                date_com.setVisibility(View.GONE);
                time_com.setVisibility(View.GONE);
                in_progress.setVisibility(View.VISIBLE);
            }


            // Exact, case-sensitive match on "Urgent". Any other priority shows the normal icon.
            if(list_pos.getPriority().equals("Urgent"))
            {
                img_urgent.setVisibility(View.VISIBLE);
                img_normal.setVisibility(View.GONE);
            }
            else
            {
                img_urgent.setVisibility(View.GONE);
                img_normal.setVisibility(View.VISIBLE);
            }

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the row again from list when tapped. The dates are stored in their
                    // display form, not yyyy-MM-dd.
                    Task_list_emp_bean list_pos_set = list.get(position);
                    // The row is handed to the detail screen through Self_Task_data preferences
                    // rather than intent extras. commit writes before the new activity starts and
                    // this list finishes.
                    SharedPreferences share = getSharedPreferences("Self_Task_data", MODE_PRIVATE);
                    SharedPreferences.Editor e = share.edit();

                    e.putString("emp_task", list_pos_set.getTask());
                    e.putString("task_date", list_pos_set.getDate());
                    e.putString("task_time", list_pos_set.getTime());
                    e.putString("empl_id", list_pos_set.getEmp_id());
                    e.putString("task_idd", list_pos_set.getTask_id());
                    e.putString("task_priority", list_pos_set.getPriority());
                    e.putString("task_com_date", list_pos_set.getCompleate_date());
                    e.putString("task_com_time", list_pos_set.getCompleate_time());
                    e.putString("task_assign_date", list_pos_set.getAssign_date());
                    e.putString("status", list_pos_set.getStatus());
                    e.commit();

                    Intent intent = new Intent(Self_Task.this, Self_Task_open.class);
                    startActivity(intent);
                    finish();
                }
            });

            return child;
        }
    }

    /**
     * Builds a new filter dialog each time it opens. Date and status picks only go into fields,
     * and only Apply copies them into the request fields and starts the filtered loader.
     */
    void AlertDialog()
    {
        dialog = new Dialog(Self_Task.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.filter_dailog_task);
        dialog.setCancelable(true);

        Button close = (Button) dialog.findViewById(R.id.close);
        final Spinner spin_task = (Spinner)dialog.findViewById(R.id.spin_task);
        final TextView text__to_date = (TextView) dialog.findViewById(R.id.text_date_to1);
        final TextView text__from_date = (TextView) dialog.findViewById(R.id.text_date_from1);
        Button apply_btn = (Button) dialog.findViewById(R.id.apply);

        adapter = new ArrayAdapter <String> (Self_Task.this, android.R.layout.simple_dropdown_item_1line, task_list);
        spin_task.setAdapter(adapter);
        // Sets the layout of the open drop-down rows. The closed spinner still uses the platform
        // one-line layout passed above.
        adapter.setDropDownViewResource(R.layout.spin_adapter_emp);

        // Spinner fires onItemSelected for the initial "Tasks" item when it is first laid out.
        // That choice changes nothing.
        spin_task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String task_status = spin_task.getSelectedItem().toString();

                if (task_status.equals("Completed")) {

                    t_task_st = "complete";

                } else if (task_status.equals("In-Progress")) {

                    t_task_st = "pending";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Both dates are required. Because they are fields, picks from an earlier
                    // opening of the dialog still satisfy this check.
                    if (strDateFrom.equals("") || strDateTo.equals("")) {
                        Toast.makeText(Self_Task.this, "Select a date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = df.parse(strDateFrom);
                    Date endDate = df.parse(strDateTo);

                    // Rejects a from date later than the to date. Equal dates pass and give a
                    // one-day range.
                    if (startDate.after(endDate)) {

                        Toast.makeText(Self_Task.this, "Select a valid date", Toast.LENGTH_SHORT).show();
                    }

                    else if (startDate.equals("")&& endDate.equals("")) {

                        Toast.makeText(Self_Task.this, "Select a date", Toast.LENGTH_SHORT).show();
                    }
                    else
                        {
                            // Request fields change only here, after validation, so closing the
                            // dialog leaves the previous filter in place.
                            get_search_date = strDate;
                            get_from_date = strDateFrom;
                            get_to_date = strDateTo;
                            ger_task_status = t_task_st;
                            Self_Task.Submit_detail_for_cus_database_by_emp dd = new Self_Task.Submit_detail_for_cus_database_by_emp();
                            // Dismissed right after starting the loader, whose own progress dialog
                            // then covers the screen.
                            dd.execute();

                            dialog.dismiss();
                    }


                } catch (ParseException e) {

                        e.printStackTrace();
                        Log.e("", "DATEEEEE EXCEPPTIOON " + e.getMessage());
                }



            }
        });

        text__to_date.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        Self_Task.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth)
                    {

                        // The month is zero-based, as Calendar.set expects, so no adjustment is
                        // needed. For example, month 0 and day 31 format as -01-31.
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar c = Calendar.getInstance();
                        c.set(YEAR, MONTH, DAY);
                        final SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        SimpleDateFormat sdfs=new SimpleDateFormat("dd MMM, yyyy");
                        strDateTo = sdf.format(c.getTime());
                        // Only the yyyy-MM-dd value is kept; the result of this second format is
                        // discarded.
                        sdfs.format(c.getTime());

                        text__to_date.setText("" + strDateTo);

                    }
                }, mYear, mMonth, mDay);

                // The to date cannot be later than today. There is no minimum, so the order of the
                // two dates is checked only on Apply.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        text__from_date.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        Self_Task.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth)
                    {

                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar c = Calendar.getInstance();
                        // Same zero-based month handling as the to-date picker. The result fills
                        // strDateFrom.
                        c.set(YEAR, MONTH, DAY);
                        final SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        SimpleDateFormat sdfs=new SimpleDateFormat("dd MMM, yyyy");
                        strDateFrom = sdf.format(c.getTime());
                        sdfs.format(c.getTime());

                        text__from_date.setText("" + strDateFrom);

                    }
                }, mYear, mMonth, mDay);
                // The from date is also capped at today, so every filtered range ends on or before
                // today.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Up opens the home screen and finishes this one. There is no break or return, so
            // control falls through to super.
            case android.R.id.home:
                Intent n = new Intent(getApplicationContext(), Team_Home_page_new.class);
                startActivity(n);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and then the home screen is started
        // explicitly.
        super.onBackPressed();
        Intent ii = new Intent(Self_Task.this, Team_Home_page_new.class);
        startActivity(ii);
        finish();
    }
}
