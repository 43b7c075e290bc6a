/*
 * Shows a horizontal list of six fixed plan cards built from string resources. onCreate creates
 * the list, hands that same instance to PlansAdapter, attaches the adapter, and then LoadPlans
 * fills the list. Because this happens before the first layout pass, the cards appear without any
 * notify call. Adding items later would need the adapter to be notified.
 */
package com.seltavio.Boss.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavio.Boss.bean.Planss;
import com.seltavio.R;

import java.util.ArrayList;
import java.util.List;

public class PackagesActivity extends AppCompatActivity {
    RecyclerView planRecyclerviw;
    PlansAdapter plansAdapter;
    List<Planss> planssesLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);
        planRecyclerviw = findViewById(R.id.pendtask_rView);

        planssesLoad=new ArrayList<>();
        // HORIZONTAL with reverse false lays the cards left to right in the order they were added.
        planRecyclerviw.setLayoutManager(new LinearLayoutManager(PackagesActivity.this,LinearLayoutManager.HORIZONTAL,false));
        plansAdapter=new PlansAdapter(planssesLoad);
        planRecyclerviw.setAdapter(plansAdapter);

      LoadPlans();
    }

    /**
     * Keeps a reference to the activity's list rather than a copy, so entries added through
     * planssesLoad are the ones it shows.
     */
    class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.MyViewHolder> {
        List<Planss> planssList;

        public PlansAdapter(List<Planss> planssList) {
            this.planssList = planssList;
        }

        @Override
        public PlansAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_view_items, parent, false);
            return new PlansAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PlansAdapter.MyViewHolder holder, int position) {

            // position is between zero and getItemCount minus one, so get cannot go out of range.
            Planss planss = planssList.get(position);
            holder.txtYear.setText(planss.getpType());
            holder.txtPrice.setText(planss.getpPrice());
            holder.txtDesc.setText(planss.getpDesc());

            holder.txtBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }


        @Override
        public int getItemCount() {
            return planssList.size();
        }

        /**
         * Looks up each item view once per inflated card, so rebinding a recycled card only sets
         * text.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            TextView txtYear, txtPrice,txtDesc,txtBuy;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.card_viewww);
                txtYear = itemView.findViewById(R.id.duration);
                txtPrice = itemView.findViewById(R.id.price);
                txtDesc = itemView.findViewById(R.id.descr);
                txtBuy=itemView.findViewById(R.id.buy);

            }
        }
    }

    /**
     * Adds six entries in display order: three labelled with month_1 and three with
     * billed_annually, each with its own price and description resources and a distinct last
     * argument from "1" to "6".
     */
    private void LoadPlans() {
        Planss planss = new Planss("", getString(R.string.month_1), getString(R.string._300),getString(R.string.one_month_300), "Buy","1");
        planssesLoad.add(planss);

        Planss planss1 = new Planss("", getString(R.string.month_1), getString(R.string._600),getString(R.string.one_month_600), "Buy","2");
        planssesLoad.add(planss1);

        Planss planss2 = new Planss("", getString(R.string.month_1), getString(R.string._1200),getString(R.string.one_month_1200), "Buy","3");
        planssesLoad.add(planss2);

        Planss planss3 = new Planss("", getString(R.string.billed_annually), getString(R.string._208),getString(R.string.bill_annually_208), "Buy","4");
        planssesLoad.add(planss3);

        Planss planss4 = new Planss("", getString(R.string.billed_annually), getString(R.string._416),getString(R.string.bill_annually_416), "Buy","5");
        planssesLoad.add(planss4);

        Planss planss5 = new Planss("", getString(R.string.billed_annually), getString(R.string._834),getString(R.string.bill_annually_834), "Buy","6");
        planssesLoad.add(planss5);
    }
}
