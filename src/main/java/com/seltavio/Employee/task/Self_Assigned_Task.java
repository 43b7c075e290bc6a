/*
 * Collects a self task from the team member and posts it as a multipart form through Retrofit.
 * Tapping the date and time fields opens pickers whose listeners store the server-format date and
 * time in strDate and timev and show a readable form. Submit refuses to send until the task text,
 * strDate and timev are all non-empty. addSelfTask posts the form behind a blocking progress
 * dialog, and a status "1" reply makes goBack leave the screen, as the Up arrow and Back also do.
 */
package com.seltavio.Employee.task;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.bean.taskAssignByBoss.TaskAssignResponse;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Home_Task;
import com.seltavio.Employee.task.nav_menu_task.Self_Task;
import com.seltavio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The team member adds a self task: the task, its date and time and the priority (Normal or
 * Urgent), sent to task_assign_by_boss as user_type "t". Afterwards, and on back, it returns to
 * "My Task" when it was opened from there (self_task.self_key "drawer"), else to the task tabs.
 */
public class Self_Assigned_Task extends AppCompatActivity implements BaseUrl_emp {
    EditText task_edit;
    TextView task_date, task_time;
    RadioGroup priority_group;
    Button submit;
    ProgressDialog pd;
    /**
     * strDate and timev stay empty until a picker sets them, and the submit check uses that
     * emptiness to tell whether a date and a time were chosen.
     */
    String emp_id, company_id, customer_id, strDate = "", timev = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_assigned_task);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = (TextView) findViewById(R.id.text);
        text.setText("Add Self Task");

        // A missing key gives an empty string, and that empty string is sent as is.
        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        emp_id = login.getString("emp_id", "");
        company_id = login.getString("company_id", "");
        customer_id = login.getString("Customer_id", "");

        task_edit = (EditText) findViewById(R.id.task_edit);
        task_date = (TextView) findViewById(R.id.task_date);
        task_time = (TextView) findViewById(R.id.task_time);
        priority_group = (RadioGroup) findViewById(R.id.priority_group);
        submit = (Button) findViewById(R.id.submit);

        task_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dpd = new DatePickerDialog(Self_Assigned_Task.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // The picker's month is zero-based like Calendar's, so it passes straight
                        // through; the time of day stays the current one, which neither pattern
                        // shows.
                        picked.set(year, month, dayOfMonth);
                        // strDate, in yyyy-MM-dd, is the value sent; the label shows the same day
                        // in the longer weekday form.
                        strDate = new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime());
                        task_date.setText(new SimpleDateFormat("E, d MMM, yyyy").format(picked.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Days before today are disabled, and the picker opens on today.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
            }
        });
        task_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(Self_Assigned_Task.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar picked = Calendar.getInstance();
                        // Only hour and minute are set on today's calendar; the 12-hour pattern
                        // turns hour 17, minute 30 into "05:30 PM", and that same text is both
                        // shown and sent.
                        picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        picked.set(Calendar.MINUTE, minute);
                        timev = new SimpleDateFormat("hh:mm a").format(picked.getTime());
                        task_time.setText(timev);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task text made only of spaces counts as empty, and the date and time count as
                // missing while their strings are still empty.
                if (task_edit.getText().toString().trim().isEmpty() || strDate.isEmpty() || timev.isEmpty()) {
                    Toast.makeText(Self_Assigned_Task.this, "Please fill all the details", Toast.LENGTH_SHORT).show();
                } else {
                    addSelfTask();
                }
            }
        });
    }

    private void addSelfTask() {
        // The priority sent is the label of the checked radio button, such as Normal or Urgent.
        RadioButton priority = (RadioButton) findViewById(priority_group.getCheckedRadioButtonId());
        // An empty form-data part named uploaded_file fills the attachment slot of the call, since
        // this screen picks no file.
        MultipartBody.Part uploaded_file = MultipartBody.Part.createFormData("uploaded_file", "", RequestBody.create(MultipartBody.FORM, ""));
        // The dialog cannot be cancelled, so the screen stays blocked until onResponse or
        // onFailure dismisses it.
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        // Values go in the call's positional order: customer, company and employee ids, the
        // trimmed task, strDate, timev, the priority label, the fixed "0" and "t", then the empty
        // file part; each string is wrapped by text().
        retrofit.create(DailyInterface.class).assignTaskByBoss(text(customer_id), text(company_id), text(emp_id),
                text(task_edit.getText().toString().trim()), text(strDate), text(timev),
                text(priority.getText().toString()), text("0"), text("t"),
                uploaded_file).enqueue(new Callback<TaskAssignResponse>() {
            @Override
            public void onResponse(Call<TaskAssignResponse> call, Response<TaskAssignResponse> response) {
                pd.dismiss();
                TaskAssignResponse body = response.body();
                // body() is null when the HTTP status is not a success or the reply could not be
                // converted; that case shows "Server Error!" and the screen stays open with its
                // inputs.
                if (body != null && "1".equals(body.getStatus())) {
                    TastyToast.makeText(getApplicationContext(), body.getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    goBack();
                } else {
                    TastyToast.makeText(getApplicationContext(), body == null ? "Server Error!" : body.getMessage(),
                            TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<TaskAssignResponse> call, Throwable t) {
                pd.dismiss();
                TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    /**
     * Wraps a value as a text/plain request body, the form used for every text field of the
     * multipart call.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * "drawer" reopens Self_Task, and any other value, including a missing key, opens Home_Task;
     * finish() then closes this screen so it is not left under the new one.
     */
    void goBack() {
        String self_key = getSharedPreferences("self_task", MODE_PRIVATE).getString("self_key", "");
        startActivity(new Intent(this, self_key.equals("drawer") ? Self_Task.class : Home_Task.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    /**
     * super is not called, so Back never just pops this screen; it goes through goBack every time.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
