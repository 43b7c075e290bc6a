/*
 * Prefills the business name and current logo from the Business_logo preferences. It then posts
 * the name and logo id to microsite_logo, with the image under site_logo. Unlike the banner form,
 * every save needs a newly picked logo, even when a logo is already shown.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Changes the site's logo and business name (microsite_logo). The current ones come from
 * "Business_logo", which the catalogue wrote.
 */
public class Business_logo_change extends Catalogue_page {

    ImageView logo_image;
    EditText site_name;
    /**
     * Read once from the preferences. An empty string is sent when none was cached.
     */
    String logo_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.business_logo_change, "Business Logo");
        logo_image = findViewById(R.id.logo_image);
        site_name = findViewById(R.id.site_name);

        SharedPreferences pref = getSharedPreferences("Business_logo", MODE_PRIVATE);
        logo_id = pref.getString("logo_id", "");
        site_name.setText(pref.getString("site_name", ""));
        showImage(pref.getString("site_logo", ""), logo_image);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(logo_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text(site_name).isEmpty()) {
                    toast("Please enter business name");
                } else if (picked == null) {
                    toast("Please select logo");
                } else {
                    save("microsite_logo", params("company_id", company_id, "logo_id", logo_id,
                            "site_name", text(site_name)), "site_logo");
                }
            }
        });
    }
}
