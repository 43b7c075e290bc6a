/*
 * Shows a list of Category_bean records as rows of the category_list_item_new layout, filling in
 * the name, the description and a remote image that Picasso loads. Tapping a row's image copies
 * that record's fields into the "Category_update" shared preferences file, then starts
 * Category_Update and finishes the hosting activity. The intent carries no extras, so the selected
 * record reaches the next screen only through those preference keys.
 */
package com.seltavio.Boss.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.Category_bean;
import com.seltavio.Boss.catalogue.Category_Update;
import com.seltavio.R;

import java.util.ArrayList;

public class Category_adapter extends RecyclerView.Adapter<Category_adapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference. Rows and getItemCount reflect whatever it holds once
     * the adapter is notified of changes.
     */
    private ArrayList<Category_bean> plist;
    /**
     * This activity is the context for Picasso, the launcher of the update screen and the activity
     * that gets finished, so it must be the screen hosting this list.
     */
    AppCompatActivity ctx;

    Context context;
    Dialog dialog;
    Activity activity;

    public Category_adapter(AppCompatActivity ctx, ArrayList<Category_bean> plist) {
        this.plist = plist;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // lets the layout's size attributes apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_item_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Category_bean pbean = plist.get(position);

        holder.name.setText(pbean.getCat_name());
        holder.description.setText(pbean.getCat_des());



        // The stored image name is appended to the fixed uploads path. If loading fails, the
        // placeholder drawable is shown instead.
        Picasso.with(ctx)
                .load("https://catalog.example/webapi/uploads/"+pbean.getCat_image())
                .error(R.drawable.placeholder)
                .into(holder.image_view);



        ///////Set on Click listener in order to update any record/////

        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again when the image is tapped, using the position captured
                // when the row was bound.
                Category_bean cbl=plist.get(position);

                SharedPreferences.Editor editor = ctx.getSharedPreferences("Category_update", Context.MODE_PRIVATE).edit();
                editor.putString("cat_name",cbl.getCat_name());
                editor.putString("cat_des",cbl.getCat_des());
                editor.putString("cat_image",cbl.getCat_image());
                editor.putString("cat_micro_id",cbl.getMicro_cat_id());
                editor.putString("cus_id",cbl.getCustomer_id());
                // commit writes synchronously, so the keys are already on disk before
                // Category_Update starts and reads them.
                editor.commit();

                Intent i=new Intent(ctx,Category_Update.class);
                ctx.startActivity(i);
                // Finishing removes this list from the back stack, so leaving the update screen
                // does not return to this list.
                ctx.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,description;
        public ImageView image_view;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            description = (TextView) view.findViewById(R.id.description);
            image_view = (ImageView) view.findViewById(R.id.image_view);


        }
    }
}
