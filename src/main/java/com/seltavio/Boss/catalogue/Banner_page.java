/*
 * Fills the banner form from values cached in the Business_banner preferences. It posts the
 * heading, description and banner id to microsite_banner, with a newly picked image under the
 * banner part. The cached banner file name is read once when the screen opens. An image is
 * demanded only when that name is empty and nothing has been picked.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Sets the site's banner: image, heading and description (microsite_banner). The current banner
 * comes from "Business_banner", which the catalogue wrote; a new image is needed only when there
 * is none yet.
 */
public class Banner_page extends Catalogue_page {

    ImageView banner_image;
    EditText banner_heading, banner_description;
    /**
     * banner is the stored file name. An empty value means the site has no banner yet.
     */
    String banner_id, banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.banner_page, "Banner");
        banner_image = findViewById(R.id.banner_image);
        banner_heading = findViewById(R.id.banner_heading);
        banner_description = findViewById(R.id.banner_description);

        SharedPreferences pref = getSharedPreferences("Business_banner", MODE_PRIVATE);
        banner_id = pref.getString("banner_id", "");
        banner = pref.getString("banner", "");
        banner_heading.setText(pref.getString("heading", ""));
        banner_description.setText(pref.getString("description", ""));
        // showImage does nothing for an empty name, so a first-time banner leaves the view as laid
        // out.
        showImage(banner, banner_image);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(banner_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text(banner_heading).isEmpty()) {
                    toast("Please enter heading");
                } else if (picked == null && banner.isEmpty()) {
                    toast("Please select banner image");
                } else {
                    save("microsite_banner", params("company_id", company_id, "banner_id", banner_id,
                            "heading", text(banner_heading), "description", text(banner_description)), "banner");
                }
            }
        });
    }
}
