/*
 * Edits a product cached by the product list in Product_update, prefilling name, price, discount,
 * description and image. Submitting runs the shared price checks and posts to
 * update_microsite_product, with a new image only when one was picked. The delete button, made
 * visible here, posts to delete_catalog_product after confirmation. Both requests use the id pair
 * read when the screen opens.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Updates or deletes the product that the catalogue's product list stored in "Product_update".
 * A new image is optional.
 */
public class Products_Update extends Catalogue_page {

    ImageView item_image;
    EditText item_name, item_price, item_discount, item_description;
    /**
     * id is the product id. cust_id falls back to the session company id, which setUp has already
     * read.
     */
    String id, cust_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.catalogue_form, "Update Product");
        item_image = findViewById(R.id.item_image);
        item_name = findViewById(R.id.item_name);
        item_price = findViewById(R.id.item_price);
        item_discount = findViewById(R.id.item_discount);
        item_description = findViewById(R.id.item_description);
        item_name.setHint("Product name");

        SharedPreferences pref = getSharedPreferences("Product_update", MODE_PRIVATE);
        id = pref.getString("pro_micro_id", "");
        cust_id = pref.getString("pro_cust_id", company_id);
        item_name.setText(pref.getString("pro_name", ""));
        item_price.setText(pref.getString("pro_price", ""));
        // The cached discount is shown as stored. A blank one is turned into "0" only on submit.
        item_discount.setText(pref.getString("pro_disc", ""));
        item_description.setText(pref.getString("pro_des", ""));
        showImage(pref.getString("pro_image", ""), item_image);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(item_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String discount = text(item_discount).isEmpty() ? "0" : text(item_discount);
                // Example: price "100" with discount "120" fails with the discount message, and
                // discount "abc" fails with the valid-price message.
                String error = priceError(text(item_name), text(item_price), discount);
                if (error != null) {
                    toast(error);
                } else {
                    // Unlike adding, there is no image check. Without a pick, save() sends a
                    // form-encoded request with no image part.
                    save("update_microsite_product", params("micro_pro_id", id, "company_id", cust_id, "pro_name", text(item_name),
                            "price", text(item_price), "discount", discount, "description", text(item_description)), "image");
                }
            }
        });
        View delete = findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same product id and company id as the update, but only after the
                // dialog's yes button.
                confirmDelete("delete_catalog_product", params("micro_pro_id", id, "company_id", cust_id));
            }
        });
    }
}
