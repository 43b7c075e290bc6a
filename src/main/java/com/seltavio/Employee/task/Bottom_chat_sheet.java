/*
 * Shows the comment thread for one task in a bottom sheet and lets the user post a new comment to
 * it. On view creation it reads the employee and task ids from two SharedPreferences files, binds
 * an adapter to a shared list and starts a background fetch; pull-to-refresh runs the same fetch
 * again. Sending posts the typed text with the same ids, and when the reply reports success it
 * starts the fetch again so the list is rebuilt from the server. Both background tasks turn a JSON
 * object into a form-encoded POST body, then parse the JSON reply on the main thread by its
 * "status" field.
 */
package com.seltavio.Employee.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.R;
import com.seltavio.common.Comment_Adapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment fields are shared by both inner tasks, which read the ids, the comment text and the
 * adapter list directly.
 */
public class Bottom_chat_sheet extends BottomSheetDialogFragment {

    SwipeRefreshLayout mSwipeRefreshLayout;

    ListView comment_list;
    Comment_Adapter adapter;

    /**
     * Backing list handed to the adapter; only the fetch task's onPostExecute clears and refills
     * it, and it does so on the main thread.
     */
    ArrayList<Comment_task_model> list = new ArrayList<>();

    /**
     * Filled from preferences in onCreateView; a missing key yields an empty string, and the
     * requests are still sent with it.
     */
    String emp_idd,task_idd,Customer_id;

    ImageView send_comment;

    /**
     * get_Comment keeps the last text that was sent, so Send_Comment can read it in the background
     * and put it back on failure; giver_id and comment_type are fixed once in onCreateView.
     */
    String get_Comment,giver_id,comment_type;
    EditText comment_edit;

    Context CTX;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.bottom_sheet_chat, container,false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_refresh_layout);

        send_comment =  convertView.findViewById(R.id.send_comment);

        comment_list = convertView.findViewById(R.id.comment_list);
        comment_edit = convertView.findViewById(R.id.comment_edit);

        SharedPreferences employee_details = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);

        emp_idd = employee_details.getString("emp_id","");
        Customer_id = employee_details.getString("Customer_id","");

        SharedPreferences taskdetails = getActivity().getSharedPreferences("Task_emp_data", Context.MODE_PRIVATE);
        // These two reads discard their results; only task_idd is used from this file.
        taskdetails.getString("task_time","");
        task_idd= taskdetails.getString("task_idd","");
        taskdetails.getString("complete_time","");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Get_commnet_list_by_task().execute();
            }
        });

        // Comments sent from this sheet name the customer id as giver and carry type "t"; the
        // adapter receives the same type.
        giver_id = Customer_id;
        comment_type = "t";

        // The adapter must exist before the first fetch, because onPostExecute notifies it.
        adapter = new Comment_Adapter((AppCompatActivity) getActivity(), list,comment_type);
        comment_list.setAdapter(adapter);
        new Get_commnet_list_by_task().execute();


        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The text is copied into the field before the box is cleared, so Send_Comment
                    // still has it; text made only of spaces is not treated as empty.
                    get_Comment = comment_edit.getText().toString();

                    if (get_Comment.isEmpty())
                    {
                        Toast.makeText(getActivity(), "Enter Comment First" , Toast.LENGTH_SHORT).show();
                    }

                    else
                    {
                        // The box is emptied at once; Send_Comment restores the text only when the
                        // reply cannot be parsed.
                        comment_edit.setText("");
                        new Send_Comment().execute();
                    }
                }

                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }


    /**
     * Builds a form body in the key order of the JSONObject iterator, joining pairs with "&".
     * Example: keys emp_id "7" and task_id "a b" give emp_id=7&task_id=a+b, because URLEncoder
     * encodes a space as "+". An object with no keys gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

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
     * Posts emp_id and task_id, then replaces the list with the returned comments and stops the
     * refresh spinner.
     */
    class Get_commnet_list_by_task extends AsyncTask<String, Void, String>
    {
        /**
         * Each execute() needs a new instance, so these per-run fields start fresh each time.
         */
        String get_date_comm;
        String name,result_comment;

        @Override
        protected String doInBackground(String... strings)
        {
            // Stays "" on a non-200 status or any exception; parsing "" then throws in
            // onPostExecute, whose catch stops the spinner.
            result_comment ="";

            try
            {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_commnet_list_by_task");

                JSONObject postDataParams = new JSONObject();

                postDataParams.put("emp_id", emp_idd);
                postDataParams.put("task_id", task_idd);

                Log.e("PARAMSSS COMMENTSSS", "onPostExecute: "+ postDataParams);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read waits are capped at 15 seconds, after which an
                // exception lands in the catch below.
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
                // Blocks until the server sends its status line, after the body has been written
                // and closed.
                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    String line="";
                    // readLine drops line breaks, so the body is joined into one string; JSON
                    // parsing does not need them.
                    while((line = in.readLine()) != null) {


                        result_comment+=line;
                    }
                    in.close();
                }
                else
                {
                    result_comment = "";

                }
                conn.disconnect();
            }

            catch(Exception e){
                Log.e("ERRR",""+e);
            }

            return result_comment;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            Log.e("Get_comment_list ", "" + result_comment);

            try {

                // Parses the field filled in doInBackground; it holds the same string as the
                // result parameter.
                JSONObject byTaskDetails = new JSONObject(result_comment);
                String status = byTaskDetails.getString("status");
                String message = byTaskDetails.getString("message");

                Log.e("RESPONSE TASK DETAIL BOSS COMMENTSSS", "onPostExecute: "+status+message );

                // The list is cleared before the status check, so any status other than "1" leaves
                // an empty thread on screen.
                list.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();

                if(status.equals("1"))
                {
                    // Only one boss name and one team name come per reply, and they label every
                    // row.
                    String boss = byTaskDetails.getString("boss");
                    String team = byTaskDetails.getString("team");

                    JSONArray jsonArray = byTaskDetails.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject routes = jsonArray.optJSONObject(i);

                        String comment_id = routes.getString("comment_id");
                        String emp_id = routes.getString("emp_id");
                        String task_id = routes.getString("task_id");
                        String comment = routes.getString("comment");
                        String date = routes.getString("date");
                        String comment_type = routes.getString("comment_type");

                        try
                        {

                            Log.e("date input-------------", "onPostExecute: " + date);

                            // Input such as "yyyy-MM-dd HH:mm" is reformatted into weekday, day,
                            // short month, year and 12-hour time in the default locale; if parsing
                            // fails, the raw string is shown instead.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                            Date date1 = simpleDateFormat.parse(date);

                            SimpleDateFormat sdf = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                            get_date_comm = sdf.format(date1);

                            Log.e("date output-------------", "onPostExecute: " + get_date_comm);

                        }

                        catch (Exception e) {
                            get_date_comm = date;
                        }


                        // Rows of type "b" show the boss name; every other type, including the "t"
                        // sent from this sheet, shows the team name.
                        if(comment_type.equals("b"))
                        {
                            name = boss;
                        }
                        else
                        {
                            name = team;
                        }

                        Comment_task_model comment_task_model = new Comment_task_model(comment_id,emp_id,task_id,
                                comment,
                                get_date_comm,
                                name,
                                comment_type);

                        list.add(comment_task_model);
                        // The adapter is notified once per added row, not once after the loop.
                        adapter.notifyDataSetChanged();

                    }
                }



            }
            catch (Exception e) {
                // Reached when the reply is empty or lacks a field; the spinner still stops, but
                // the list is cleared only if status and message were parsed first.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("erroror ", "" + e);
            }

        }
    }

    /**
     * Posts the comment with the employee, task, giver and type fields, then refreshes the thread
     * or reports the server's message.
     */
    class Send_Comment extends AsyncTask<String, Void, String>
    {
        String result_comment;

        @Override
        protected String doInBackground(String... strings)
        {
            result_comment = "";

            try
            {
                URL url = new URL("https://api.example/webapi/EmproWebServices/submit_comments");

                JSONObject postDataParams = new JSONObject();

                postDataParams.put("emp_id",emp_idd);
                postDataParams.put("task_id",task_idd);
                // get_Comment is read on the background thread; the click handler sets it before
                // calling execute().
                postDataParams.put("comment",get_Comment);
                postDataParams.put("comment_giver_id",giver_id);
                postDataParams.put("comment_type",comment_type);

                Log.e("PARAMSSS BY TASK DETAILS BOSS", "" + postDataParams);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    String line="";
                    while((line = in.readLine()) != null) {


                        result_comment+=line;
                    }
                    in.close();
                }
                else
                {
                    result_comment = "";

                }
                conn.disconnect();
            }

            catch(Exception e){
                Log.e("ERRR",""+e);
            }

            return result_comment;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("Get_comment_list ", "" + result_comment);

            try {
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                Log.e("RESPONSEEE  BY TASK DETAILS BOSS", "" + result_comment);

                // On success a new fetch rebuilds the list; the notify that follows runs before
                // that fetch finishes, so the data is unchanged at that point.
                if (status.equals("1"))
                {
                    new Get_commnet_list_by_task().execute();
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // getActivity() returns null once the fragment is detached, which can happen
                    // while the request is still running.
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(), "" + message,  TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }


            } catch (Exception e) {
                // Reached on an empty reply (network error or non-200 status) or a missing field;
                // the sent text goes back into the box so the user can resend it.
                comment_edit.setText(get_Comment);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to send comment" , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



}
