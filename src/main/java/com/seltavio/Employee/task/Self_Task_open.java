/*
 * Shows one self task read from the Self_Task_data preferences and talks to the server through two
 * AsyncTasks that share the post helper. onCreate fills the labels, shows either the completion
 * row or the Complete button depending on status, and starts Get_commnet_list_by_task, which fills
 * the list the adapter holds. Complete runs Task_compleate_by_employee, which moves to Home_Task
 * on success. post sends a URL-encoded form built by getPostDataString and returns "" on a
 * failure, and both tasks' onPostExecute treat that "" as a reply that fails to parse.
 */
package com.seltavio.Employee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.AllCommentsList;
import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Home_Task;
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
 * A self task as the lists stored it in Self_Task_data: the task, its date and time, the priority,
 * when it was added and when it was completed. A pending task can be marked complete
 * (task_compleate_by_employee). Its comments are listed; "Comments" opens the whole thread, where
 * the team member adds one (AllCommentsList, key "self", which comes back here).
 */
public class Self_Task_open extends AppCompatActivity implements BaseUrl_emp {
    TextView task_text, task_date, task_time, task_priority, assign_date, com_date;
    View com_lin;
    Button complete, comments;
    ListView comment_list;
    /**
     * The adapter keeps this same list, so the comment task changes it in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Comment_task_model> list = new ArrayList<>();
    Comment_Adapter adapter;
    ProgressDialog pd;
    String emp_idd, company_id, task_idd, result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_task_open);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = (TextView) findViewById(R.id.text);
        text.setText("Self Task");

        task_text = (TextView) findViewById(R.id.self_task_text);
        task_date = (TextView) findViewById(R.id.self_task_date);
        task_time = (TextView) findViewById(R.id.self_task_time);
        task_priority = (TextView) findViewById(R.id.self_task_priority);
        assign_date = (TextView) findViewById(R.id.self_assign_date);
        com_date = (TextView) findViewById(R.id.self_com_date);
        com_lin = findViewById(R.id.self_com_lin);
        complete = (Button) findViewById(R.id.self_complete);
        comments = (Button) findViewById(R.id.self_comments);
        comment_list = (ListView) findViewById(R.id.self_comment_list);

        SharedPreferences login = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = login.getString("emp_id", "");
        company_id = login.getString("company_id", "");
        SharedPreferences data = getSharedPreferences("Self_Task_data", Context.MODE_PRIVATE);
        // task_idd is both the id sent to the server and the one passed on to AllCommentsList; a
        // missing key gives an empty string.
        task_idd = data.getString("task_idd", "");
        task_text.setText(data.getString("emp_task", ""));
        task_date.setText(data.getString("task_date", ""));
        task_time.setText(data.getString("task_time", ""));
        task_priority.setText(data.getString("task_priority", ""));
        assign_date.setText(data.getString("task_assign_date", ""));
        // Completion date and time are joined with a space, so with neither stored the label shows
        // just that space.
        com_date.setText(data.getString("task_com_date", "") + " " + data.getString("task_com_time", ""));
        // Only the exact status "complete" counts as done: it shows the completion row and hides
        // Complete, and any other value, or none, does the opposite.
        boolean done = data.getString("status", "").equals("complete");
        com_lin.setVisibility(done ? View.VISIBLE : View.GONE);
        complete.setVisibility(done ? View.GONE : View.VISIBLE);

        // The same "t" is passed as comment_type when the comment thread is opened.
        adapter = new Comment_Adapter(this, list, "t");
        comment_list.setAdapter(adapter);
        // Comments are fetched once per creation of this screen.
        new Get_commnet_list_by_task().execute();

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Task_compleate_by_employee().execute();
            }
        });
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Self_Task_open.this, AllCommentsList.class);
                intent.putExtra("key", "self");
                intent.putExtra("comment_type", "t");
                intent.putExtra("giver_id", company_id);
                intent.putExtra("emp_id", emp_idd);
                intent.putExtra("task_id", task_idd);
                startActivity(intent);
                // This screen closes, so coming back from the thread builds a new instance that
                // fetches the comments again.
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back, and Up through onSupportNavigateUp, go to Home_Task and close this screen without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home_Task.class));
        finish();
    }

    /**
     * Joins the pairs as key=value with "&" between them, URL-encoding each side in UTF-8 in the
     * order keys() yields; emp_id 7 and task_id 12 give "emp_id=7&task_id=12", and a space inside
     * a value becomes "+".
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
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /** Posts the form to the endpoint; the body on HTTP 200, else "". */
    String post(String endpoint, JSONObject params) {
        String body = "";
        HttpURLConnection conn = null;
        BufferedWriter writer = null;
        BufferedReader br = null;
        try {
            // The endpoint name is appended to the fixed service base, and both connecting and
            // reading time out after 15 seconds.
            URL url = new URL("https://api.example/webapi/EmproWebServices/" + endpoint);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(params));
            writer.flush();
            writer.close();
            os.close();
            // Any status other than 200 leaves body empty without reading the error stream, so
            // callers get the same "" for an HTTP error as for a network failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined with no separator between them.
                    body += line;
                }
            }
        } catch (Exception e) {
            // A failure such as an unreachable host or a timeout is only logged; the method then
            // returns whatever body held, which is "" unless reading stopped partway.
            Log.e("ERRR", "" + e);
        } finally {
            // The writer was already closed after writing; closing it here matters only when an
            // exception came before that point.
            try {
                if (writer != null) writer.close();
            } catch (Exception ignored) {
            }
            try {
                if (br != null) br.close();
            } catch (Exception ignored) {
            }
            if (conn != null) conn.disconnect();
        }
        return body;
    }

    /**
     * Fetches the task's comments for this employee on a background thread and rebuilds the shared
     * list on the UI thread.
     */
    class Get_commnet_list_by_task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                return post("get_commnet_list_by_task", params);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The list is cleared first, so a missing, empty or unparseable reply, which makes new
            // JSONObject or getString throw, ends as an empty list instead of stale comments.
            list.clear();
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String date = "";
                        try {
                            // A time of 14:05:00 in the server date is shown as "02:05 PM" after
                            // the weekday, day, month and year; if the date does not parse, the
                            // comment is still added with an empty date.
                            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.getString("date"));
                            date = new SimpleDateFormat("E,d MMM, yyyy hh:mm a").format(d);
                        } catch (Exception e) {
                            Log.e("date", "" + e);
                        }
                        // The commenter's name is not per comment: a comment_type of "b" takes the
                        // reply's top-level boss field, any other type its team field.
                        String type = c.getString("comment_type");
                        list.add(new Comment_task_model(c.getString("comment_id"), c.getString("emp_id"),
                                c.getString("task_id"), c.getString("comment"), date,
                                jsonObject.getString(type.equals("b") ? "boss" : "team"), type));
                    }
                }
            } catch (Exception e) {
                Log.e("comments", "" + e);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the task complete on the server with the same emp_id and task_id pair the comment
     * fetch uses.
     */
    class Task_compleate_by_employee extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is created here on the UI thread and dismissed first thing in
            // onPostExecute, whatever the outcome.
            pd = new ProgressDialog(Self_Task_open.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                return post("task_compleate_by_employee", params);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(s);
                // message is read before status, so a reply without message falls to the catch and
                // shows "Server Error!" even with status "1"; an empty reply from post ends there
                // too.
                String message = jsonObject.getString("message");
                if (jsonObject.getString("status").equals("1")) {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    // On success this screen is replaced by Home_Task instead of being refreshed
                    // in place.
                    startActivity(new Intent(Self_Task_open.this, Home_Task.class));
                    finish();
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            } catch (Exception e) {
                TastyToast.makeText(getApplicationContext(), "Server Error!", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }
    }
}
