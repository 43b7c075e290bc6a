/*
 * Loads the current customer's completed tasks from a web service and shows each one's task text
 * in a ListView. onCreateView reads the ids from SharedPreferences and starts
 * Get_task_list_by_boss_com, which posts customer_id as a form-encoded body on a worker thread.
 * Its onPostExecute then parses the JSON reply on the main thread and refills the list that
 * Task_Adapter_com reads. Swipe-to-refresh repeats the same request. A long press opens a
 * confirmation dialog. Get_task_Com replaces customer_id and the filter fields for the next
 * request but does not start one itself.
 */
package com.seltavio.Boss.tasks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.Task_list_bean;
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
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Complete_task extends Fragment implements BaseUrl, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener {
    String result,result2,result3;
    public static final String TAG = Complete_task.class.getSimpleName();

    ListView list_item;
    LinearLayout text_lin,list_lin,filter_task;
    SwipeRefreshLayout swip_completed_refresh;

    /**
     * One list object is held by both this fragment and every Task_Adapter_com built here.
     * onPostExecute clears and refills it on the main thread, and getView reads from it.
     */
    ArrayList<Task_list_bean> list = new ArrayList<>();
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();

    Task_Adapter_com adapter2;

    /**
     * customer_id comes from the "Login" preferences in onCreateView or from Get_task_Com, and
     * doInBackground reads it on the worker thread. get_date keeps the formatted completion time
     * of the last task that parsed.
     */
    String customer_id,key,get_date;

    ArrayAdapter <String> pro_adapter;
    ArrayAdapter<Assign_task_emp_bean> adapter,adapter_spin;

    Dialog dialog,dialog2;
    Time timeValue;

    ProgressDialog pd;
    String timev;
    AutoCompleteTextView spin_name;


    String get_priority;

    private int mYear, mMonth, mDay, mHour, mMinute;
    int HORE,DAY,MONTH,MIN,YEAR;
    ImageView search_icon;

    private int lastPosition = -1;
    String get_emp_id = "";
    String strDate = "na";

    String get_filt_date_from="", get_filt_time_from="", get_filt_date_to="", get_filt_time_to="";

    ArrayList <String> pro_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_complete_task,null);
        list_item=(ListView)view.findViewById(R.id.list_item);
        text_lin=(LinearLayout) view.findViewById(R.id.text_lin);
        list_lin=(LinearLayout) view.findViewById(R.id.list_lin);
        swip_completed_refresh=(SwipeRefreshLayout) view.findViewById(R.id.swip_completed_refresh);

        swip_completed_refresh.setOnRefreshListener(this);
        // customer_id falls back to "" when it was never stored, and that
        // empty value is still posted.
        SharedPreferences preferences1=getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        customer_id=preferences1.getString("customer_id","");

        // Employee id and key come from a second preferences file, "getId", and fall back to ""
        // when absent.
        SharedPreferences prefs=getActivity().getSharedPreferences("getId",Context.MODE_PRIVATE);
        get_emp_id = prefs.getString("empid","");
        key = prefs.getString("key","");

        // onPostExecute is posted to the main thread, which is still running this method. So
        // adapter2 is already set by the time the reply is applied.
        new Get_task_list_by_boss_com().execute();

        key.equals("update");
        adapter2=new Task_Adapter_com(list);
        list_item.setAdapter(adapter2);
        list_item.setOnItemLongClickListener(this);
        return view;


    }

    /**
     * Builds a cancelable confirmation dialog from delete_confirmation_dialog on each call and
     * stores it in dialog2, replacing any earlier reference.
     */
    void AlertDialog2()
    {
        dialog2 = new Dialog(getActivity(), R.style.CustomDialog);
        dialog2.setContentView(R.layout.delete_confirmation_dialog);
        dialog2.setCancelable(true);

        TextView title = (TextView) dialog2.findViewById(R.id.title);
        Button yes=(Button) dialog2.findViewById(R.id.yes);
        Button no=(Button) dialog2.findViewById(R.id.no);
        Button close=(Button) dialog2.findViewById(R.id.close);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // "no" dismisses through the dialog2 field, which at that moment points to the dialog this
        // method just built.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onRefresh() {

        // The refresh work is posted to the UI thread and skipped while the hosting activity is
        // finishing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!(getActivity().isFinishing()))
                {
                    // The spinner is stopped before the request starts, so the list may change a
                    // little later without any progress indicator.
                    swip_completed_refresh.setRefreshing(false);
                    new Get_task_list_by_boss_com().execute();
                }
            }
        });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
        // Returning false reports the long click as not consumed. The dialog is the same whichever
        // row was pressed.
        AlertDialog2();
        return false;
    }

    /**
     * Wraps the list it is given by reference, so getCount always follows the current size after
     * onPostExecute refills it.
     */
    class Task_Adapter_com extends BaseAdapter{
        ArrayList<Task_list_bean>list;
        public Task_Adapter_com(ArrayList<Task_list_bean>list)
        {
            this.list=list;
        }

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

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on each call, and the recycled view passed in is replaced.
            // Every field except the task text keeps what the layout defines.
            view = getLayoutInflater().inflate(R.layout.task_page_list_item_complete,null);
            Log.e("","GET VIEW CALLEDD: COMPLETED TASKKK");

            TextView name = (TextView)view.findViewById(R.id.name);
            TextView on_date_time = (TextView)view.findViewById(R.id.on_date_time);
            TextView on_status = (TextView)view.findViewById(R.id.on_status);
            TextView task = (TextView)view.findViewById(R.id.task);
            TextView date_time = (TextView)view.findViewById(R.id.date_time);
            TextView date_time_assign = (TextView)view.findViewById(R.id.date_time_assign);
            TextView sttus_name = (TextView)view.findViewById(R.id.sttus_name);
            LinearLayout card_view = (LinearLayout) view.findViewById(R.id.card_view);

            ImageView urgent = (ImageView)view.findViewById(R.id.urgent);
            ImageView normal = (ImageView)view.findViewById(R.id.normal);
            date_time.setVisibility(View.VISIBLE);

            Task_list_bean ls = list.get(position);

            task.setText(ls.getTask());

            Log.d(TAG, "getView: task " + ls.getTask());

            return view;
        }
    }

    public class Get_task_list_by_boss_com extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            // result3 is local to each task, so overlapping requests do not share it.
            String result3 = "";

            try {
                // The body has a single pair. For customer_id "42", getPostDataString yields
                // customer_id=42.
                URL url = new URL("https://tasks.example/webapi/EmproWebServices/get_completed_task_list");
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("customer_id",customer_id);

                Log.e(TAG, "Customer ID Complete Task " + customer_id);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The writer and stream must be closed before getResponseCode, which sends the
                // request and waits for the status.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();

                // Any status other than 200 gives "", and onPostExecute then fails to parse that
                // and leaves the list unchanged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    String line="";

                    // readLine drops line breaks, so a multi-line reply is joined into one string.
                    // JSON still parses, because line breaks between tokens are only whitespace.
                    while((line = in.readLine()) != null) {
                        result3 += line;

                    }
                    in.close();
                }
                else {
                    result3="";
                }
                conn.disconnect();

            }
            catch(Exception e){

                // On an exception the text read so far is returned, which is "" if the failure
                // came before reading.
                Log.e("ERRR",""+e);
            }

            return result3;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: Completed "+ s);
            try {
                // The reply must be a JSON object with "status" and "message". Otherwise the outer
                // catch logs the error and the current list stays as it was.
                JSONObject jsonObj = new JSONObject(s);
                String status = jsonObj.getString("status");
                String msg = jsonObj.getString("message");

                Log.e("COMPLETE TASKKK", "onPostExecute: " + s);
                if (status.equals("1"))
                {
                    // The list is cleared only when status is "1", so a failed or rejected reply
                    // keeps the previous entries on screen.
                    list.clear();
                    JSONArray jsonArray=jsonObj.getJSONArray("data");

                    Log.e(TAG, "onPostExecute array: " + jsonArray.toString());

                    for(int i = 0 ; i < jsonArray.length(); i++)
                    {
                        // optJSONObject gives null for an element that is not an object. The
                        // following getString then throws, ending the loop, and tasks added before
                        // that remain.
                        JSONObject c=jsonArray.optJSONObject(i);
                        // Each listed key must be present. A missing one throws from getString and
                        // stops the rest of the array, even though only task and is_created are
                        // stored.
                        String task_id = c.getString("task_id");
                        String cus_id = c.getString("customer_id");
                        String emp_id = c.getString("emp_id");
                        String task = c.getString("task");
                        String date = c.getString("date");
                        String time = c.getString("time");
                        String priority = c.getString("priority");
                        String reminder = c.getString("reminder");
                        String task_status = c.getString("task_status");
                        String assignedBy = c.getString("task_assign_by");
                        String color = c.getString("color");
                        String comment = c.getString("comment");
                        String complete_date = c.getString("compleate_date");
                        String complete_time = c.getString("compleate_time");
                        String is_created = c.getString("is_created");
                        String name = c.getString("name");

                        Log.d(TAG, "onPostExecute: task status " + name);

                        // Only entries with task_status exactly "complete" are added. Others are
                        // skipped with a log line.
                        if(task_status.equals("complete"))
                        {
                            try {
                                // Expects a "yyyy-MM-dd" date, a space, and a 12-hour time such as
                                // "09:30 PM". The output pattern gives a short weekday, day, month
                                // abbreviation, year, and the same 12-hour time. A parse failure
                                // is only logged, and the task is still added.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                                String str = complete_date + " " + complete_time;

                                Date date23 = sdf.parse(str);
                                Date date25 = sdf.parse(date + " " +time);

                                SimpleDateFormat outputFormat = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_date = outputFormat.format(date23);

                                String date1 = outputFormat.format(date25);

                                Log.e("","get_date:"+get_date);
                                Log.e("","date:"+date1);

                            }
                            catch (Exception e)
                            {
                                Log.e("errcom",""+e+"...");
                            }
                            try
                            {
                                // is_created is expected as "yyyy-MM-dd HH:mm:ss" in 24-hour form
                                // and is rewritten in the display pattern. If parsing fails, the
                                // raw server string is stored unchanged.
                                SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                Date start =st.parse(is_created);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                is_created = outputFormat.format(start);

                                Log.e("DATE CREATEDDDDD", is_created+".....");
                            }
                            catch (Exception e)
                            {
                                Log.e("err2",""+e+"...");
                            }

                            // Only the task text and creation time are copied into the bean. The
                            // other fields read above go no further.
                            Task_list_bean ls=new Task_list_bean();


                            ls.setTask(task);
                            ls.setIs_created(is_created);


                            Log.d(TAG, "onPostExecute: taskkk" + ls.getIs_created());

                            list.add(ls);

                            adapter2.notifyDataSetChanged();
                            // A new adapter over the same list is attached after each added task,
                            // so the ListView rebuilds its rows once per completed entry.
                            adapter2 = new Task_Adapter_com(list);
                            list_item.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();

                            Log.e("commmm",".1..");
                        }
                        else
                        {
                            Log.e("commmm",".2..");
                        }
                    }
                }
                else {
                    Log.e("commmm",".3..");
                }
            } catch (Exception e) {
                Log.e("reeeeee",".2.."+e);
            }
        }
    }

    /**
     * The customer_id parameter shadows the field, hence this.customer_id. The new value is posted
     * the next time Get_task_list_by_boss_com runs, for example on refresh.
     */
    public void Get_task_Com(String customer_id, String emp_id, String date_from, String time_from, String time_to, String date_to, String priority)
    {
        this.customer_id = customer_id;
        get_emp_id = emp_id;
        get_filt_date_from = date_from;
        get_filt_time_from = time_from;
        get_filt_time_to = time_to;
        get_filt_date_to = date_to;
        get_priority = priority;
    }

    /**
     * Joins every key of params as key=value pairs separated by "&", with both sides URL-encoded
     * in UTF-8. For keys a="1" and b="x y" the result is a=1&b=x+y, in the order the keys are
     * iterated.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            // first keeps a leading "&" off the output. An empty object yields "".
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // value.toString() is encoded, so a numeric value such as 7 is sent as "7".
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }
}
