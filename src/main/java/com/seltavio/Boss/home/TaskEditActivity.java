/*
 * Lets the boss change one task's text, date, time and priority and send the changes to the
 * server. onCreate fills the form from the Task_list_data preferences and keeps the values to send
 * in fields: strDate as yyyy-MM-dd, timev as hh:mm a, and priority as the checked button's label.
 * The date and time pickers overwrite strDate and timev. The send button checks the demo flag and
 * the required values, then Task_edit_by_boss posts every field as a URL-encoded form. On status 1
 * Task_Home_page_new opens; back returns to Task_Detail_boss.
 */
package com.seltavio.Boss.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The boss edits the task the detail screen showed (read from Task_list_data): its text, date,
 * time and priority, sent to task_edit_by_boss. On success the task pages open again.
 */
public class TaskEditActivity extends AppCompatActivity {
    public static final String TAG = TaskEditActivity.class.getSimpleName();
    EditText edit_task;
    TextView edit_date, edit_time, text;
    RadioGroup priority_choosee;
    Button send;
    ProgressDialog pd;
    Dialog dialog;
    /**
     * strDate starts "", so if the stored date parses with neither pattern, sending is refused
     * until a date is picked. result is written by the background task and read back in
     * onPostExecute.
     */
    String customer_id, company_id, demoStatus, task_id, get_task, strDate = "", timev, priority, result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_edit);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        text = (TextView) findViewById(R.id.text);
        text.setText("Edit task");

        SharedPreferences login = getSharedPreferences("Login", MODE_PRIVATE);
        customer_id = login.getString("customer_id", "");
        // A demoStatus of "1" marks a demo login, which can fill the form but is stopped at send.
        demoStatus = login.getString("demoStatus", "");
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");
        SharedPreferences task = getSharedPreferences("Task_list_data", MODE_PRIVATE);
        task_id = task.getString("task_id", "");
        timev = task.getString("task_time", "");
        priority = task.getString("priority", "");

        edit_task = (EditText) findViewById(R.id.edit_task);
        edit_date = (TextView) findViewById(R.id.edit_date);
        edit_time = (TextView) findViewById(R.id.edit_time);
        priority_choosee = (RadioGroup) findViewById(R.id.priority_choosee);
        send = (Button) findViewById(R.id.send);

        edit_task.setText(task.getString("task", ""));
        edit_time.setText(timev);
        // Any stored priority other than exactly "Urgent", including "", selects the normal
        // button, so one button is always checked when send reads it.
        priority_choosee.check(priority.equals("Urgent") ? R.id.urjent_id : R.id.normal_id);
        // the newer lists store the date as yyyy-MM-dd, the older ones as "E,d MMM, yyyy hh:mm a"
        String date = task.getString("task_date", "");
        // Tries each pattern in order and stops at the first that parses. The second pattern reads
        // only the leading date of the older stored form, because DateFormat.parse(String) need
        // not use the whole text, so the trailing time is ignored. Day and month names are matched
        // in the device's default locale.
        for (String pattern : new String[]{"yyyy-MM-dd", "E,d MMM, yyyy"}) {
            try {
                Date parsed = new SimpleDateFormat(pattern).parse(date);
                // The same parsed date is kept in two forms: yyyy-MM-dd to send and a readable
                // form to show.
                strDate = new SimpleDateFormat("yyyy-MM-dd").format(parsed);
                edit_date.setText(new SimpleDateFormat("E, d MMM, yyyy").format(parsed));
                break;
            } catch (Exception e) {
                // A failing pattern is logged and the next one tried. If both fail, edit_date
                // keeps its layout text and strDate stays "".
                Log.e(TAG, "date " + date + ": " + e);
            }
        }

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(TaskEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // set keeps the current time of day, but only the date part is formatted,
                        // so the time has no effect.
                        calendar.set(year, month, dayOfMonth);
                        strDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                        edit_date.setText(new SimpleDateFormat("E, d MMM, yyyy").format(calendar.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The minimum is now minus one second, so today can still be picked but earlier
                // days cannot.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });
        edit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // false selects the 12-hour picker. The choice is stored as hh:mm a; for example,
                // 14:05 becomes 02:05 PM, with the AM/PM text of the default locale.
                new TimePickerDialog(TaskEditActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        timev = new SimpleDateFormat("hh:mm a").format(calendar.getTime());
                        edit_time.setText(timev);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_task = edit_task.getText().toString().trim();
                // Read from the checked button's label, so the value sent is whatever text the
                // layout gives those buttons.
                priority = ((RadioButton) findViewById(priority_choosee.getCheckedRadioButtonId())).getText().toString();
                // The demo check runs before validation, so a demo login sees the dialog even with
                // empty fields.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to edit task.");
                } else if (get_task.isEmpty() || strDate.isEmpty() || timev.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "Please fill all the details", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else {
                    new Task_edit_by_boss().execute();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens Task_Detail_boss and finishes this screen.
        startActivity(new Intent(TaskEditActivity.this, Task_Detail_boss.class));
        finish();
    }

    /**
     * Reuses the logout_popup layout: hides its log_out button and view, shows the message in
     * txt_short, and turns the no button into an Ok that only dismisses.
     */
    private void AlertDialogDemoLogin(String message) {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);
        Button no = (Button) dialog.findViewById(R.id.no);
        dialog.findViewById(R.id.log_out).setVisibility(View.GONE);
        dialog.findViewById(R.id.view).setVisibility(View.GONE);
        TextView txt_short = (TextView) dialog.findViewById(R.id.txt_short);
        txt_short.setVisibility(View.VISIBLE);
        txt_short.setText(message);
        ((TextView) dialog.findViewById(R.id.txt_logout)).setText("This is Demo-Login");
        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Joins the params as URL-encoded key=value pairs separated by &, in the JSONObject's key
     * order. For example, task text "a b" is sent as a+b.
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

    class Task_edit_by_boss extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(TaskEditActivity.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the user cannot leave or send again until onPostExecute dismisses
            // it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reset on each run, so a failed request yields "" instead of the previous reply.
            result = "";
            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/task_edit_by_boss");
                JSONObject json = new JSONObject();
                json.put("customer_id", customer_id);
                json.put("company_id", company_id);
                // Every value comes from fields set on the main thread before execute; the
                // background thread only reads them.
                json.put("task_id", task_id);
                json.put("task", get_task);
                json.put("time", timev);
                json.put("date", strDate);
                json.put("priority", priority);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(json));
                writer.flush();
                writer.close();
                os.close();
                // Only HTTP 200 bodies are read; any other status, or an exception, leaves result
                // "".
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            try {
                // Parses the field result, which holds the same text as s.
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                // On status "1", Task_Home_page_new opens with FLAG_ACTIVITY_CLEAR_TOP, so if an
                // instance is already in the task's stack the screens above it are closed. Any
                // other status only shows the server message and keeps the form open.
                if (jsonObject.getString("status").equals("1")) {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    Intent intent = new Intent(TaskEditActivity.this, Task_Home_page_new.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            } catch (Exception e) {
                // An empty or unparsable reply, as after a failed connection or a non-200 status,
                // shows the internet_lost message.
                TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }
    }
}
