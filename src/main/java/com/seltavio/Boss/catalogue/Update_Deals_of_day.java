/*
 * Edits one deal of the day whose fields were stored in the "Deals_update" preferences. onCreate
 * fills the inherited catalogue form from those preferences and wires three controls. The pick
 * control replaces the image through pickImage. Submit runs priceError on name, price and
 * discount, then either toasts the error or calls save with the update_deals_of_the_day request.
 * Delete hands the delete_catalog_deals_of_the_day request to confirmDelete. Both requests
 * identify the deal by the stored deals_id and the company id.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Updates or deletes the deal that the catalogue's deals list stored in "Deals_update".
 * A new image is optional.
 */
public class Update_Deals_of_day extends Catalogue_page {

    ImageView item_image;
    EditText item_name, item_price, item_discount, item_description;
    String id, cust_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.catalogue_form, "Update Deal of the Day");
        item_image = findViewById(R.id.item_image);
        item_name = findViewById(R.id.item_name);
        item_price = findViewById(R.id.item_price);
        item_discount = findViewById(R.id.item_discount);
        item_description = findViewById(R.id.item_description);
        item_name.setHint("Product name");

        // Every field defaults to an empty string when nothing was stored, except the company. The
        // company falls back to the inherited company_id, so a missing Cust_id still sends this
        // page's own company.
        SharedPreferences pref = getSharedPreferences("Deals_update", MODE_PRIVATE);
        id = pref.getString("deals_id", "");
        cust_id = pref.getString("Cust_id", company_id);
        item_name.setText(pref.getString("product_name", ""));
        item_price.setText(pref.getString("price_deal", ""));
        item_discount.setText(pref.getString("discount_deal", ""));
        item_description.setText(pref.getString("description", ""));
        showImage(pref.getString("image_deal", ""), item_image);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(item_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty discount becomes "0" before both the price check and the save, so a
                // blank discount is never sent. For example, name "Tea", price "50" and a blank
                // discount are checked and saved with discount "0".
                String discount = text(item_discount).isEmpty() ? "0" : text(item_discount);
                String error = priceError(text(item_name), text(item_price), discount);
                if (error != null) {
                    toast(error);
                } else {
                    save("update_deals_of_the_day", params("deals_of_the_day_id", id, "company_id", cust_id, "product_name", text(item_name),
                            "price", text(item_price), "discount", discount, "description", text(item_description)), "image");
                }
            }
        });
        // The delete control is made visible here. It sends only the deal id and company, not any
        // edited field.
        View delete = findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete("delete_catalog_deals_of_the_day", params("deals_of_the_day_id", id, "company_id", cust_id));
            }
        });
    }
}
