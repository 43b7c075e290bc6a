/*
 * Inflates the form into the drawer layout of Navigation_base_page_emp and checks the three fields
 * on submit. Only after that does it post through EmpPost, whose onReply here decides by the
 * reply's status. Back and a successful change both lead to Team_Home_page_new.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import org.json.JSONObject;

/**
 * The team member changes the login password (Customer_change_password with emp_id); the
 * server's message is shown.
 */
public class Change_password_emp extends Navigation_base_page_emp {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_change_password_emp, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Change Password");

        findViewById(R.id.change_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_password = text(R.id.old_password);
                String new_password = text(R.id.new_password);
                // Only the old and new fields are checked for empty. The confirm field is read
                // afterwards, so an empty confirm fails the match, because the new password cannot
                // be empty by then.
                if (old_password.isEmpty() || new_password.isEmpty()) {
                    TastyToast.makeText(Change_password_emp.this, "Please fill all the fields", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (!new_password.equals(text(R.id.confirm_password))) {
                    TastyToast.makeText(Change_password_emp.this, "New and confirm password do not match", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else {
                    // Parameters are given as alternating key and value strings, so the server
                    // receives emp_id, old_password and new_password.
                    new EmpPost(Change_password_emp.this, BaseUrl.Customer_change_password, Edit_Profile.params("emp_id", emp_idd,
                            "old_password", old_password, "new_password", new_password)) {
                        @Override
                        protected void onReply(JSONObject reply) throws Exception {
                            // Only status "1" counts as success. Any other value shows the
                            // server's message as an error and leaves the form filled for another
                            // try.
                            if (reply.getString("status").equals("1")) {
                                TastyToast.makeText(Change_password_emp.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                // This goes through the override below, so a success opens
                                // Team_Home_page_new and finishes this screen.
                                onBackPressed();
                            } else {
                                TastyToast.makeText(Change_password_emp.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }
                    }.execute();
                }
            }
        });
    }

    String text(int id) {
        // findViewById finds the fields because the inflated form was added into the activity's
        // view tree in onCreate.
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }
}
