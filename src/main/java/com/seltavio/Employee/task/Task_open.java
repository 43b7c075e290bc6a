/*
 * Shows one task assigned to the signed-in employee, with its dates, priority, status, attachment
 * and comment thread, and lets the employee comment on the task or mark it complete. onCreate
 * reads the employee identity from the Employee_Login preferences and the selected task from
 * Task_emp_data, fills the views, and starts Get_commnet_list_by_task, which rebuilds the list
 * shown by Comment_Adapter. Send_Comment and Task_compleate_by_employee post form-encoded bodies
 * built by getPostDataString and read a JSON reply in which a status of "1" means success.
 * back_key, also read from preferences, decides which screen the back button, the up arrow and a
 * successful completion lead to. The three AsyncTasks read activity fields set in onCreate, so
 * those fields must be filled before any of the tasks runs.
 */
package com.seltavio.Employee.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.Employee.calendar.Calendar_view_List;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Home_Task;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.GPSTracker;
import com.seltavio.R;
import com.seltavio.common.Comment_Adapter;
import com.seltavio.util.AllPermission;
import com.seltavio.utils.ChangeStringCase;
import com.seltavio.utils.InternetStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task's fields come from preferences rather than the launching Intent. The fields below are
 * filled in onCreate and then read by the nested AsyncTasks, both in doInBackground and on the
 * main thread.
 */
public class Task_open extends AllPermission implements BaseUrl_emp {
    Button submit,send_comment;
    Switch switch_prog,switch_complete;
    View login_lin;
    String back_press_key;
    String result,get_com;
    ProgressDialog pd;
    /**
     * task_idd and emp_idd go into the body of every request. back_key picks the screen opened on
     * back, on up, and after a successful completion.
     */
    String task_idd,emp_idd,company_id,back_key;
    TextView ass_date_edit,boss_name_text,com_date_edit,edit_date,edit_pror;
    /**
     * get_Comment holds the text captured when send is tapped. Send_Comment posts this text and
     * puts it back in the input box if the reply cannot be parsed.
     */
    String key,get_Comment;
    ImageView edit_comment_icon,image_normal,image_urgent,ivPhotos,ivDownload;
    EditText edit_task,comment_edit;
    String task_priority;
    String Customer_id;
    LinearLayout lin_com,panding_lin,comm_lin;
    String fet_status;
    String get_comment;
    String ass_date;
    /**
     * com_status is "pending" or "complete". Submit sets it again from the switch before deciding
     * whether to send.
     */
    String com_status;
    String com_date;
    String color_code;
    /**
     * get_date_com and get_time hold the current date and clock time split in onCreate. taskImage
     * is the attachment file name, and its extension decides between an image preview and plain
     * text.
     */
    String get_date,get_date_com,get_time,gps_location,taskImage="";
    String giver_id;
    String comment_type;
    /**
     * This is the backing list for Comment_Adapter. Get_commnet_list_by_task clears and refills it
     * on the main thread and then notifies the adapter.
     */
    ArrayList<Comment_task_model> list = new ArrayList<>();
    Comment_Adapter adapter;
    GPSTracker gps;
    Double F_Lat, F_Long;
    ListView comment_list;
    String is_created;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Dialog dialog;
TextView tvViewFile,tvTaskPath,make_done,tvAttachmentFile;
    public static final String TAG = Task_open.class.getSimpleName();
    /**
     * Builds the screen in one pass. It sets up the custom action bar, looks up the views, reads
     * the identity and task values from preferences, starts the first comment fetch, and shows the
     * dates and priority. It then locks the controls according to the status and attaches
     * listeners for sending comments, completing the task, downloading the attachment and viewing
     * the preview.
     */
    @SuppressLint({"WrongViewCast", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom action bar layout supplies the title view looked up by R.id.text, so it is
        // inflated before that lookup.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac); //load your layout
        TextView textView = (TextView) findViewById(R.id.text);
        textView.setText("Given Task");
        textView.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_open_new);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        // Each tap creates a new Bottom_chat_sheet and shows it through the support fragment
        // manager.
        FloatingActionButton fab = findViewById(R.id.chat_id_emp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bottom_chat_sheet addPhotoBottomDialogFragment =
                        new Bottom_chat_sheet();
                addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                        addPhotoBottomDialogFragment.getTag());
            }
        });
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        edit_comment_icon = (ImageView) findViewById(R.id.edit_comment);
        edit_task = (EditText) findViewById(R.id.edit_task);
        com_date_edit = (TextView) findViewById(R.id.com_date_edit);
        ass_date_edit = (TextView) findViewById(R.id.ass_date_edit);
        boss_name_text = (TextView) findViewById(R.id.boss_name_text);
        edit_date = (TextView) findViewById(R.id.edit_date);
        edit_pror = (TextView) findViewById(R.id.edit_pror);
        submit = (Button) findViewById(R.id.submit);
        switch_prog = (Switch) findViewById(R.id.switch_prog);
        login_lin = (View) findViewById(R.id.login_lin);
        lin_com = (LinearLayout) findViewById(R.id.lin_com);
        comm_lin = (LinearLayout) findViewById(R.id.comm_lin);
        send_comment = (Button) findViewById(R.id.send_comment);
        comment_list = (ListView) findViewById(R.id.comment_list);

        image_normal = (ImageView) findViewById(R.id.image_normal);
        image_urgent = (ImageView) findViewById(R.id.image_urgent);
        send_comment = (Button) findViewById(R.id.send_comment);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        ivDownload=findViewById(R.id.download_file);
        ivPhotos=findViewById(R.id.task_image);
        tvViewFile=findViewById(R.id.view_file);
        tvTaskPath=findViewById(R.id.task_path);


        // The pattern yields the date, the 12-hour time and the AM/PM marker separated by spaces,
        // so a split on spaces gives three parts. Index 0 is the date, and indices 1 and 2 are
        // rejoined into a time such as 09:30 PM. If the split gives fewer parts, the exception is
        // swallowed and the two fields keep whatever they held before.
        Date dte = new Date();
        String dateTime = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(dte);
        try {
            String[] newReq = dateTime.split(" ");
            get_date_com = newReq[0];
            get_time = newReq[1] + " " + newReq[2];
        }catch (Exception e){}
        // Employee identity comes from the login preferences. A missing key comes back as an empty
        // string and goes into the request bodies unchanged.
        SharedPreferences preferences = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = preferences.getString("emp_id", "");
        company_id = preferences.getString("company_id", "");
        Customer_id = preferences.getString("Customer_id", "");
        // Task_emp_data holds the task chosen on the previous screen. Each value read here falls
        // back to an empty string when its key is absent, which is what the later equals checks
        // rely on.
        SharedPreferences preferences1 = getSharedPreferences("Task_emp_data", Context.MODE_PRIVATE);
        get_date = preferences1.getString("task_date", "");
        preferences1.getString("task_time", "");
        task_idd = preferences1.getString("task_idd", "");
        task_priority = preferences1.getString("task_priority", "");
        get_comment = preferences1.getString("comment", "");
        fet_status = preferences1.getString("status", "");
        back_key = preferences1.getString("back_key", "");
        // assign_date is preferred. When it is absent the creation timestamp is used, and
        // parseDateToddMMyyyy accepts both that pattern and the comma form.
        ass_date = preferences1.getString("assign_date", preferences1.getString("is_created", ""));
        com_date = preferences1.getString("complete_date", "");
        taskImage = preferences1.getString("task_attachment", "");
        is_created = preferences1.getString("is_created", "");
        preferences1.getString("complete_time", "");
        Log.d(TAG, "onCreate: stattt" + fet_status);
        Log.d(TAG, "onCreate: assign date" + get_date);
        key = "self_by_boss";
        task_idd = task_idd;
        emp_idd = emp_idd;
        // The giver id and the comment type are fixed for this screen. Comments posted here carry
        // the company id as giver and the type t, while the fetched list marks boss comments with
        // b.
        giver_id = company_id;
        comment_type = "t";
        // This is the first load of the thread. The same task runs again on pull-to-refresh, right
        // after a send is tapped, and when a send succeeds.
        new Get_commnet_list_by_task().execute();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Get_commnet_list_by_task().execute();
            }
        });
        // The adapter wraps the shared list, so the tasks update the rows by changing list and
        // calling notifyDataSetChanged.
        adapter = new Comment_Adapter(Task_open.this, list, comment_type);
        // post delays the scroll until after onCreate returns. By then setAdapter below has run,
        // so getCount reads the attached adapter.
        comment_list.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                comment_list.setSelection(adapter.getCount() - 1);
            }
        });
        comment_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_Comment = comment_edit.getText().toString();
                // An empty field is refused with a toast. Otherwise the box is cleared at once,
                // and Send_Comment restores the text if its reply cannot be parsed.
                if (get_Comment.isEmpty()) {
                    Toast.makeText(Task_open.this, "Enter Comment First", Toast.LENGTH_SHORT).show();
                } else {
                    comment_edit.setText("");
                    new Send_Comment().execute();
                    // This fetch starts at the same time as the send. Send_Comment starts another
                    // fetch once the server reports status 1, so the new comment shows up after
                    // that later load.
                    new Get_commnet_list_by_task().execute();
                }
            }
        });
        // The assigned date goes through the timestamp parser and the due date through the
        // date-only parser. Each parser returns null when its input matches neither of its
        // patterns.
        String ft_date = parseDateToddMMyyyy(ass_date);
        ass_date_edit.setText(" " + ft_date);
        String ft_date1 = parseDateToddMMyyyy1(get_date);
        edit_date.setText(" " + ft_date1);

        Log.d(TAG, "onCreate: date comp" + com_date);
        // The completion row is shown here only when a completion date was stored. The status
        // check below also shows it for any status other than pending.
        if (!com_date.equals("") && com_date != null) {
            String ft_date2 = parseDateToddMMyyyy1(com_date);
            com_date_edit.setText(ft_date2);
            lin_com.setVisibility(View.VISIBLE);
        } else {
            lin_com.setVisibility(View.GONE);
        }
        // The boss name passes through ChangeStringCase before it is shown. The task text is
        // placed in an EditText.
        boss_name_text.setText(ChangeStringCase.getInstance().getConvertStringCase(preferences1.getString("boss_name", "")));
        edit_task.setText(preferences1.getString("emp_task", ""));
        edit_pror.setText(task_priority);
        // Only the exact value Normal shows the normal icon. Any other priority, including an
        // empty one, shows the urgent icon.
        if (task_priority.equals("Normal")) {
            image_normal.setVisibility(View.VISIBLE);
            image_urgent.setVisibility(View.GONE);
        } else {
            image_normal.setVisibility(View.GONE);
            image_urgent.setVisibility(View.VISIBLE);
        }
        // Only the exact status pending leaves the switch usable. Any other value counts as
        // complete: it locks the switch on and hides and disables submit, while the comment box
        // stays editable so comments can still be added.
        if (fet_status.equals("pending")) {
            switch_prog.setChecked(false);
            com_status = "pending";
            color_code = "#FFF";
        } else {
            switch_prog.setChecked(true);
            switch_prog.setClickable(false);
            switch_prog.setFocusableInTouchMode(false);
            switch_prog.setFocusable(false);
            com_status = "complete";
            color_code = "#dadada";
            lin_com.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            submit.setEnabled(false);
            submit.setClickable(false);
            submit.setFocusableInTouchMode(false);
            comment_edit.setClickable(true);
            comment_edit.setFocusableInTouchMode(true);
        }

        // Completion is sent only when the switch is on. With the switch off the status stays
        // pending and a snackbar asks the user to choose a status.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_com = comment_edit.getText().toString();
                if (switch_prog.isChecked() == true) {
                    com_status = "complete";

                } else {
                    com_status = "pending";
                }
                Log.d(TAG, "onClick: task" + com_status);
                if (com_status.equals("pending")) {
                    Snackbar.make(login_lin, "Please select Task status", Snackbar.LENGTH_LONG).show();
                } else {
                    new Task_compleate_by_employee().execute();
                }
            }
        });
      // The download tap checks connectivity first. An empty attachment name then gives an info
      // toast; otherwise the name, this activity and tvViewFile are passed to downloadPermission.
      ivDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InternetStatus status = InternetStatus.getInternetStatus(getApplicationContext());
        if(status.getCheckInternet()){
            if(taskImage.isEmpty()){
                TastyToast.makeText(getApplicationContext(),getString(R.string.attachment_empty), TastyToast.LENGTH_SHORT, TastyToast.INFO
                ).show();
            }else{
                downloadPermission(taskImage,Task_open.this,tvViewFile,null);
            }
        }else{
            TastyToast.makeText(getApplicationContext(),getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO
            ).show();
        }
        }
    });
        // The extension match is case-sensitive, so a name ending in .JPG goes to the text branch.
        // An empty name also shows tvTaskPath, with no text in it.
        if(taskImage.endsWith(".png")||taskImage.endsWith(".jpg")||taskImage.endsWith(".gif")||taskImage.endsWith(".bmp")||taskImage.endsWith(".jpeg")){
        ivPhotos.setVisibility(View.VISIBLE);
        // Picasso loads the file by appending the bare name to the backend uploads path. It
        // resizes the image to fit the view and shows the placeholder while loading.
        Picasso.with(this).load("https://backend.example/webapi/uploads/"+taskImage).fit().placeholder(R.drawable.placeholder).into(ivPhotos);
        }else{
            ivPhotos.setVisibility(View.GONE);
            tvTaskPath.setVisibility(View.VISIBLE);
            tvTaskPath.setText(taskImage);
        }
        // A tap on the preview opens the same file full screen through fullImageview.
        ivPhotos.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fullImageview(taskImage);
        }
    });

    }

    /**
     * Routes back by back_key: home_task goes to Home_Task, drawer_employee goes to
     * Team_Home_page_new, and any other value, including an empty one, goes to Calendar_view_List.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The target screen is started after it, and finish is
        // called again.
        super.onBackPressed();
        if (back_key.equals("home_task")) {
            Intent titanic = new Intent(this, Home_Task.class);
            titanic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            titanic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(titanic);
            finish();
        } else if (back_key.equals("drawer_employee")) {
            Intent i = new Intent(this, Team_Home_page_new.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(this, Calendar_view_List.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }
    /**
     * The up arrow uses the same back_key routing as onBackPressed. Both the home case and every
     * other item still reach the superclass call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (back_key.equals("home_task")) {
                Intent intent = new Intent(getApplicationContext(), Home_Task.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (back_key.equals("drawer_employee")) {
                Intent i = new Intent(Task_open.this, Team_Home_page_new.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), Calendar_view_List.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a URL-encoded form body from the JSON object's keys, joining the pairs with & and
     * encoding each key and value as UTF-8. For emp_id 7 and comment "hi there" it yields
     * emp_id=7&comment=hi+there, in the order keys() returns. An empty object gives an empty
     * string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first flag keeps a & from being written before the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // value.toString means numbers and nested JSON are sent as their text form.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Reverse-geocodes a coordinate using the device locale. It joins the feature name, locality,
     * admin area and country of the first match with commas, and a missing part appears as the
     * text null. No match, or an IOException, gives an empty string.
     */
    private String getAddress(double LATITUDE, double LONGITUDE) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                String addressLine = addresses.get(0).getFeatureName() + ", " + addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName();
                result.append(addressLine);
            }
        } catch (IOException e) {
        }
        return result.toString();
    }

    /**
     * Posts the typed comment for this task and reloads the thread when the server accepts it.
     */
    class Send_Comment extends AsyncTask<String, Void, String> {
        String result_comment;

        @Override
        protected String doInBackground(String... strings) {
            // The body starts empty, so a failed request returns an empty string. onPostExecute
            // cannot parse that and treats it as a failed send.
            result_comment = "";
            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/submit_comments");
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                params.put("comment", get_Comment);
                params.put("comment_giver_id", giver_id);
                params.put("comment_type", comment_type);
                Log.e("PARAMSSS BY ", "" + params);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and the read give up after 15000 ms, which is 15 seconds. A
                // timeout ends in the catch, and the method returns whatever was read so far.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The request goes out when the body is written before getResponseCode. The writer
                // is flushed and closed so the whole form body is sent first.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // The body is kept only for HTTP 200. Any other status returns an empty string.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result_comment += line;
                    }
                    br.close();
                } else {
                    result_comment = "";
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result_comment;
        }

        /**
         * The reply must be JSON with both status and message. Status 1 starts a reload; any other
         * status shows the message as an error toast.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Get_comment_list ", "" + result_comment);
            try {
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                Log.e("RESPONSEEE  BY TASK", "" + result_comment);
                if (status.equals("1")) {
                    new Get_commnet_list_by_task().execute();
                    adapter.notifyDataSetChanged();
                } else {
                    TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            } catch (Exception e) {
                // The catch is reached on an empty or non-JSON body or a missing key. The text
                // cleared when send was tapped is put back so the user can try again.
                comment_edit.setText(get_Comment);
                Toast.makeText(Task_open.this, "Unable to send comment", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the comment thread for this task and employee. It rebuilds list with one
     * Comment_task_model per entry and names each entry by its author's role.
     */
    class Get_commnet_list_by_task extends AsyncTask<String, Void, String> {
        String result_comment, get_date_comm;
        String name;

        @Override
        protected String doInBackground(String... strings) {
            // The body starts empty so that a failed request makes JSON parsing fail below.
            result_comment = "";
            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/get_commnet_list_by_task");
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                Log.e("PARAMSSS COMMENTSSS", "onPostExecute: "+ params);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result_comment += line;
                    }
                    br.close();
                } else {
                    result_comment = "";
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result_comment;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Get_comment_list ", "" + result_comment);

            // If the body is not JSON or lacks status or message, the exception comes before
            // list.clear. The rows already shown stay, and only the refresh spinner is stopped.
            try {
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                Log.e("RESPONSE TASK DETAIL BOSS COMMENTSSS", "onPostExecute: "+ status+ jsonObject.getString("message"));
                // From this point the old rows are dropped even when status is not 1, so a refused
                // lookup leaves an empty thread.
                list.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                if (status.equals("1")) {
                    // The reply carries one boss name and one team name for the whole thread, not
                    // one per comment.
                    String boss = jsonObject.getString("boss");
                    String team = jsonObject.getString("team");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject category = jsonArray.optJSONObject(i);
                        String id = category.getString("comment_id");
                        String emp_id = category.getString("emp_id");
                        String task_id = category.getString("task_id");
                        // image_path holds the comment text and title_path holds its timestamp,
                        // and they are passed to the model in that role.
                        String image_path = category.getString("comment");
                        String title_path = category.getString("date");
                        String comment_type = category.getString("comment_type");
                        try {
                            Log.e("date input-------------", "onPostExecute: "+title_path);
                            // The stamp is read as yyyy-MM-dd HH:mm and shown as weekday, day,
                            // month, year and 12-hour time. parse ignores any text after the
                            // minutes, and a stamp that cannot be parsed is shown as received.
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(title_path);
                            get_date_comm  = new SimpleDateFormat("E,d MMM, yyyy hh:mm a").format(date);
                            Log.e("date output-------------", "onPostExecute: "+get_date_comm);
                        }catch (Exception e){ get_date_comm = title_path; }
                        // "b" marks a comment written by the boss
                        if (comment_type.equals("b")) {
                            // Any type other than b, including the t sent from this screen, is
                            // labelled with the team name.
                            name = boss;
                        } else {
                            name = team;
                        }
                        // The constructor takes id, employee, task, comment text, formatted date,
                        // author name and type, in that order.
                        Comment_task_model comment_same_category = new Comment_task_model(id, emp_id, task_id, image_path, get_date_comm, name,comment_type);
                        list.add(comment_same_category);

                        // Notifying inside the loop redraws after each added row.
                        adapter.notifyDataSetChanged();
                    }
                    // The scroll to the newest row happens only after a successful load.
                    comment_list.setSelection(adapter.getCount() - 1);
                }
            } catch (Exception e) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("erroror ", "" + e);
            }
        }
    }

    /**
     * Turns a stored timestamp into a display date made of weekday, two-digit day, short month and
     * year. Input containing a comma is read with the E,d MMM, yyyy pattern, and anything else as
     * yyyy-MM-dd H:mm:ss. A ParseException is printed and null is returned, and names are parsed
     * and printed in the device's default locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd H:mm:ss";
        String outputPattern = "E, dd MMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = time.contains(",") ? new SimpleDateFormat("E,d MMM, yyyy").parse(time) : inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Works like parseDateToddMMyyyy but reads date-only yyyy-MM-dd input and prints it as E,
     * dd-MMM-yyyy. A full timestamp still parses here because parse ignores the text after the
     * day.
     */
    public String parseDateToddMMyyyy1(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "E, dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = time.contains(",") ? new SimpleDateFormat("E,d MMM, yyyy").parse(time) : inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Marks the task complete on the server while a modal progress dialog blocks the screen. On
     * success it leaves for the screen chosen by back_key.
     */
    class Task_compleate_by_employee extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(Task_open.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // This writes the outer field result, which onPostExecute reads instead of its
            // argument; both hold the same string. Any exception is ignored and leaves result
            // empty or partly read.
            result = "";
            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/task_compleate_by_employee");
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                Log.d("Task Id", "doInBackground: "+task_idd);
                Log.e("params_task_com", "" + params);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
                conn.disconnect();
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first, so every outcome clears it, including a parse
            // failure.
            pd.dismiss();
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status 1 shows a success toast, opens the back_key screen without the clear
                // flags the back path adds, and finishes this activity.
                if (status.equals("1")) {
                    TastyToast.makeText(getApplicationContext(),message, TastyToast.LENGTH_LONG,TastyToast.SUCCESS );
                    if (back_key.equals("home_task")) {
                        Intent intent = new Intent(getApplicationContext(), Home_Task.class);
                        startActivity(intent);
                        finish();
                    } else if (back_key.equals("drawer_employee")) {
                        Intent intent = new Intent(getApplicationContext(), Team_Home_page_new.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Calendar_view_List.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A refusal from the server shows the server's message. An empty or non-JSON
                    // reply goes to the catch and shows a generic retry snackbar.
                    Snackbar.make(login_lin, "" + message, Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Snackbar.make(login_lin, "Unable to complete task, please try again", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the named upload in a dialog using the CustomDialog style. Tapping outside the dialog
     * closes it.
     */
    void fullImageview(final String imageName) {
        Log.d(TAG, "fullImageview: dddd" + imageName);
        final Dialog dialog = new Dialog(Task_open.this, R.style.CustomDialog);
        // requestFeature has to come before setContentView on the dialog's window, because the
        // window refuses feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
        dialog.setCanceledOnTouchOutside(true);
        ImageView image = dialog.findViewById(R.id.image_view);
        // The image loads from the same uploads path as the preview, but without fit, so Picasso
        // does not resize it to the view bounds.
        Picasso.with(getApplicationContext()).load("https://backend.example/webapi/uploads/"+imageName).placeholder(R.drawable.placeholder).into(image);
        dialog.show();
    }

}
