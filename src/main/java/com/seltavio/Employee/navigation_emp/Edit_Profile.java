/*
 * Loads the employee's profile into a form and saves edits back. onCreate adds its content to the
 * base page's drawer, fetches the details with EmpPost, and sets loaded once they arrive. The save
 * button does nothing until then, so an unfilled form is never posted. A successful save also
 * writes name, email and address into Employee_Login before returning home, where the name is read
 * again.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import org.json.JSONObject;

/**
 * The team member's own details (view_emp_details_by_boss); name, email and address are edited
 * through update_employee_by_boss, and the drawer's name follows the saved one.
 */
public class Edit_Profile extends Navigation_base_page_emp {
    EditText name, email, address;
    TextView mobile, designation;
    /**
     * Set only after a status "1" load. Save checks it first.
     */
    boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_edit_profile, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Profile");
        name = findViewById(R.id.profile_name);
        email = findViewById(R.id.profile_email);
        address = findViewById(R.id.profile_address);
        mobile = findViewById(R.id.profile_mobile);
        designation = findViewById(R.id.profile_designation);

        // emp_idd is supplied by Navigation_base_page_emp.
        new EmpPost(this, BaseUrl.view_emp_details_by_boss, params("emp_id", emp_idd)) {
            @Override
            protected void onReply(JSONObject reply) throws Exception {
                if (reply.getString("status").equals("1")) {
                    JSONObject data = reply.getJSONObject("data");
                    name.setText(data.getString("name"));
                    email.setText(data.getString("email"));
                    address.setText(data.getString("address"));
                    mobile.setText(data.getString("mobile"));
                    designation.setText(data.getString("designation"));
                    loaded = true;
                } else {
                    TastyToast.makeText(Edit_Profile.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        }.execute();

        findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loaded) {
                    return;
                }
                // Only the name is required, and a name of only whitespace counts as empty.
                if (name.getText().toString().trim().isEmpty()) {
                    name.setError("Enter name");
                    return;
                }
                // Mobile and designation are shown as plain text, but they are still sent, so the
                // update carries every field of the record.
                new EmpPost(Edit_Profile.this, BaseUrl.update_employee_by_boss, params("emp_id", emp_idd,
                        "name", name.getText().toString(), "mobile", mobile.getText().toString(),
                        "email", email.getText().toString(), "designation", designation.getText().toString(),
                        "address", address.getText().toString())) {
                    @Override
                    protected void onReply(JSONObject reply) throws Exception {
                        if (reply.getString("status").equals("1")) {
                            // commit writes synchronously, so the new values are stored before
                            // onBackPressed starts the home screen that reads "name".
                            getSharedPreferences("Employee_Login", MODE_PRIVATE).edit()
                                    .putString("name", name.getText().toString().trim())
                                    .putString("email", email.getText().toString().trim())
                                    .putString("address", address.getText().toString().trim()).commit();
                            TastyToast.makeText(Edit_Profile.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                            onBackPressed();
                        } else {
                            TastyToast.makeText(Edit_Profile.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Arguments alternate key and value. For example, params("a", "1", "b", "2") gives {a: "1", b:
     * "2"}. With an odd count, the last key's value index runs past the end. That exception is
     * caught and logged, and the pairs already put are returned.
     */
    static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            Log.e("params", "" + e);
        }
        return params;
    }

    @Override
    public void onBackPressed() {
        // Back always opens a new home screen and finishes this one.
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }
}
