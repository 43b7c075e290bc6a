/*
 * Collects a task for one team member and sends it as a multipart request through
 * DailyInterface.assignTaskByBoss. On start the team-member spinner gets a placeholder and is then
 * filled asynchronously from get_emp_list. The date and time pickers write both a display text and
 * the value that is sent (strDate, timev). A chosen attachment comes back in onActivityResult as
 * selectedImagePath. The assign button validates in a fixed order before assignTaskByBoss builds
 * the request and shows a blocking progress dialog. On status "1" it reopens Task_Home_page_new
 * with CLEAR_TOP and finishes this page.
 */
package com.seltavio.Boss.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.DailyResponse;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.taskAssignByBoss.TaskAssignResponse;
import com.seltavio.R;
import com.seltavio.util.AllPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The boss assigns a task to a team member: the task, its date and time, the priority (Normal or
 * Urgent), a reminder and an optional attached image or file, sent to task_assign_by_boss. On
 * success the task pages open again and show it among the pending tasks.
 */
public class AssignTasks_page extends AllPermission {
    Spinner spin_name;
    EditText task_edit;
    TextView task_date, task_time, attach_name, text;
    ImageView attach_file, attach_image;
    RadioGroup priority_choosee;
    Switch reminder_switch;
    Button assign;
    ProgressDialog pd;
    Dialog dialog;
    /**
     * Index 0 is the placeholder with an empty emp id, and fetched employees are appended after
     * it. Leaving the placeholder selected therefore fails the team-member check.
     */
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    ArrayAdapter<Assign_task_emp_bean> adapter_spin;
    /**
     * strDate, timev and selectedImagePath start as "", and an empty value means nothing was
     * chosen. An empty date or time blocks submission; an empty path sends an empty attachment
     * part.
     */
    String company_id, customer_id, demoStatus, strDate = "", timev = "", selectedImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_tasks_page);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        text = (TextView) findViewById(R.id.text);
        text.setText("Assign Task");

        // A demoStatus of "1" is a demo login. It can fill in the form but is stopped at
        // submission by a dialog.
        SharedPreferences login = getSharedPreferences("Login", MODE_PRIVATE);
        customer_id = login.getString("customer_id", "");
        demoStatus = login.getString("demoStatus", "");
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");

        spin_name = (Spinner) findViewById(R.id.spin_name);
        task_edit = (EditText) findViewById(R.id.task_edit);
        task_date = (TextView) findViewById(R.id.task_date);
        task_time = (TextView) findViewById(R.id.task_time);
        priority_choosee = (RadioGroup) findViewById(R.id.priority_choosee);
        reminder_switch = (Switch) findViewById(R.id.reminder_switch);
        attach_file = (ImageView) findViewById(R.id.attach_file);
        attach_name = (TextView) findViewById(R.id.attach_name);
        attach_image = (ImageView) findViewById(R.id.attach_image);
        assign = (Button) findViewById(R.id.assign);

        list_name.add(new Assign_task_emp_bean("", "Select Team Member"));
        adapter_spin = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, list_name);
        spin_name.setAdapter(adapter_spin);
        // The fetch starts after the adapter is attached, so its callback can append to list_name
        // and notify the adapter.
        employee_list_method();

        task_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(AssignTasks_page.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, dayOfMonth);
                        // Both lines format the same day. The yyyy-MM-dd form is what is sent; the
                        // "E, d MMM, yyyy" form is only displayed. Both use the device's default
                        // locale.
                        strDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                        task_date.setText(new SimpleDateFormat("E, d MMM, yyyy").format(calendar.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The minimum is one second before now, so today stays selectable while earlier
                // days are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });
        task_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(AssignTasks_page.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the hour and minute are set on today's calendar. The hh:mm a
                        // pattern gives 12-hour text, so 14:05 becomes "02:05 PM" in an English
                        // locale, and that same text is sent.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        timev = new SimpleDateFormat("hh:mm a").format(calendar.getTime());
                        task_time.setText(timev);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
        attach_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAttachedFileStoragePermission(AssignTasks_page.this);
            }
        });
        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read before the demo check. The placeholder's emp id is "",
                // which the second branch rejects.
                String emp_id = ((Assign_task_emp_bean) spin_name.getSelectedItem()).getEmp_id();
                // Only the first failing check is reported, in this order: demo login, team
                // member, task text after trimming, date, then time.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to assign task.");
                } else if (emp_id.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "Please select team member", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (task_edit.getText().toString().trim().isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "Please enter task", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (strDate.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "Please select date", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (timev.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "Please select time", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else {
                    assignTaskByBoss(emp_id);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent leaves the previous attachment as it was.
        if (resultCode == RESULT_OK && data != null) {
            // A 1002 result carries a content Uri. Its file path is resolved for upload, the
            // picture is previewed and the file-name label is hidden.
            if (requestCode == 1002) {
                Uri imageUri = data.getData();
                selectedImagePath = getPath(this, imageUri);
                attach_image.setVisibility(View.VISIBLE);
                attach_image.setImageURI(imageUri);
                attach_name.setVisibility(View.GONE);
            } else if (requestCode == 1004) {
                selectedImagePath = data.getStringExtra("result_file_path");
                attach_image.setVisibility(View.GONE);
                attach_name.setVisibility(View.VISIBLE);
                attach_name.setText(new File(selectedImagePath).getName());
            }
            // A path that could not be resolved becomes "", which assignTaskByBoss treats as no
            // attachment.
            if (selectedImagePath == null) {
                selectedImagePath = "";
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void employee_list_method() {
        // A Retrofit client with a Gson converter is built on each call. The base address ends
        // with "/" so that relative endpoint paths resolve against it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        retrofit.create(DailyInterface.class).get_emp_list(company_id).enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {
                // Employees are added only for a non-null body with status "1". Any other reply
                // leaves just the placeholder and shows nothing.
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    for (DailyResponse emp : response.body().getData()) {
                        list_name.add(new Assign_task_emp_bean(emp.getEmpId(), emp.getName()));
                    }
                    adapter_spin.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DailyResponse> call, Throwable t) {
                TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    private void assignTaskByBoss(String emp_id) {
        MultipartBody.Part uploaded_file;
        // With no attachment, an empty form part with an empty file name is still sent, so the
        // request always contains uploaded_file.
        if (selectedImagePath.isEmpty()) {
            uploaded_file = MultipartBody.Part.createFormData("uploaded_file", "", RequestBody.create(MultipartBody.FORM, ""));
        } else {
            File file = new File(selectedImagePath);
            uploaded_file = MultipartBody.Part.createFormData("uploaded_file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // The priority sent is the checked radio button's label text, not its id.
        RadioButton priority = (RadioButton) findViewById(priority_choosee.getCheckedRadioButtonId());
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        // The dialog cannot be cancelled and is dismissed first in both callbacks, so the page
        // stays blocked until the request ends.
        pd.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        // Each scalar value goes out as a text/plain part through the static text(String) helper
        // below. The TextView field named text does not interfere, because fields and methods are
        // looked up separately. The reminder switch is sent as "1" or "0".
        retrofit.create(DailyInterface.class).assignTaskByBoss(text(customer_id), text(company_id), text(emp_id),
                text(task_edit.getText().toString().trim()), text(strDate), text(timev),
                text(priority.getText().toString()), text(reminder_switch.isChecked() ? "1" : "0"), text("b"),
                uploaded_file).enqueue(new Callback<TaskAssignResponse>() {
            @Override
            public void onResponse(Call<TaskAssignResponse> call, Response<TaskAssignResponse> response) {
                pd.dismiss();
                TaskAssignResponse body = response.body();
                // A null body, which Retrofit returns for a non-2xx response, shows "Server
                // Error!". A body with any other status shows its own message and keeps the form
                // filled.
                if (body != null && "1".equals(body.getStatus())) {
                    TastyToast.makeText(getApplicationContext(), body.getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    Intent intent = new Intent(AssignTasks_page.this, Task_Home_page_new.class);
                    // CLEAR_TOP removes pages above an existing Task_Home_page_new, and finish
                    // removes this page, so back does not return to the filled form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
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
     * Wraps a value as a text/plain RequestBody for one multipart field.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Reuses the logout popup layout. The log-out button and the separator view are hidden, the
     * short text shows the message, and the no button becomes an Ok that only dismisses.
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
}
