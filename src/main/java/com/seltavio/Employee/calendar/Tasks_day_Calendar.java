/*
 * Shows one employee's tasks for a single calendar day, fetched from a web service, and opens the
 * detail screen for a tapped task. onCreateView reads the employee id and the chosen display date
 * from SharedPreferences, converts the date to yyyy-MM-dd and starts
 * Get_task_list_date_wise_by_emp. That AsyncTask sends both values as a URL-encoded body and
 * parses the JSON reply into Cal_list_emp_bean rows in the shared list. Task_Adapter renders that
 * list and hands the tapped row's fields to Task_open through the "Task_emp_data" preferences.
 */
package com.seltavio.Employee.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.Employee.emp_bean.Cal_list_emp_bean;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.task.Task_open;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tasks_day_Calendar extends Fragment implements BaseUrl_emp {

    ListView list_View;
    private int lastPosition = -1;
    TextView date_current,test_lin;

    public static final String TAG = Tasks_day_Calendar.class.getSimpleName();
    Task_Adapter adapter;
    /**
     * Rows shown by Task_Adapter; filled only by onPostExecute and cleared in onCreateView before
     * each fetch so rows from an earlier view are not repeated.
     */
    ArrayList<Cal_list_emp_bean> list = new ArrayList<Cal_list_emp_bean>();
    String emp_idd,get_date;
    String date_for;
    /**
     * Filled by doInBackground and read back by onPostExecute directly rather than through its
     * parameter; both hold the same string.
     */
    String responseText;
    ProgressDialog pd;
    /**
     * Per-row scratch values written while parsing each JSON item; they are reset at the start of
     * every loop pass.
     */
    String get_comp_date,get_ass_time,get_ass_date;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        View v= inflater.inflate(R.layout.activity_calendar_list_page, null);
        list_View = (ListView)v.findViewById(R.id.list_item);
        date_current =(TextView)v.findViewById(R.id.date_current);
        test_lin=(TextView)v.findViewById(R.id.test_lin);


        // Defaults to an empty id when no login has been stored, and the request is still sent
        // with that empty value.
        SharedPreferences  sharedPreferencess = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);

        emp_idd = sharedPreferencess.getString("emp_id", "");
        Log.e("emp_idd",emp_idd);


        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("Get_Date",Context.MODE_PRIVATE);
        get_date=sharedPreferences.getString("date","");

        date_current.setText(get_date);


        // Convert the displayed date into the API format and store it for the report screen
        try {
            String dateStr = get_date;
            // The stored display date must match the pattern "E, d MMM, yyyy" (a short weekday, a
            // comma, the day, the short month, a comma, then the year) to be turned into the
            // yyyy-MM-dd form the API expects; on a parse failure date_for stays null.
            Date date = new SimpleDateFormat("E, d MMM, yyyy").parse(dateStr);
            date_for = new SimpleDateFormat("yyyy-MM-dd").format(date);
            Log.e("dateee_for", date_for);

            // The converted date is saved under its own preference file so another screen can
            // reuse the yyyy-MM-dd form without repeating this parse.
            SharedPreferences sharedPreferences1 =getActivity().getSharedPreferences("DATE SET FOR REPORTTTT",Context.MODE_PRIVATE);
            SharedPreferences.Editor obj1 =sharedPreferences1.edit();
            obj1.putString("DATEEEEEE_FOR_REPORTTT",date_for);
            obj1.commit();


        }catch (Exception e){
            Log.e("err",e+"...");
        }

        list.clear();
        // The adapter is created after the task starts, but onPostExecute runs on the main thread
        // only after onCreateView returns, so adapter is already set when notifyDataSetChanged is
        // called.
        new Get_task_list_date_wise_by_emp().execute();
        adapter = new Task_Adapter();
        list_View.setAdapter(adapter);


        return v;

    }

    // Builds a URL-encoded form body from the JSON object's entries
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            // The first flag keeps a separator from appearing before the first pair.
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
     * Renders list as task cards; getItem and getItemId return fixed values, so callers must read
     * rows from list by position instead.
     */
    class Task_Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            // Each call inflates a fresh row, ignoring any recycled convertView, so every card is
            // bound from scratch with no leftover visibility state.
            convertView = getLayoutInflater().inflate(R.layout.emp_task_list_item, null);

            LinearLayout ending = (LinearLayout) convertView.findViewById(R.id.lin_ending);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView task = (TextView) convertView.findViewById(R.id.task);
            final TextView time = (TextView) convertView.findViewById(R.id.time);
            final TextView date = (TextView) convertView.findViewById(R.id.date);
            LinearLayout card_view = (LinearLayout) convertView.findViewById(R.id.card_view);
            ImageView urgent = (ImageView) convertView.findViewById(R.id.urgent);
            final ImageView normal = (ImageView) convertView.findViewById(R.id.normal);
            final TextView ass_date = (TextView) convertView.findViewById(R.id.ass_date);
            TextView in_progress_text = (TextView) convertView.findViewById(R.id.in_prog_text);
            final LinearLayout lin_comp = (LinearLayout) convertView.findViewById(R.id.lin_comp);
            TextView status_name=convertView.findViewById(R.id.sttus_name);
            TextView time_com =convertView.findViewById(R.id.time_com);
            TextView date_com =convertView.findViewById(R.id.date_com);






            Cal_list_emp_bean calendar_list_bean = list.get(position);

            time.setText(calendar_list_bean.getTime());
            task.setText(calendar_list_bean.getTask());
            date.setText(calendar_list_bean.getDate());
            date_com.setText(calendar_list_bean.getCompleate_date());
            time_com.setText(calendar_list_bean.getCompleate_time());

            Log.e("com_status_name",""+calendar_list_bean.getTask());

            try {
                // A null assign date throws here and the empty catch skips it, leaving the
                // layout's default text in ass_date, just as an empty string does.
                if (!calendar_list_bean.getAssign_date().equals("")) {
                    ass_date.setText(calendar_list_bean.getAssign_date()+" "+calendar_list_bean.getAssign_time());


                }
            }catch (Exception e){

            }


            String com_status=calendar_list_bean.getStatus();

            Log.e("com_status",""+com_status);

            // Only the exact status "complete" shows the completion block with a grey card; any
            // other status shows the white "Ending On" layout.
            if (com_status.equals("complete")){
                card_view.setBackgroundColor(Color.parseColor("#dadada"));
                lin_comp.setVisibility(View.VISIBLE);
                status_name.setText("Completed on");
                ending.setVisibility(View.GONE);
                date_com.setVisibility(View.VISIBLE);
                time_com.setVisibility(View.VISIBLE);

                in_progress_text.setVisibility(View.GONE);


            }else {
                card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lin_comp.setVisibility(View.GONE);
                ending.setVisibility(View.VISIBLE);
                status_name.setText("Ending On");
                date_com.setVisibility(View.GONE);
                time_com.setVisibility(View.GONE);

            }


            // Priority must equal "Urgent" exactly, case included, to show the urgent icon;
            // anything else shows the normal icon.
            if (calendar_list_bean.getPriority().equals("Urgent")) {

                urgent.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);

            } else {

                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);

            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row is looked up again at click time by the captured position.
                    Cal_list_emp_bean calendar_list_bean = list.get(position);

                    Log.e("TASK LISSTT BOSS NAMEE", "onClick: "+list.get(position).getBoss_name() );

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Task_emp_data", Context.MODE_PRIVATE);

                    // clear() drops all keys from a previous selection before the new values are
                    // written, so Task_open never sees stale fields.
                    SharedPreferences.Editor obj = sharedPreferences.edit().clear();

                    obj.putString("emp_task", calendar_list_bean.getTask());
                    obj.putString("task_date", calendar_list_bean.getDate());
                    obj.putString("task_time", calendar_list_bean.getTime());
                    obj.putString("empl_id", calendar_list_bean.getEmp_id());
                    obj.putString("task_idd", calendar_list_bean.getTask_id());
                    obj.putString("task_priority", calendar_list_bean.getPriority());
                    obj.putString("comment", calendar_list_bean.getComment());
                    obj.putString("status", calendar_list_bean.getStatus());
                    obj.putString("assign_date", calendar_list_bean.getAssign_date());
                    obj.putString("complete_date", calendar_list_bean.getCompleate_date());
                    // back_key "calendar" is stored with the other fields under "Task_emp_data",
                    // where the task screen can read it alongside them.
                    obj.putString("back_key","calendar");

                    obj.commit();

                    Intent intent = new Intent(getActivity(), Task_open.class);

                    startActivity(intent);
                    // The hosting activity is finished after launching, so it is removed from the
                    // back stack.
                    getActivity().finish();

                }
            });

            return convertView;

        }
    }


    /**
     * Fetches the day's tasks off the main thread and fills list on completion; it depends on
     * emp_idd and date_for being set beforehand in onCreateView.
     */
    class Get_task_list_date_wise_by_emp extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait..");
            // Cancelable, so the user can dismiss the dialog while the request continues in the
            // background.
            pd.setCancelable(true);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            responseText = "";
            try {

                URL url;

                url = new URL("https://taskapp.example/webapi/EmproWebServices/get_task_list_date_wise_by_emp");

                JSONObject data = new JSONObject();

                // org.json removes a key when put is given null, so if the date parse failed the
                // body carries only emp_id.
                data.put("emp_id", emp_idd);
                data.put("date", date_for);

                Log.e("params_cal_task", "" + data);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both connect and read time out after 15 seconds; a timeout is caught below and
                // leaves responseText empty.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                // The body is form-encoded by getPostDataString and written through the
                // connection's output stream.
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Only HTTP 200 keeps the body; any other code leaves an empty string, which later
                // fails JSON parsing in onPostExecute.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;

                    // Lines are concatenated without separators, which is fine for JSON since line
                    // breaks carry no meaning there.
                    while ((line = br.readLine()) != null) {
                        responseText += line;
                    }
                    br.close();
                } else {
                    responseText = "";
                }
                conn.disconnect();


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("cal_task_list ", "" + responseText);
            // The dialog is dismissed before parsing so it closes even when the reply is empty or
            // malformed.
            pd.dismiss();

            try{

                // An empty or invalid reply throws here; the catch at the end only logs it, so
                // neither the list nor the empty-state text changes visibility.
                JSONObject Jobj = new JSONObject(responseText);

                String status = Jobj.getString("status");
                Jobj.getString("message");


                Log.e("cal_task_list1 ", ""+status);
                // Status "1" means tasks were found; any other value shows the empty-state text in
                // place of the list.
                if (status.equals("1")) {

                    test_lin.setVisibility(View.GONE);
                    list_View.setVisibility(View.VISIBLE);

                    JSONArray Jarry = Jobj.getJSONArray("data");


                    Log.e("cal_task_list1 ", ""+Jarry);

                    for (int i = 0; i < Jarry.length(); i++) {

                        JSONObject Jdata = Jarry.optJSONObject(i);
                        // Resetting per row keeps a date from the previous row when this row's
                        // parse fails; it also overwrites the fragment's get_date that held the
                        // header date.
                        get_date = get_comp_date = get_ass_date = get_ass_time = "";

                        Log.e("cal_task_list11111 ", ""+Jdata);


                        // getString throws when any listed key is missing, which aborts the whole
                        // loop and leaves only the rows already added.
                        String task_id = Jdata.getString("task_id");
                        String customer_id = Jdata.getString("customer_id");
                        String company_id = Jdata.getString("company_id");
                        String employee_id = Jdata.getString("emp_id");
                        String task = Jdata.getString("task");
                        String reminder_date = Jdata.getString("date");
                        String reminder_time = Jdata.getString("time");
                        String task_priority = Jdata.getString("priority");
                        String task_reminder = Jdata.getString("reminder");
                        String task_assign_by = Jdata.getString("task_assign_by");
                        Jdata.getString("submitted_by_emp");
                        String task_status = Jdata.getString("task_status");
                        String color_status = Jdata.getString("color");
                        String comment = Jdata.getString("comment");
                        Jdata.getString("comment_type");
                        String compleate_date = Jdata.getString("compleate_date");
                        String compleate_time = Jdata.getString("compleate_time");
                        String is_create_date = Jdata.getString("is_created");
                        Jdata.getString("company_name");

                        Log.e(TAG,"cal_task_task"+task_id);

                        try {

                            SimpleDateFormat out_format1 = new SimpleDateFormat("yyyy-MM-dd");
                            Date formatedate = out_format1.parse(reminder_date);
                            // The reminder date from yyyy-MM-dd is re-formatted for display using
                            // a pattern with no space after the weekday comma.
                            DateFormat inputDateformat = new SimpleDateFormat("E,d MMM, yyyy");

                            get_date = inputDateformat.format(formatedate);

                            // An empty completion date leaves get_comp_date empty so the card's
                            // completion field stays blank.
                            if (compleate_date.equals("")||compleate_date==null){
                                get_comp_date="";

                            }else {
                                SimpleDateFormat out_format2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date formatedate2 = out_format2.parse(compleate_date);
                                get_comp_date = inputDateformat.format(formatedate2);
                            }


                        }catch (Exception e) {
                            Log.e("err",e+"...");
                        }   try {
                        // "is_created" holds "date time"; split it into the assigned date and time
                        if (is_create_date.equals("")||is_create_date==null){

                            get_ass_time="";
                            get_ass_date="";

                        }else {
                            // Splitting "date time" on a space gives the date at index 0 and the
                            // time at index 1; with no space, reading index 1 throws before
                            // get_ass_time is set, the empty catch swallows it, and both assigned
                            // fields stay empty from the reset above.
                            String assigned_date[] =is_create_date.split(" ");

                            String as_date=assigned_date[0];
                            get_ass_time =assigned_date[1];

                            SimpleDateFormat out_format1 = new SimpleDateFormat("yyyy-MM-dd");
                            Date formatedate1 = out_format1.parse(as_date);
                            DateFormat inputDateformat2 = new SimpleDateFormat("E,d MMM, yyyy");

                            get_ass_date = inputDateformat2.format(formatedate1);

                        }
                    }catch (Exception e){

                    }



                        // The "Self" argument is a fixed value and is not taken from the reply;
                        // the is_created date and time go in the assign_date and assign_time
                        // slots.
                        Cal_list_emp_bean calendar_list_bean = new Cal_list_emp_bean(task_id, customer_id, employee_id, task,
                                get_date, reminder_time, task_priority, task_reminder, task_assign_by, "Self", color_status,
                                task_status, comment, get_comp_date, compleate_time,get_ass_date,get_ass_time,company_id);

                        list.add(calendar_list_bean);

                        // Notifying inside the loop refreshes the list after every added row
                        // rather than once at the end.
                        adapter.notifyDataSetChanged();

                    }


                }else {
                    // Reached for any non-"1" status, including a reply that parses but reports no
                    // tasks.
                    test_lin.setVisibility(View.VISIBLE);
                    list_View.setVisibility(View.GONE);

                }

            }catch (Exception e){
                Log.e("eeeee",""+e);

            }


        }




    }

    }
