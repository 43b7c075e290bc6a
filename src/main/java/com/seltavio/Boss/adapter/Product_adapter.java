/*
 * Shows a list of Products_bean records as catalogue_list_item rows, with name, description, a
 * struck-through list price, the after-discount price, an optional "% off" badge and an image
 * loaded by Picasso. Tapping a row's image copies that product's fields into the "Product_update"
 * preferences file, launches Products_Update and finishes the hosting activity. The intent carries
 * no extras, so the preference keys are the only way the selection reaches that screen.
 */
package com.seltavio.Boss.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.Products_bean;
import com.seltavio.Boss.catalogue.Products_Update;
import com.seltavio.R;

import java.util.ArrayList;

public class Product_adapter extends RecyclerView.Adapter<Product_adapter.MyViewHolder> {
    public static final String TAG = Product_adapter.class.getSimpleName();
    private ArrayList<Products_bean> plist;
    AppCompatActivity ctx;

    /**
     * The list is kept by reference, and getItemCount reports its current size.
     */
    public Product_adapter(AppCompatActivity ctx, ArrayList<Products_bean> plist) {
        this.plist = plist;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catalogue_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Products_bean pbean = plist.get(position);

        holder.name.setText(pbean.getProduct_name());
        holder.description.setText(pbean.getProduct_description());
        // The list price is struck through by the holder's paint flag, and the after-discount
        // price appears beside it unchanged.
        holder.price_product.setText(pbean.getProduct_price());
        holder.final_price.setText(pbean.getFinal_price_after_discount());
        Log.d(TAG, "onBindViewHolder: Final Price "+pbean.getFinal_price_after_discount());

        // The badge is hidden only when the percentage text is exactly "0". For example, "20"
        // shows "20% off". The value must not be null, since equals is called on it.
        if (pbean.getDiscountPercentage().equals("0")){
            holder.desc_percent_text.setVisibility(View.GONE);
        }else {
            // VISIBLE is set explicitly because a recycled holder may still be hidden from a
            // zero-discount row.
            holder.desc_percent_text.setVisibility(View.VISIBLE);
            holder.desc_percent_text.setText(pbean.getDiscountPercentage()+"% off");

        }

        Log.e("PRODUCTTT NAMEEEd","onBindViewHolder: "+pbean.getProduct_name()+"DESCRIPTIONNN"+pbean.getProduct_description()+"PRICEEEE"+pbean.getProduct_price());

        // The product image name is appended to the uploads path, and the placeholder is shown if
        // the load fails.
        Picasso.with(ctx)
                .load("https://catalog.example/webapi/uploads/" + pbean.getProduct_image())
                .error(R.drawable.placeholder)
                .into(holder.image_view);


        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The product is read again at click time, using the position captured when
                    // the row was bound.
                    Products_bean pro_list=plist.get(position);

                    // The stored fields are the ids, description, discount amount, price, name and
                    // image. Neither the percentage nor the final price is saved.
                    SharedPreferences.Editor editor = ctx.getSharedPreferences("Product_update", Context.MODE_PRIVATE).edit();
                    editor.putString("pro_cust_id",pro_list.getCustomer_id());
                    editor.putString("pro_micro_id",pro_list.getMicro_pro_id());
                    editor.putString("pro_des",pro_list.getProduct_description());
                    editor.putString("pro_disc",pro_list.getProduct_discount());
                    editor.putString("pro_price",pro_list.getProduct_price());
                    editor.putString("pro_name",pro_list.getProduct_name());
                    editor.putString("pro_image",pro_list.getProduct_image());
                    // commit finishes writing before Products_Update starts, so that screen reads
                    // the values just stored.
                    editor.commit();


                    Intent i=new Intent(ctx,Products_Update .class);
                    ctx.startActivity(i);
                    // Finishing this activity means returning from the update screen does not show
                    // this stale list.
                    ctx.finish();

            }
        });


    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, price_product,final_price,desc_percent_text;
        public TextView product_description;
        public TextView description;
        public ImageView image_view;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            description = (TextView) view.findViewById(R.id.description);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            price_product = (TextView) view.findViewById(R.id.price_product);
            // The strike-through flag is added once per inflated view, keeping existing flags, and
            // stays in place across rebinds.
            price_product.setPaintFlags(price_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            final_price = (TextView) view.findViewById(R.id.price_aftert_discount);
            desc_percent_text = (TextView) view.findViewById(R.id.discount_percent_text);
            // This is looked up but never filled in binding. The visible description text goes to
            // the view with id description.
            product_description = (TextView) view.findViewById(R.id.description_product_product);
        }
    }
}
