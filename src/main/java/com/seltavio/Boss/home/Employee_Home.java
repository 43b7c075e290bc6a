/*
 * Shows one team member's details to the boss, lets the boss edit or delete the member, and opens
 * that member's tasks, attendance, location and daily reports. The member's id comes from the
 * employee_name preferences. Every request goes through post, which adds emp_id and company_id and
 * hands the reply to onReply, which dispatches on the endpoint name. The details request runs on
 * open and again after a successful edit. Each time, it refreshes both the screen and the stored
 * name and phone. Linked screens receive the member through the getId preferences, committed
 * before each start.
 */
package com.seltavio.Boss.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.home.AttendancePackage.BossAttendanceActivity;
import com.seltavio.Boss.navigation.FormPost;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Boss.navigation.Navigation_base_page;
import com.seltavio.R;

import org.json.JSONObject;

/**
 * The boss's page of one team member (the one Home_page stored in "employee_name"): the member's
 * details, edit and delete, and the way into the member's tasks.
 */
public class Employee_Home extends Navigation_base_page {

    /**
     * emp_id from employee_name and company_id from CREATE_COMPANY, both added to every request by
     * post; each is "" if never stored.
     */
    String emp_id, company_id;
    /**
     * Empty until the details reply arrives, so before then the delete prompt and the edit dialog
     * read "" for every field.
     */
    JSONObject member = new JSONObject();
    /**
     * Kept as a field so onReply can dismiss it after a successful update.
     */
    Dialog edit_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_employee_home, null, false);
        // The page layout is inserted at index 0 of mDrawer_tech, ahead of its existing children.
        mDrawer_tech.addView(contentView, 0);

        SharedPreferences employee = getSharedPreferences("employee_name", MODE_PRIVATE);
        emp_id = employee.getString("emp_id", "");
        // Shows the stored name at once; onReply replaces it with the server's name when details
        // load.
        Myheadings.setText(employee.getString("name_emp", ""));
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");

        findViewById(R.id.emp_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog();
            }
        });
        findViewById(R.id.emp_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Employee_Home.this)
                        .setMessage("Delete " + member.optString("name") + "?")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends only emp_id and company_id, added by post. On success,
                                // onReply sends the boss to Home_page.
                                post(delete_emp_by_boss, new JSONObject());
                            }
                        }).show();
            }
        });

        // tasks: this member's
        findViewById(R.id.member_tasks).setOnClickListener(v -> {
            // "key" set to "update" and empid are committed synchronously, so they are stored
            // before the next screen starts.
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "update").putString("empid", emp_id).commit();
            startActivity(new Intent(this, Task_Home_page_new.class));
        });

        // the member's attendance: the two tabs and the attendance page of this member, the last place
        findViewById(R.id.emp_attendance).setOnClickListener(v -> {
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "update").putString("empid", emp_id).commit();
            startActivity(new Intent(this, BossAttendanceActivity.class));
        });
        findViewById(R.id.emp_attendance_page).setOnClickListener(v -> {
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "update").putString("empid", emp_id).commit();
            startActivity(new Intent(this, Attendance_page.class));
            // Unlike the other links, this one also finishes the member page.
            finish();
        });
        findViewById(R.id.emp_location).setOnClickListener(v -> {
            // Only empid is written here, so "key" keeps whatever value an earlier link stored.
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("empid", emp_id).commit();
            startActivity(new Intent(this, MapsActivity.class));
        });
        // the member's daily reports
        findViewById(R.id.member_daily_reports).setOnClickListener(v -> {
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "update").putString("empid", emp_id).commit();
            startActivity(new Intent(this, Daily_Report_page.class));
        });
        // Initial details load; onReply fills the views from the reply.
        post(view_emp_details_by_boss, new JSONObject());
    }

    /**
     * Fills the add_team_member layout from member. ids and keys are parallel arrays, so ids[i]
     * both shows and later sends keys[i]; adding a field needs an entry in both at the same index.
     */
    void editDialog() {
        edit_dialog = new Dialog(this, R.style.CustomDialog);
        edit_dialog.setContentView(R.layout.add_team_member);
        ((TextView) edit_dialog.findViewById(R.id.member_title)).setText("Edit team member");
        ((EditText) edit_dialog.findViewById(R.id.member_password)).setHint("New password (leave empty to keep)");
        final int[] ids = {R.id.member_name, R.id.member_mobile, R.id.member_email, R.id.member_designation, R.id.member_address};
        final String[] keys = {"name", "mobile", "email", "designation", "address"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) edit_dialog.findViewById(ids[i])).setText(member.optString(keys[i]));
        }
        edit_dialog.findViewById(R.id.member_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject params = new JSONObject();
                    for (int i = 0; i < ids.length; i++) {
                        params.put(keys[i], ((EditText) edit_dialog.findViewById(ids[i])).getText().toString().trim());
                    }
                    // The password is sent untrimmed and is "" when the field is left blank.
                    params.put("password", ((EditText) edit_dialog.findViewById(R.id.member_password)).getText().toString());
                    // post adds emp_id and company_id; the dialog stays open until onReply sees
                    // status 1 for this endpoint.
                    post(update_employee_by_boss, params);
                } catch (Exception e) {
                    Log.e("edit member", "" + e);
                }
            }
        });
        edit_dialog.show();
    }

    /**
     * params is changed in place: emp_id and company_id are added to whatever the caller passed,
     * replacing keys of the same name. The endpoint is captured so the reply can be routed.
     */
    void post(final String endpoint, JSONObject params) {
        try {
            params.put("emp_id", emp_id);
            params.put("company_id", company_id);
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        }
        new FormPost(this, endpoint, params) {
            @Override
            protected void onReply(JSONObject reply) throws Exception {
                Employee_Home.this.onReply(endpoint, reply);
            }
        }.execute();
    }

    /**
     * getString throws when status or message is missing, so such a reply ends with the exception
     * going to the caller. A non-1 status shows the server message for every endpoint; only status
     * 1 reaches the branches below, which match the endpoint by string equality.
     */
    void onReply(String endpoint, JSONObject reply) throws Exception {
        String status = reply.getString("status");
        String message = reply.getString("message");
        if (!status.equals("1")) {
            TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        } else if (endpoint.equals(view_emp_details_by_boss)) {
            // member is replaced whole, so the edit dialog and the delete prompt use the latest
            // details.
            member = reply.getJSONObject("data");
            Myheadings.setText(member.getString("name"));
            ((TextView) findViewById(R.id.emp_detail_name)).setText(member.getString("name"));
            ((TextView) findViewById(R.id.emp_detail_designation)).setText(member.getString("designation"));
            ((TextView) findViewById(R.id.emp_detail_mobile)).setText(member.getString("mobile"));
            ((TextView) findViewById(R.id.emp_detail_email)).setText(member.getString("email"));
            ((TextView) findViewById(R.id.emp_detail_address)).setText(member.getString("address"));
            // Keeps the stored name and phone in step with what the server returned.
            getSharedPreferences("employee_name", MODE_PRIVATE).edit()
                    .putString("name_emp", member.getString("name"))
                    .putString("phone_emp", member.getString("mobile"))
                    .commit();
        } else if (endpoint.equals(update_employee_by_boss)) {
            edit_dialog.dismiss();
            TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
            // Reloads the details instead of copying the dialog fields, so the screen shows what
            // the server saved.
            post(view_emp_details_by_boss, new JSONObject());
        } else if (endpoint.equals(delete_emp_by_boss)) {
            TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
            startActivity(new Intent(this, Home_page.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens Home_page and finishes, whatever screen came before.
        startActivity(new Intent(this, Home_page.class));
        finish();
    }
}
