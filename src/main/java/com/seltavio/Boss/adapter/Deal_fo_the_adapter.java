/*
 * Shows a list of Deals_of_day_bean records as deals_list_item rows. Each row has a struck-through
 * original price, a discount badge (only when the percentage is not "0"), the after-discount
 * price, name, description and a remote image loaded by Picasso. Tapping a row's image stores that
 * deal's fields under "Deals_update" in shared preferences, opens Update_Deals_of_day and finishes
 * the hosting activity. The record travels only through those preference keys, because the intent
 * has no extras.
 */
package com.seltavio.Boss.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.Deals_of_day_bean;
import com.seltavio.Boss.catalogue.Update_Deals_of_day;
import com.seltavio.R;

import java.util.ArrayList;

public class Deal_fo_the_adapter  extends RecyclerView.Adapter<Deal_fo_the_adapter.MyViewHolder> {

    private ArrayList<Deals_of_day_bean> plist;
    AppCompatActivity ctx;

    public Deal_fo_the_adapter(AppCompatActivity ctx, ArrayList<Deals_of_day_bean> plist) {
        this.plist = plist;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deals_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Deals_of_day_bean pbean = plist.get(position);
        // This is the original price. The view holder constructor applies the strike-through once,
        // so it persists when rows are recycled.
        holder.price_text.setText(pbean.getPrice());

        // This is a string comparison, so only the exact text "0" hides the badge: "15" shows "15%
        // off", while "0.0" would still show "0.0% off". The percentage must not be null.
        if (pbean.getPercentage().equals("0")){
            // GONE also removes the badge's space. The else branch must set VISIBLE again, because
            // a recycled holder may have been hidden by an earlier row.
            holder.percentage_text.setVisibility(View.GONE);
        }else {
            holder.percentage_text.setVisibility(View.VISIBLE);
            holder.percentage_text.setText(pbean.getPercentage() + "% off");

        }
        holder.description_product_product.setText(pbean.getDescription());
        // A failed load shows the placeholder drawable, so no row is left with a blank image.
        Picasso.with(ctx)
                .load("https://catalog.example/webapi/uploads/"+pbean.getImage())
                .error(R.drawable.placeholder)
                .into(holder.image_view);
        holder.name_text.setText(pbean.getNameProduct());
        // The after-discount price is shown exactly as the bean supplies it; no arithmetic is done
        // here.
        holder.price_aftert_discount.setText(pbean.getFinal_price_after_discount());


        ////////Set on click listener in order to update any of the recored/////////

        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The deal is looked up again at click time, using the position captured when the
                // row was bound.
                Deals_of_day_bean dbl=plist.get(position);

                // The keys hold the ids, discount, percentage, price, image, name and description.
                // The after-discount price is not among them.
                SharedPreferences.Editor editor = ctx.getSharedPreferences("Deals_update", Context.MODE_PRIVATE).edit();
                editor.putString("Cust_id",dbl.getCustomer_id());
                editor.putString("deals_id",dbl.getDeals_of_the_day_id());
                editor.putString("discount_deal",dbl.getDiscount());
                editor.putString("price_deal",dbl.getPrice());
                editor.putString("image_deal",dbl.getImage());
                editor.putString("product_name",dbl.getNameProduct());
                editor.putString("percent",dbl.getPercentage());
                editor.putString("description",dbl.getDescription());
                // commit writes synchronously, so the values are saved before Update_Deals_of_day
                // starts.
                editor.commit();

                Intent i=new Intent(ctx,Update_Deals_of_day.class);
                ctx.startActivity(i);
                // Finishing closes this list, so returning from the update screen does not land
                // back on it.
                ctx.finish();

            }
        });

    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView price_text,percentage_text,dis_text;
        public ImageView image_view;
        public TextView name_text;
        public TextView price_aftert_discount,description_product_product;

        public MyViewHolder(View view) {
            super(view);
            price_text = (TextView) view.findViewById(R.id.price_text_1);
            // OR-ing in the strike-through flag keeps any paint flags the layout already set.
            price_text.setPaintFlags(price_text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            name_text = (TextView) view.findViewById(R.id.product__name_text);
            percentage_text= (TextView) view.findViewById(R.id.discount_percent_text);
            price_aftert_discount=(TextView)view.findViewById(R.id.price_aftert_discount);
            description_product_product = (TextView) view.findViewById(R.id.description_product_product);
        }
    }
}
