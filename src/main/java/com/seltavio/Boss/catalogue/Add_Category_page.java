/*
 * Reuses the shared catalogue form for categories, with the price row hidden and the name hint
 * changed. On submit it checks that a name was typed and an image picked. It then calls save with
 * the endpoint name, the company id, the name and description, and "banner".
 */
package com.seltavio.Boss.catalogue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Adds a category to the catalogue: name, description and image (add_microsite_category).
 */
public class Add_Category_page extends Catalogue_page {

    ImageView item_image;
    EditText item_name, item_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.catalogue_form, "Add Category");
        item_image = findViewById(R.id.item_image);
        item_name = findViewById(R.id.item_name);
        item_description = findViewById(R.id.item_description);
        item_name.setHint("Category name");
        // Categories carry no price, so the price row of the shared form is hidden.
        findViewById(R.id.price_lin).setVisibility(View.GONE);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(item_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the image, so one tap shows at most one toast. The
                // description is never checked and may be empty.
                if (text(item_name).isEmpty()) {
                    toast("Please enter category name");
                } else if (picked == null) {
                    toast("Please select image");
                } else {
                    // The params arguments alternate key and value: company_id, category and
                    // description.
                    save("add_microsite_category", params("company_id", company_id, "category", text(item_name),
                            "description", text(item_description)), "banner");
                }
            }
        });
    }
}
