/*
 * Adds the home content to the base page's drawer, shows the stored name, and wires each home
 * button to its screen. It then fetches recent activity for emp_idd with Retrofit. On status "1"
 * it binds a RecentAdapter; any other reply, a null body or a failed call shows the empty label
 * instead. Tapping an item passes that item's details to RecentActivityEmp as intent extras.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.attendance.Make_Attendance;
import com.seltavio.Employee.attendance.SignInAttendanceActvity;
import com.seltavio.Employee.emp_bean.RecenntsResp;
import com.seltavio.R;
import com.seltavio.accounts.AccountActivityEmp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The employee's home screen: the buttons to the employee's screens and the recent activity
 * (recent_activity_by_emp); an item opens its comment thread in RecentActivityEmp.
 */
public class Team_Home_page_new extends Navigation_base_page_emp {
    RecyclerView recent_list;
    TextView recent_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_team_home_page, null, false);
        mDrawer_tech.addView(contentView, 0);
        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        TextView name = findViewById(R.id.emp_name);
        // This is the name saved at login or by a profile save, or empty when none is stored.
        name.setText(login.getString("name", ""));

        // attendance
        findViewById(R.id.home_attendance).setOnClickListener(v -> startActivity(new Intent(this, Make_Attendance.class)));
        findViewById(R.id.home_check_in).setOnClickListener(v -> startActivity(new Intent(this, SignInAttendanceActvity.class)));
        // cash ledger
        findViewById(R.id.home_accounts).setOnClickListener(v -> startActivity(new Intent(this, AccountActivityEmp.class)));
        // customer database
        findViewById(R.id.home_customers).setOnClickListener(v -> startActivity(new Intent(this, CustomerDatabaseLIst.class)));
        // daily report
        findViewById(R.id.home_daily_report).setOnClickListener(v -> startActivity(new Intent(this, Daily_Report_emp_list.class)));
        // tasks
        findViewById(R.id.home_tasks).setOnClickListener(v -> startActivity(new Intent(this, Home_Task.class)));

        // more
        findViewById(R.id.home_more).setOnClickListener(v -> startActivity(new Intent(this, MoreHomeActivityEmp.class)));
        findViewById(R.id.home_more_sections).setOnClickListener(v -> startActivity(new Intent(this, EmpMoreActivity.class)));

        // recent activity
        recent_list = findViewById(R.id.recent_list);
        recent_list.setLayoutManager(new LinearLayoutManager(this));
        recent_empty = findViewById(R.id.recent_empty);
        // The client is built each time this screen is created. Retrofit requires the base URL to
        // end with a slash so the relative endpoints resolve under it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        retrofit.create(DailyInterface.class).recent_activity_by_emp(emp_idd).enqueue(new Callback<RecenntsResp>() {
            @Override
            public void onResponse(Call<RecenntsResp> call, Response<RecenntsResp> response) {
                RecenntsResp body = response.body();
                // A null body, as on a non-2xx response, or any status other than "1" counts as
                // nothing to show.
                boolean any = body != null && "1".equals(body.getStatus());
                recent_empty.setVisibility(any ? View.GONE : View.VISIBLE);
                if (any) {
                    // The adapter is set only on success. Otherwise the list has no adapter and
                    // shows no rows.
                    recent_list.setAdapter(new RecentAdapter(body.getData()));
                }
            }

            @Override
            public void onFailure(Call<RecenntsResp> call, Throwable t) {
                recent_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.Holder> {
        final List<RecenntsResp> items;

        RecentAdapter(List<RecenntsResp> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_item_emp, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final RecenntsResp item = items.get(position);
            String kind = item.getType();
            // Maps the server's type codes to labels: "Sign" becomes Attendance, "Check" becomes
            // Check in / out and "Daily" becomes Daily Report. Any other type is shown as it
            // arrives.
            holder.kind.setText(kind.equals("Sign") ? "Attendance" : kind.equals("Check") ? "Check in / out"
                    : kind.equals("Daily") ? "Daily Report" : kind);
            holder.desc.setText(item.getDescription());
            // Joins date and time with a space, then trims the result so an empty part leaves no
            // stray space. For example, date "" and time "10:30" give "10:30".
            holder.date.setText((item.getDate() + " " + item.getTime()).trim());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Team_Home_page_new.this, RecentActivityEmp.class);
                    // The raw type code goes under "key" rather than the shown label, and the date
                    // goes under "data".
                    intent.putExtra("key", item.getType());
                    intent.putExtra("click_id", item.getId());
                    intent.putExtra("emp_id", item.getEmpId());
                    intent.putExtra("company_id", item.getCompanyId());
                    intent.putExtra("data", item.getDate());
                    intent.putExtra("emp_name", item.getEmpName());
                    intent.putExtra("desc", item.getDescription());
                    intent.putExtra("given_date", item.getGivenDate());
                    intent.putExtra("complelet_date", item.getCompleteDate());
                    intent.putExtra("complelet_time", item.getCompleteTime());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView kind, desc, date;

            /**
             * The three views are looked up once per holder, so binding only has to set text.
             */
            Holder(@NonNull View itemView) {
                super(itemView);
                kind = itemView.findViewById(R.id.recent_kind);
                desc = itemView.findViewById(R.id.recent_desc);
                date = itemView.findViewById(R.id.recent_date);
            }
        }
    }
}
