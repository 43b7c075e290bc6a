/*
 * On creation the screen reads customer_id from the Login preferences, asks get_customer_details
 * for the current values and fills the mobile text and four edit fields through the paired FIELDS
 * and KEYS arrays. Saving gathers the same four fields under the same keys and sends them with
 * customer_id. Only a reply with status "1" copies them into Login and the header name. Back
 * always leads to Home_page.
 */
package com.seltavio.Boss.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;

import org.json.JSONObject;

/**
 * The boss's own details from the server, edited through update_customer_details; the saved
 * values also go to the "Login" preferences the other screens show.
 */
public class ProfileView_Of_Boss extends Navigation_base_page {

    /**
     * FIELDS[i] is filled from, saved under and copied to preferences as KEYS[i]; both arrays must
     * keep the same length and order, or a value lands in the wrong field or key.
     */
    static final int[] FIELDS = {R.id.profile_name, R.id.profile_business, R.id.profile_email, R.id.profile_address};
    static final String[] KEYS = {"name_of_owner", "business_name", "email", "address"};
    String customer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_profile_view_of_boss, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Profile");
        // An absent id reads as "", which is still sent as customer_id.
        customer_id = getSharedPreferences("Login", MODE_PRIVATE).getString("customer_id", "");

        findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept final so the reply handler reads back exactly the values that were sent,
                // not whatever the fields hold when the reply arrives.
                final JSONObject params = new JSONObject();
                try {
                    params.put("customer_id", customer_id);
                    for (int i = 0; i < FIELDS.length; i++) {
                        // Surrounding spaces are dropped, so "  Acme " is sent and later stored as
                        // "Acme".
                        params.put(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
                    }
                } catch (Exception e) {
                    // A failed put is only logged; the request is still sent with the keys put
                    // before it.
                    Log.e("profile", "" + e);
                }
                new FormPost(ProfileView_Of_Boss.this, update_customer_details, params) {
                    @Override
                    protected void onReply(JSONObject reply) throws Exception {
                        // Any status but "1" shows the server's message as an error and leaves the
                        // preferences and header unchanged.
                        if (reply.getString("status").equals("1")) {
                            SharedPreferences.Editor login = getSharedPreferences("Login", MODE_PRIVATE).edit();
                            for (String key : KEYS) {
                                login.putString(key, params.getString(key));
                            }
                            // commit writes at once, so screens that read Login afterwards see the
                            // new values.
                            login.commit();
                            ((TextView) findViewById(R.id.name)).setText(params.getString("name_of_owner"));
                            TastyToast.makeText(ProfileView_Of_Boss.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        } else {
                            TastyToast.makeText(ProfileView_Of_Boss.this, reply.getString("message"), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                }.execute();
            }
        });

        JSONObject params = new JSONObject();
        try {
            params.put("customer_id", customer_id);
        } catch (Exception e) {
            Log.e("profile", "" + e);
        }
        new FormPost(this, get_customer_details, params) {
            @Override
            protected void onReply(JSONObject reply) throws Exception {
                // With any other status the fields stay as the layout left them and no message is
                // shown.
                if (reply.getString("status").equals("1")) {
                    JSONObject data = reply.getJSONObject("data");
                    ((TextView) findViewById(R.id.profile_mobile)).setText(data.getString("mobile"));
                    for (int i = 0; i < FIELDS.length; i++) {
                        ((EditText) findViewById(FIELDS[i])).setText(data.getString(KEYS[i]));
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // finish removes this screen, so back from Home_page does not return here.
        startActivity(new Intent(this, Home_page.class));
        finish();
    }
}
