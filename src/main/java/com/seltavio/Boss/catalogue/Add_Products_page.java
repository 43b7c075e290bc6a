/*
 * Collects a product's name, price, discount, description and image, and posts them as a multipart
 * request to add_microsite_product, with the name under pro_name. Text checks come before the
 * image check. A successful reply sends the user back to the catalogue.
 */
package com.seltavio.Boss.catalogue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Adds a product to the catalogue: name, price, discount (an amount off the price), description and
 * image (add_microsite_product). The server works out the percentage off and the price after discount.
 */
public class Add_Products_page extends Catalogue_page {

    ImageView item_image;
    EditText item_name, item_price, item_discount, item_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.catalogue_form, "Add Product");
        item_image = findViewById(R.id.item_image);
        item_name = findViewById(R.id.item_name);
        item_price = findViewById(R.id.item_price);
        item_discount = findViewById(R.id.item_discount);
        item_description = findViewById(R.id.item_description);
        item_name.setHint("Product name");

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(item_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank discount input is replaced by "0". Example: price "50" with no discount is
                // checked and posted with discount "0".
                String discount = text(item_discount).isEmpty() ? "0" : text(item_discount);
                String error = priceError(text(item_name), text(item_price), discount);
                if (error != null) {
                    toast(error);
                } else if (picked == null) {
                    toast("Please select image");
                } else {
                    save("add_microsite_product", params("company_id", company_id, "pro_name", text(item_name), "price", text(item_price),
                            "discount", discount, "description", text(item_description)), "image");
                }
            }
        });
    }
}
