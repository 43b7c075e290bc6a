/*
 * Shows one button for each social network the business has a live link for. LINKS, KEYS and FLAGS
 * are parallel arrays. For each row of the get_social reply and each index i, view LINKS[i] is
 * shown and bound to link KEYS[i] when that link is non-empty and FLAGS[i] is not "0". The empty
 * message appears only when no link qualifies in any row.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The social links of the team member's business (get_social, as its catalogue site keeps
 * them); each one shown opens its page.
 */
public class FollowUsEmp extends Navigation_base_page_emp {

    /**
     * The order must match KEYS and FLAGS, because index i refers to the same network in all three
     * arrays.
     */
    static final int[] LINKS = {R.id.follow_facebook, R.id.follow_twitter, R.id.follow_google, R.id.follow_linkedin};
    static final String[] KEYS = {"facebook", "twitter", "google", "linked_in"};
    /** "0" when the link was removed. */
    static final String[] FLAGS = {"fb_delete", "twitter_delete", "google_delete", "linkedin_delete"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_follow_us_emp, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Follow Us");

        String company_id = getSharedPreferences("Employee_Login", MODE_PRIVATE).getString("company_id", "");
        new EmpPost(this, BaseUrl.get_social, Edit_Profile.params("company_id", company_id)) {
            @Override
            protected void onReply(JSONObject reply) throws Exception {
                boolean any = false;
                if (reply.getString("status").equals("1")) {
                    JSONArray data = reply.getJSONArray("data");
                    for (int row = 0; row < data.length(); row++) {
                        for (int i = 0; i < LINKS.length; i++) {
                            // Every row must carry all four link keys and all four flags. If one
                            // is missing, the exception goes to EmpPost's log, and the empty view
                            // keeps its layout visibility.
                            final String link = data.getJSONObject(row).getString(KEYS[i]);
                            // For example, a non-empty facebook link with fb_delete "1" shows the
                            // button. With fb_delete "0" the button stays as laid out, even though
                            // a link is present.
                            if (!link.isEmpty() && !data.getJSONObject(row).getString(FLAGS[i]).equals("0")) {
                                any = true;
                                // When several rows qualify, a later row rebinds the same view, so
                                // the last qualifying row's link is the one opened.
                                View view = findViewById(LINKS[i]);
                                view.setVisibility(View.VISIBLE);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // link is final, so each listener keeps the link value
                                        // from its own row and index.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                    }
                                });
                            }
                        }
                    }
                }
                // Runs only when the whole reply parsed. Any status other than "1" also lands here
                // with any still false.
                findViewById(R.id.follow_empty).setVisibility(any ? View.GONE : View.VISIBLE);
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }
}
