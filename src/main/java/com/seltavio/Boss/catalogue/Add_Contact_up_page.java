/*
 * Loads the company's saved contact record into three fields when the screen opens, and posts the
 * edited fields back. The contact id is the add-or-update switch. It starts empty, and load()
 * fills it through loaded() when a record exists. The submit handler picks add_contact_us while
 * the id is still empty and update_contact_us otherwise.
 */
package com.seltavio.Boss.catalogue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.seltavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The site's contact details: address, mobile number and email. It reads the saved ones
 * (get_microsite_contact_us_list) and saves with add_contact_us the first time, update_contact_us
 * after.
 */
public class Add_Contact_up_page extends Catalogue_page {

    EditText contact_address, contact_mobile, contact_email;
    /**
     * Empty until loaded() sets it. On an add, the empty id is still sent as contact_id.
     */
    String contact_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the CONTACT_US preference, and falls back to Contact Us when none
        // is stored.
        setUp(R.layout.add_contact_up_page, getSharedPreferences("CONTACT_US", MODE_PRIVATE).getString("contact_us", "Contact Us"));
        contact_address = findViewById(R.id.contact_address);
        contact_mobile = findViewById(R.id.contact_mobile);
        contact_email = findViewById(R.id.contact_email);
        load("get_microsite_contact_us_list");

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address and mobile are required. Email may be blank, and it is then posted as an
                // empty string.
                if (text(contact_address).isEmpty()) {
                    toast("Please enter address");
                } else if (text(contact_mobile).isEmpty()) {
                    toast("Please enter mobile number");
                } else {
                    save(contact_id.isEmpty() ? "add_contact_us" : "update_contact_us", params("company_id", company_id,
                            "contact_id", contact_id, "address", text(contact_address), "mobile", text(contact_mobile),
                            "email", text(contact_email)), null);
                }
            }
        });
    }

    @Override
    void loaded(JSONObject row) throws JSONException {
        // getString throws when a key is missing, and load() catches and logs that. Fields set
        // before the missing key keep their new values, and the rest stay as they were.
        contact_id = row.getString("contact_id");
        contact_address.setText(row.getString("address"));
        contact_mobile.setText(row.getString("mobile"));
        contact_email.setText(row.getString("email"));
    }
}
