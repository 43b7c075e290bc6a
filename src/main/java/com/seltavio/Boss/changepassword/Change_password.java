/*
 * Checks the old, new and confirmation fields on the device, then posts customer_id from the
 * "Login" preferences with the old and new passwords through an anonymous FormPost. Its onReply
 * toasts the server's message as a success or an error. On success it calls onBackPressed. That
 * method is overridden, so leaving by back or by success always starts Home_page and finishes this
 * page.
 */
package com.seltavio.Boss.changepassword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.navigation.FormPost;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Boss.navigation.Navigation_base_page;
import com.seltavio.R;

import org.json.JSONObject;

/**
 * The boss changes the login password (Customer_change_password); the server's message is shown.
 */
public class Change_password extends Navigation_base_page {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The form is inflated without a parent and added at index 0, so it becomes the first
        // child of the drawer container.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_change_password, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Change Password");

        findViewById(R.id.change_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_password = text(R.id.old_password);
                String new_password = text(R.id.new_password);
                // Emptiness is checked before the match. A filled new password with a blank
                // confirmation therefore falls through to the mismatch message, not the fill-all
                // message.
                if (old_password.isEmpty() || new_password.isEmpty()) {
                    TastyToast.makeText(Change_password.this, "Please fill all the fields", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (!new_password.equals(text(R.id.confirm_password))) {
                    TastyToast.makeText(Change_password.this, "New and confirm password do not match", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else {
                    JSONObject params = new JSONObject();
                    // A failure to add a field is only logged, and the request below is still sent
                    // with whatever fields were added.
                    try {
                        params.put("customer_id", getSharedPreferences("Login", MODE_PRIVATE).getString("customer_id", ""));
                        params.put("old_password", old_password);
                        params.put("new_password", new_password);
                    } catch (Exception e) {
                        Log.e("change password", "" + e);
                    }
                    new FormPost(Change_password.this, Customer_change_password, params) {
                        @Override
                        protected void onReply(JSONObject reply) throws Exception {
                            // Only a status of exactly "1" counts as success and leaves the
                            // screen. Any other value shows the server's message as an error and
                            // stays here. A reply without status or message makes getString throw
                            // out of onReply.
                            if (reply.getString("status").equals("1")) {
                                TastyToast.makeText(Change_password.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                onBackPressed();
                            } else {
                                TastyToast.makeText(Change_password.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Reads the current text of the EditText with this id; the cast fails if the id names another
     * kind of view.
     */
    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home_page.class));
        finish();
    }
}
