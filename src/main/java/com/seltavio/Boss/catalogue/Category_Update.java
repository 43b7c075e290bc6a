/*
 * Edits a category whose values the list screen cached in Category_update. It posts the name and
 * description to update_microsite_category, or, after confirmation, the id pair to
 * delete_catalog_category. The shared catalogue form is reused with the price row hidden and a
 * delete button shown. Both requests carry the same micro_cat_id and company id, read when the
 * screen opens.
 */
package com.seltavio.Boss.catalogue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltavio.R;

/**
 * Updates or deletes the category that the catalogue's list stored in "Category_update"
 * (update_microsite_category, delete_catalog_category). A new image is optional.
 */
public class Category_Update extends Catalogue_page {

    ImageView item_image;
    EditText item_name, item_description;
    /**
     * cus_id falls back to the session company id when the list stored none. This works because
     * setUp has already read company_id.
     */
    String cat_micro_id, cus_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.catalogue_form, "Update Category");
        item_image = findViewById(R.id.item_image);
        item_name = findViewById(R.id.item_name);
        item_description = findViewById(R.id.item_description);
        item_name.setHint("Category name");
        // Hiding price_lin removes the price and discount inputs from view. This screen never
        // reads them.
        findViewById(R.id.price_lin).setVisibility(View.GONE);

        SharedPreferences pref = getSharedPreferences("Category_update", MODE_PRIVATE);
        cat_micro_id = pref.getString("cat_micro_id", "");
        cus_id = pref.getString("cus_id", company_id);
        item_name.setText(pref.getString("cat_name", ""));
        item_description.setText(pref.getString("cat_des", ""));
        showImage(pref.getString("cat_image", ""), item_image);

        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(item_image);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required. The category image is optional here.
                if (text(item_name).isEmpty()) {
                    toast("Please enter category name");
                } else {
                    // The image goes under the banner part, and only when one was picked.
                    // Otherwise the request is form-encoded with no file.
                    save("update_microsite_category", params("micro_cat_id", cat_micro_id, "company_id", cus_id,
                            "category", text(item_name), "description", text(item_description)), "banner");
                }
            }
        });
        View delete = findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting goes through the confirm dialog. On status "1" the base class returns
                // to the catalogue.
                confirmDelete("delete_catalog_category", params("micro_cat_id", cat_micro_id, "company_id", cus_id));
            }
        });
    }
}
