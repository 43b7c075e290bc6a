/*
 * Loads the company's social record through get_social and shows each of four links that is not
 * flagged as removed. The shown values and the social id are cached in Social_link. Saving posts
 * all four fields together to microsite_social_link. Each field's delete icon posts that one
 * link's key to delete_microsite_social_link after confirmation. The social id starts empty and
 * only loaded() fills it, so save and delete send the id from the last successful load.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The site's social links (Facebook, Twitter, LinkedIn, Google). It reads the saved ones
 * (get_social) into "Social_link", saves all four (microsite_social_link) and removes one
 * (delete_microsite_social_link), after which the site says the link is not available.
 */
public class Microsite_social_link extends Catalogue_page {

    EditText facebook_link, twitter_link, linkedin_link, google_link;
    /**
     * Stays empty when the company has no record or the load fails.
     */
    String social_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the SOCIAL_LINK preference, with Social Links as the fallback.
        setUp(R.layout.microsite_social_link, getSharedPreferences("SOCIAL_LINK", MODE_PRIVATE).getString("social_link", "Social Links"));
        facebook_link = findViewById(R.id.facebook_link);
        twitter_link = findViewById(R.id.twitter_link);
        linkedin_link = findViewById(R.id.linkedin_link);
        google_link = findViewById(R.id.google_link);
        load("get_social");

        // The second argument is the key the server uses for each link. linked_in differs from the
        // view's name.
        onDelete(R.id.delete_facebook, "facebook", facebook_link);
        onDelete(R.id.delete_twitter, "twitter", twitter_link);
        onDelete(R.id.delete_linkedin, "linked_in", linkedin_link);
        onDelete(R.id.delete_google, "google", google_link);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one non-blank link. Blank ones are still posted as empty
                // strings.
                if (text(facebook_link).isEmpty() && text(twitter_link).isEmpty() && text(linkedin_link).isEmpty()
                        && text(google_link).isEmpty()) {
                    toast("Please enter at least one link");
                } else {
                    save("microsite_social_link", params("company_id", company_id, "social_id", social_id,
                            "facebook", text(facebook_link), "twitter", text(twitter_link),
                            "linked_in", text(linkedin_link), "google", text(google_link)), null);
                }
            }
        });
    }

    /**
     * Wires one delete icon. An empty field shows an info toast instead of the confirm dialog, so
     * only a link that is shown can be deleted.
     */
    private void onDelete(int icon, final String link, final EditText field) {
        findViewById(icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text(field).isEmpty()) {
                    TastyToast.makeText(Microsite_social_link.this, "Link is not available", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                } else {
                    confirmDelete("delete_microsite_social_link", params("company_id", company_id,
                            "social_id", social_id, "link", link));
                }
            }
        });
    }

    @Override
    void loaded(JSONObject row) throws JSONException {
        social_id = row.getString("social_id");
        // All four values and the id go into one editor and are written by the single commit
        // below. A JSON error partway through therefore leaves the cache unchanged.
        SharedPreferences.Editor edit = getSharedPreferences("Social_link", MODE_PRIVATE).edit();
        edit.putString("social_id", social_id);
        show(row, "facebook", "fb_delete", facebook_link, edit);
        show(row, "twitter", "twitter_delete", twitter_link, edit);
        show(row, "linked_in", "linkedin_delete", linkedin_link, edit);
        show(row, "google", "google_delete", google_link, edit);
        edit.commit();
    }

    /** Shows a link that is not removed, and keeps it in "Social_link". */
    private void show(JSONObject row, String link, String deleted, EditText field, SharedPreferences.Editor edit)
            throws JSONException {
        // A delete flag of "0" treats the link as removed and shows it empty. Any other flag shows
        // the stored link. Example: fb_delete "0" blanks the first field even when its value is
        // filled.
        String value = row.getString(deleted).equals("0") ? "" : row.getString(link);
        field.setText(value);
        edit.putString(link, value);
    }
}
