/*
 * Shows the signed-in employee's own tasks in a pull-to-refresh list. The tasks are fetched from a
 * web service for a date range and an optional status. onCreateView reads the employee id from
 * login preferences and starts the background task Submit_detail_for_cus_database_by_emp, which
 * posts form-encoded parameters built by getPostDataString. It then parses the JSON reply into
 * Task_list_emp_bean rows in the shared list and tells Task_Adapter_self to redraw. The filter
 * dialog from AlertDialog and onRefresh both rerun the same fetch, which reads the fragment's date
 * and status fields at the moment it runs, so those fields must be set before execute is called.
 */
package com.seltavio.Employee.task;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.Employee.emp_bean.Task_list_emp_bean;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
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
 * Acts as its own SwipeRefreshLayout listener, so pulling the list down calls onRefresh below.
 */
public class Self_Task_list extends Fragment implements BaseUrl_emp, SwipeRefreshLayout.OnRefreshListener {



    /**
     * Response text built by doInBackground and read back in onPostExecute; it is reset to empty
     * at the start of each request and stays empty for a non-OK HTTP status.
     */
    String result;
    LinearLayout filter_task, list_lin, text_lin;
    SwipeRefreshLayout self_task_list_refersh;
    Dialog dialog;
    ListView  list_item;
    Task_Adapter_self adapter2;
    /**
     * Rows shown by adapter2; only onPostExecute changes it, clearing and refilling it when the
     * server reports status 1.
     */
    ArrayList<Task_list_emp_bean> list = new ArrayList<>();
    String emp_idd, company_id;
    private int lastPosition = -1;
    /**
     * yyyy-MM-dd strings from the filter dialog's date pickers; they start empty and are not reset
     * when the dialog reopens, so earlier picks carry over.
     */
    String strDate = "", strDateTo = "", strDateFrom = "";
    /**
     * Sent as to_date on every request: it is set to today plus 28 days in onCreateView and
     * overwritten by the picked end date when a filter is applied.
     */
    String tommorowDate;
    Date datee;
    ArrayAdapter<String> adapter;
    /**
     * Per-row display strings reused while parsing each response; get_current_date holds today's
     * yyyy-MM-dd part.
     */
    String crt_date_time, get_date, get_ass_date, get_comp_date, get_current_date,get_ass_time;
    /**
     * Spinner choices for the filter dialog, in the order Tasks, Completed, In-Progress.
     */
    ArrayList<String> task_list = new ArrayList<>();
    /**
     * Filter state: ger_task_status is sent as task_status, while t_task_st holds the spinner's
     * pending choice until Apply copies it over; both start empty, which sends an empty status.
     */
    String get_boss_id = "", get_search_date = "", get_from_date, get_to_date, ger_task_status = "", key,t_task_st = "";

    /**
     * mYear, mMonth and mDay open each date picker on the current day; YEAR, MONTH and DAY keep
     * the last picked date, with MONTH zero-based as DatePicker reports it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    int YEAR, MONTH, DAY;

    /**
     * Builds the view, reads login ids, starts the first fetch and sets the default date range.
     * The fetch can start before adapter2 is assigned because onPostExecute runs on the main
     * thread only after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        datee = new Date();

        // The pattern puts the yyyy-MM-dd part first, followed by a space, so split(" ")[0] below
        // yields just today's date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat dd = new SimpleDateFormat("E, d MMM, yyyy hh:mm a");
        try {
            crt_date_time = dateFormat.format(datee);
            get_current_date = crt_date_time.split(" ")[0];

        } catch (Exception e) {

        }

        // Both ends of the range default to today; the request's from_date comes from
        // get_from_date, but its to_date comes from tommorowDate.
        get_from_date = get_current_date;
        get_to_date = get_current_date;

        Log.e("", "onCreateView: DATE CURRENTTT");

        View view = inflater.inflate(R.layout.activity_self__task_list, null);
        filter_task = (LinearLayout) view.findViewById(R.id.filter_task);
        list_lin = (LinearLayout) view.findViewById(R.id.list_lin);
        text_lin = (LinearLayout) view.findViewById(R.id.text_lin);
        self_task_list_refersh = (SwipeRefreshLayout) view.findViewById(R.id.swip_refresh_self_list);
        self_task_list_refersh.setOnRefreshListener(this);
        list_item = (ListView) view.findViewById(R.id.list_item);
        // Login preferences supply the employee id sent with each request; a missing key gives an
        // empty string.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = sharedPreferences.getString("emp_id","");
        company_id = sharedPreferences.getString("company_id","");

        // First fetch, with today as from_date and an empty status.
        new Submit_detail_for_cus_database_by_emp().execute();

        adapter2 = new Task_Adapter_self();
        list_item.setAdapter(adapter2);
        task_list.add("Tasks");
        task_list.add("Completed");
        task_list.add("In-Progress");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(datee);
        // Adds 28 days; Calendar rolls the month and year over as needed, e.g. the 20th of a
        // 30-day month becomes the 18th of the next month.
        cal.add(Calendar.DATE, 28);
        tommorowDate = df.format(cal.getTime());

        // Opening the filter clears the search fields and the pending status, so the spinner's
        // initial Tasks selection leaves no status; the picked strDateFrom and strDateTo are kept.
        filter_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_boss_id = "";
                get_search_date = "";
                get_to_date = "";
                t_task_st = "";


                AlertDialog();

            }
        });

        return view;
    }


    /**
     * Waits 2000 ms on the main thread, then reruns the fetch with the current filter fields.
     */
    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Submit_detail_for_cus_database_by_emp().execute();
                // The refresh spinner is hidden right after execute is called, before the response
                // arrives.
                self_task_list_refersh.setRefreshing(false);
            }
        },2000);
    }


    /**
     * Posts the filter parameters to the task web service and turns a status "1" reply into list
     * rows; any other status shows the empty-state layout instead.
     */
    class Submit_detail_for_cus_database_by_emp extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and reads the fragment's filter fields as they are at that
         * moment; network or I/O errors are logged and the method returns whatever result holds so
         * far.
         */
        @Override
        protected String doInBackground(String... strings) {
            result = "";
            try {

                URL url = new URL("https://tasks.example/webapi/EmproWebServices/get_task_list_by_self_emp");
                // These parameters are form-encoded by getPostDataString rather than sent as JSON
                // text.
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("from_date", get_from_date);
                params.put("to_date", tommorowDate);
                params.put("task_status", ger_task_status);

                Log.e("params_task_list_self", "" + params);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A 15 000 ms limit applies to connecting and to each read.
                conn.setReadTimeout(1000 * 15 /* milliseconds */);
                conn.setConnectTimeout(1000 * 15 /* milliseconds */);
                conn.setRequestMethod("POST");

                conn.setDoInput(true);
                // Output must be enabled before getOutputStream so that the body can be written as
                // a POST.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                // Reading the response code completes the request, so the body must be fully
                // written and closed before this call.
                int responseCode = conn.getResponseCode();

                // Only the body of an HTTP 200 reply is kept; readLine drops line breaks, which
                // JSON parsing does not need.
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

        /**
         * Parses the shared result field, which holds the same text as s. Empty or malformed text,
         * or a missing key, throws and ends in the catch, which shows a toast only while the
         * fragment is attached.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Get_emp_listtotal_self ", "" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                jsonObject.getString("message");

                // Status is compared as a string, so only exactly "1" fills the list; otherwise
                // the old rows stay in list while list_lin is hidden.
                if (status.equals("1")) {
                    list.clear();
                    text_lin.setVisibility(View.GONE);
                    list_lin.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Each element must carry every key read below; getString throws on a missing
                    // key, which aborts the loop and keeps only the rows added so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);

                        String task_id = json.getString("task_id");
                        String customer_id = json.getString("customer_id");
                        json.getString("company_id");
                        String emp_id = json.getString("emp_id");
                        String task = json.getString("task");
                        String date = json.getString("date");
                        String time = json.getString("time");
                        String priority = json.getString("priority");
                        String reminder = json.getString("reminder");
                        String color = json.getString("color");
                        String get_status = json.getString("task_status");
                        String comment = json.getString("comment");
                        String get_comp_date_str = json.getString("compleate_date");
                        String compleate_time = json.getString("compleate_time");
                        String get_ass_time_str = json.getString("is_created");
                        // Reset for each row so that a blank completion date from the server shows
                        // as empty instead of the previous row's value.
                        get_date = "";
                        get_comp_date = "";

                        // Server dates arrive as yyyy-MM-dd and are reformatted to weekday, day,
                        // short month and year; a parse failure is logged and leaves the empty
                        // default.
                        try {
                            SimpleDateFormat inputFormatdd = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = inputFormatdd.parse(date);
                            SimpleDateFormat outputFormatdd = new SimpleDateFormat("E,d MMM, yyyy");
                            get_date = outputFormatdd.format(date1);

                            // An empty completion date means there is nothing to parse, so the
                            // display string stays empty.
                            if(!get_comp_date_str.equals("")  && get_comp_date_str!= null){

                                SimpleDateFormat inputFormatddd = new SimpleDateFormat("yyyy-MM-dd");
                                Date get_comp_date_str_date = inputFormatddd.parse(get_comp_date_str);
                                SimpleDateFormat outputFormatddd = new SimpleDateFormat("E,d MMM, yyyy");
                                get_comp_date = outputFormatddd.format(get_comp_date_str_date);
                            }
                            else {
                                get_comp_date = "";
                            }

                        }catch (Exception e){
                            Log.e("err", e+"...");
                        }

                        try{

                            // is_created holds a date and a 24-hour time; it is shown with a
                            // 12-hour clock and an AM/PM marker, so 14:05 becomes 02:05 PM.
                            if(!get_ass_time_str.equals("") && get_ass_time_str != null) {
                                SimpleDateFormat server_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date get_ass_dt = server_format.parse(get_ass_time_str);
                                SimpleDateFormat outputFormatdd1 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_ass_date = outputFormatdd1.format(get_ass_dt);
                            }
                            else {
                                get_ass_time = "";
                                get_ass_date = "";
                            }

                        }catch (Exception e){
                            Log.e("rrrreee", e+"");
                        }

                        // Time and completion time pass through unformatted; the fixed label "Self
                        // Tasks" fills one constructor slot and the last argument is empty.
                        Task_list_emp_bean task_list_emp_bean = new Task_list_emp_bean(task_id, customer_id, emp_id, task, get_date, time, priority, reminder, "Self Tasks", color, get_status, comment,get_comp_date,compleate_time,get_ass_date,"");
                        list.add(task_list_emp_bean);
                        adapter2.notifyDataSetChanged();
                    }
                }
                else {
                    text_lin.setVisibility(View.VISIBLE);
                    list_lin.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e("Exception_list", e+"..");
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load tasks", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body by URL-encoding each key and value as UTF-8
     * and joining the pairs with &. For example, emp_id 7 and task_status "In Progress" give
     * emp_id=7&task_status=In+Progress. Values become text through toString, so an empty status is
     * sent as task_status= with nothing after it.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag keeps a leading & off the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Presents the rows of list; position indexes list directly, so getCount follows list's size.
     */
    class Task_Adapter_self extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new emp_task_list_item row on each call and fills it from the bean at
         * position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View view1 = getLayoutInflater().inflate(R.layout.emp_task_list_item, null);

            LinearLayout lin_comp = (LinearLayout) view1.findViewById(R.id.lin_comp);
            LinearLayout lin_pen = (LinearLayout) view1.findViewById(R.id.lin_ending);

            TextView name = (TextView) view1.findViewById(R.id.name);
            TextView txt_task = (TextView) view1.findViewById(R.id.task);
            TextView txt_time = (TextView) view1.findViewById(R.id.time);
            TextView txt_date = (TextView) view1.findViewById(R.id.date);

            TextView txt_time_com = (TextView) view1.findViewById(R.id.time_com);
            TextView txt_date_com = (TextView) view1.findViewById(R.id.date_com);

            TextView get_assign_date = (TextView) view1.findViewById(R.id.ass_date);

            LinearLayout card_view = (LinearLayout) view1.findViewById(R.id.card_view);
            ImageView urgent_image = (ImageView) view1.findViewById(R.id.urgent);
            ImageView normal_image = (ImageView) view1.findViewById(R.id.normal);

            TextView sttus_name = (TextView) view1.findViewById(R.id.sttus_name);
            TextView til_time = (TextView) view1.findViewById(R.id.in_prog_text);



            Task_list_emp_bean task_list_emp_bean = list.get(position);
            txt_time.setText(task_list_emp_bean.getTime());
            try
            {
                task_list_emp_bean.getBoss_name();
                name.setText(task_list_emp_bean.getBoss_name());
            }
            catch (Exception e)
            {
                name.setText(task_list_emp_bean.getBoss_name());
            }
            txt_task.setText(task_list_emp_bean.getTask());
            txt_date.setText(task_list_emp_bean.getDate());
            txt_date_com.setText(task_list_emp_bean.getCompleate_date());
            txt_time_com.setText(task_list_emp_bean.getCompleate_time());

            // The in-progress caption joins the due date and time with a space.
            til_time.setText(task_list_emp_bean.getDate()+" "+task_list_emp_bean.getTime());

            // Assigned date text is set only when it is non-empty; the catch absorbs a null assign
            // date.
            try {
                if(!task_list_emp_bean.getAssign_date().equals("")) {
                    get_assign_date.setText(task_list_emp_bean.getAssign_date()+" "+task_list_emp_bean.getAssign_time());
                }

            }
            catch (Exception e){

            }


            String status = task_list_emp_bean.getStatus();

            Log.e("com_status", ""+status);
            // Exact match on "complete", the same value the filter sends for Completed: such rows
            // get a grey card and show the completion line. Any other status, including "pending",
            // is drawn as in progress on a white card.
            if (status.equals("complete")) {
                card_view.setBackgroundColor(Color.parseColor("#dadada"));
                sttus_name.setText("Completed on ");
                txt_date_com.setVisibility(View.VISIBLE);
                txt_time_com.setVisibility(View.VISIBLE);
                lin_comp.setVisibility(View.VISIBLE);
            } else {
                card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                sttus_name.setText("In progress");
                txt_date_com.setVisibility(View.GONE);
                txt_time_com.setVisibility(View.GONE);
                lin_pen.setVisibility(View.VISIBLE);
            }

            // Only the exact string "Urgent" shows the urgent icon; every other priority shows the
            // normal one.
            if (task_list_emp_bean.getPriority().equals("Urgent")) {
                urgent_image.setVisibility(View.VISIBLE);
                normal_image.setVisibility(View.GONE);
            } else {
                urgent_image.setVisibility(View.GONE);
                normal_image.setVisibility(View.VISIBLE);
            }

            // Tapping saves the row's fields to the Self_Task_data preferences and opens
            // Self_Task_open. commit writes synchronously, so the values are stored before the new
            // activity starts, and finishing the host activity keeps it off the back stack.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is looked up again by the captured position at click time.
                    Task_list_emp_bean emp_bean = list.get(position);

                    SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("Self_Task_data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    editor.putString("emp_task", emp_bean.getTask());
                    editor.putString("task_date", emp_bean.getDate());
                    editor.putString("task_time", emp_bean.getTime());
                    editor.putString("empl_id", emp_bean.getEmp_id());
                    editor.putString("task_idd", emp_bean.getTask_id());
                    editor.putString("task_priority", emp_bean.getPriority());
                    editor.putString("task_com_date", emp_bean.getCompleate_date());
                    editor.putString("task_com_time", emp_bean.getCompleate_time());
                    editor.putString("task_assign_date", emp_bean.getAssign_date());
                    editor.putString("status", emp_bean.getStatus());
                    editor.commit();

                    Intent intent = new Intent(getActivity(), Self_Task_open.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });

            return view1;
        }
    }

    /**
     * Shows the filter dialog with a status spinner, from and to date pickers, and Apply and Close
     * buttons; nothing is fetched until Apply accepts the dates.
     */
    void AlertDialog() {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.filter_dailog_task);
        dialog.setCancelable(true);

        final Button close = (Button) dialog.findViewById(R.id.close);

        final Spinner spin_task = (Spinner) dialog.findViewById(R.id.spin_task);
        final TextView text__to_date = (TextView) dialog.findViewById(R.id.text_date_to1);
        final TextView text__from_date = (TextView) dialog.findViewById(R.id.text_date_from1);
        final Button apply = (Button) dialog.findViewById(R.id.apply);



        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, task_list);
        spin_task.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spin_adapter_emp);
        // Only Completed and In-Progress change t_task_st, to the server values complete and
        // pending; choosing Tasks leaves it as it was.
        spin_task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedStatus = spin_task.getSelectedItem().toString();
                if (selectedStatus.equals("Completed")) {
                    t_task_st = "complete";
                } else if (selectedStatus.equals("In-Progress")) {
                    t_task_st = "pending";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });



        // Both dates must have been picked, because an empty strDateFrom or strDateTo makes parse
        // throw ParseException, which is handled below with a Select a date toast.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date dt_begin = format.parse(strDateFrom);
                    Date dt_end = format.parse(strDateTo);
                    // A start after the end is rejected; equal dates pass and give a one-day
                    // range.
                    if (dt_begin.after(dt_end)) {
                        Toast.makeText(getActivity(), "Select a valid date", Toast.LENGTH_SHORT).show();
                    } else if (dt_begin.equals("") && dt_end.equals("")) {
                        Toast.makeText(getActivity(), "Select a date", Toast.LENGTH_SHORT).show();
                    } else {
                        // Copies the dialog choices into the fields the fetch reads, then starts
                        // it; to_date is sent from tommorowDate, so the picked end date is stored
                        // there as well.
                        get_search_date = strDate;
                        get_from_date = strDateFrom;
                        get_to_date = tommorowDate = strDateTo;
                        ger_task_status = t_task_st;
                        new Submit_detail_for_cus_database_by_emp().execute();
                        dialog.dismiss();
                    }
                }
                catch (ParseException e1) {
                    e1.printStackTrace();
                    Log.e("", "DATEEEEE EXCEPPTIOON "+e1.getMessage());
                    Toast.makeText(getActivity(), "Select a date", Toast.LENGTH_SHORT).show();
                }

            }
        });


        text__to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox

                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;
                                Calendar cal = Calendar.getInstance();
                                // monthOfYear is zero-based like Calendar.MONTH, so it is passed
                                // straight through; only the date part is formatted, so the time
                                // of day that getInstance keeps has no effect.
                                cal.set(YEAR, MONTH, DAY);

                                SimpleDateFormat date_to = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat date_to_text = new SimpleDateFormat("dd MMM, yyyy");

                                strDateTo = date_to.format(cal.getTime());
                                String strDate_TO_TEXT = date_to_text.format(cal.getTime());
                                text__to_date.setText("" + strDateTo);
                            }
                        }, mYear, mMonth, mDay);
                // Future dates cannot be picked, so the chosen end date is never later than today.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Works like the to-date picker but fills strDateFrom and the from-date text.
        text__from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox

                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;
                                Calendar cal = Calendar.getInstance();
                                cal.set(YEAR, MONTH, DAY);


                                SimpleDateFormat date_from = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat date_from_text = new SimpleDateFormat("dd MMM, yyyy");

                                strDateFrom = date_from.format(cal.getTime());
                                String strDate_FROM_TEXT = date_from_text.format(cal.getTime());
                                text__from_date.setText("" + strDateFrom);
                            }
                        }, mYear, mMonth, mDay);
                // The start date is limited to today or earlier in the same way as the end date.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // The dialog is cancelable, so back or an outside tap dismisses it without applying any
        // choice.
        dialog.show();
    }

}
