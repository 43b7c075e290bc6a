/*
 * The boss's landing screen. On create it copies the company and customer ids from the "Login"
 * preferences, wires the shortcut tiles, then starts two loads: the team list via post and
 * FormPost, and the recent activity via Retrofit. Several tiles also rewrite the "getId"
 * preferences before starting their screen. Each reply refills an in-memory list, toggles an
 * empty-state view and refreshes its RecyclerView. Replies to post go through one onReply that
 * branches on the endpoint; a successful add-member reply triggers a reload of the team.
 */
package com.seltavio.Boss.navigation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.bean.RecentsBossResp;
import com.seltavio.Boss.bean.RecentsDatsBoss;
import com.seltavio.Boss.bean.RecentsParaBoss;
import com.seltavio.Boss.catalogue.MicroSite_Home;
import com.seltavio.Boss.home.Customer_data_base_Report;
import com.seltavio.Boss.home.Daily_Report_page;
import com.seltavio.Boss.home.Employee_Home;
import com.seltavio.Boss.home.Task_Home_page_new;
import com.seltavio.Boss.home.AttendancePackage.BossAttendanceActivity;
import com.seltavio.Boss.home.Attendance_page;
import com.seltavio.R;
import com.seltavio.accounts.AccountActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The boss's home: the business, the team (a tap opens the member's page, the add icon adds a
 * member) and the recent activity of the company (a tap opens the entry's comments). Writes
 * CREATE_COMPANY from what the login stored, which the boss screens read.
 */
public class Home_page extends Navigation_base_page {

    RecyclerView team_list, recent_list;
    TextView team_empty, recent_empty;
    /**
     * Team rows exactly as the server returns them; they are read with optString, so a missing key
     * shows as empty text.
     */
    List<JSONObject> team = new ArrayList<>();
    /** Date headers (String) and the entries of each date (RecentsParaBoss). */
    List<Object> recents = new ArrayList<>();
    /**
     * Read once in onCreate and then added to every request that post sends.
     */
    String company_id, customer_id;
    /**
     * Holds the most recently opened add-member dialog; field() and the success branch of onReply
     * both act on it.
     */
    Dialog add_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_home_page, null, false);
        mDrawer_tech.addView(contentView, 0);

        SharedPreferences login = getSharedPreferences("Login", MODE_PRIVATE);
        company_id = login.getString("company_id", "");
        customer_id = login.getString("customer_id", "");
        // commit writes synchronously, so the ids are stored before any tile starts a screen; they
        // are empty strings if the login data lacked them.
        getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).edit()
                .putString("company_id", company_id)
                .putString("customer_id", customer_id)
                .commit();

        Myheadings.setText(login.getString("business_name", ""));
        TextView business = findViewById(R.id.business_name);
        business.setText(login.getString("business_name", ""));

        findViewById(R.id.home_packages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home_page.this, PackagesActivity.class));
            }
        });
        findViewById(R.id.home_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home_page.this, About_us_boss.class));
                // Unlike Packages, About finishes this screen, so back from About does not return
                // here.
                finish();
            }
        });

        // cash ledger
        findViewById(R.id.home_accounts).setOnClickListener(v -> startActivity(new Intent(this, AccountActivity.class)));
        // customer database
        findViewById(R.id.home_customers).setOnClickListener(v -> startActivity(new Intent(this, Customer_data_base_Report.class)));
        // catalogue (works on the CREATE_COMPANY company written above)
        findViewById(R.id.home_catalogue).setOnClickListener(v -> startActivity(new Intent(this, MicroSite_Home.class)));
        // team attendance: the two tabs of the whole company, and the attendance page
        findViewById(R.id.home_attendance).setOnClickListener(v -> {
            // Written with commit before startActivity, so the next screen finds "atten" and an
            // empty empid, replacing any values left earlier.
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "atten").putString("empid", "").commit();
            startActivity(new Intent(this, BossAttendanceActivity.class));
        });
        findViewById(R.id.home_attendance_page).setOnClickListener(v -> {
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "atten").putString("empid", "").commit();
            startActivity(new Intent(this, Attendance_page.class));
            finish();
        });
        // daily reports of the whole team
        findViewById(R.id.home_daily_reports).setOnClickListener(v -> {
            // clear removes every "getId" value, whereas the other tiles overwrite key and empid.
            getSharedPreferences("getId", MODE_PRIVATE).edit().clear().commit();
            startActivity(new Intent(this, Daily_Report_page.class));
        });

        // tasks: the whole team's
        findViewById(R.id.home_tasks).setOnClickListener(v -> {
            // Key "task" with an empty empid is what Task_Home_page_new's pages are given for the
            // whole team.
            getSharedPreferences("getId", MODE_PRIVATE).edit().putString("key", "task").putString("empid", "").commit();
            startActivity(new Intent(this, Task_Home_page_new.class));
        });

        team_list = findViewById(R.id.team_list);
        team_empty = findViewById(R.id.team_empty);
        team_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives; it reports zero rows until onReply
        // fills team.
        team_list.setAdapter(new TeamAdapter());

        Add_emp.setVisibility(View.VISIBLE);
        Add_emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemberDialog();
            }
        });

        // Starts with empty params, so the request carries only the customer_id and company_id
        // that post adds.
        post(get_team_list_by_boss, new JSONObject());

        recent_list = findViewById(R.id.recent_list);
        recent_empty = findViewById(R.id.recent_empty);
        recent_list.setLayoutManager(new LinearLayoutManager(this));
        recent_list.setAdapter(new RecentAdapter());
        loadRecents();
    }

    void loadRecents() {
        // Builds a new Retrofit client on every call, pointed at URLS, and asks the interface for
        // the company's recent activity.
        Call<RecentsBossResp> call = new Retrofit.Builder()
                .baseUrl(URLS)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(DailyInterface.class).recent_activity_by_boss(company_id);
        call.enqueue(new Callback<RecentsBossResp>() {
            @Override
            public void onResponse(Call<RecentsBossResp> call, Response<RecentsBossResp> response) {
                // Cleared first so a reload never duplicates rows; a null body or a status other
                // than "1" leaves the list empty and shows the empty view.
                recents.clear();
                RecentsBossResp reply = response.body();
                if (reply != null && "1".equals(reply.getStatus())) {
                    // Flattens days into one list, each date followed by its entries. For example,
                    // two days with 2 and 1 entries give [date1, e, e, date2, e], five rows. A day
                    // with null activity still adds its header.
                    for (RecentsDatsBoss day : reply.getData()) {
                        recents.add(day.getDate());
                        if (day.getActivity() != null) {
                            recents.addAll(day.getActivity());
                        }
                    }
                }
                recent_empty.setVisibility(recents.isEmpty() ? View.VISIBLE : View.GONE);
                recent_list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RecentsBossResp> call, Throwable t) {
                // On failure the list is neither cleared nor refreshed; only the empty view is
                // shown.
                recent_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Opens the comment thread of one recent entry. */
    void openRecent(RecentsParaBoss entry, String date) {
        // The entry's date header travels under the key "data".
        Intent intent = new Intent(this, RecentActivity.class);
        intent.putExtra("key", entry.getType());
        intent.putExtra("click_id", entry.getId());
        intent.putExtra("emp_id", entry.getEmpId());
        intent.putExtra("company_id", entry.getCompanyId());
        intent.putExtra("data", date);
        intent.putExtra("emp_name", entry.getEmpName());
        intent.putExtra("desc", entry.getDescription());
        // The comparison is case-sensitive and null-safe, so the three completion extras are added
        // only when the type is exactly "Task".
        if ("Task".equals(entry.getType())) {
            intent.putExtra("given_date", entry.getGivenDate());
            intent.putExtra("complelet_date", entry.getCompleteDate());
            intent.putExtra("complelet_time", entry.getCompleteTime());
        }
        startActivity(intent);
    }

    /** The form of a new team member, who logs in with the mobile number and password given here. */
    void addMemberDialog() {
        // Each call creates a new dialog and replaces the add_dialog reference.
        add_dialog = new Dialog(this, R.style.CustomDialog);
        add_dialog.setContentView(R.layout.add_team_member);
        add_dialog.findViewById(R.id.member_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("name", field(R.id.member_name));
                    params.put("mobile", field(R.id.member_mobile));
                    params.put("email", field(R.id.member_email));
                    params.put("designation", field(R.id.member_designation));
                    params.put("address", field(R.id.member_address));
                    params.put("password", field(R.id.member_password));
                    // Only name, mobile and password are required. Values are trimmed in field, so
                    // whitespace-only input also counts as empty; email, designation and address
                    // may stay blank.
                    if (params.getString("name").isEmpty() || params.getString("mobile").isEmpty()
                            || params.getString("password").isEmpty()) {
                        TastyToast.makeText(Home_page.this, "Please enter name, mobile number and password",
                                TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        return;
                    }
                    // The dialog stays open until the reply arrives; onReply dismisses it only
                    // when status is "1".
                    post(create_employee_by_customer, params);
                } catch (Exception e) {
                    Log.e("add member", "" + e);
                }
            }
        });
        add_dialog.show();
    }

    private String field(int id) {
        // Reads from the current add_dialog, so it only works while that dialog's form is in use.
        return ((EditText) add_dialog.findViewById(id)).getText().toString().trim();
    }

    /** Opens the page of one team member. */
    void openMember(JSONObject member) {
        // Hands the member to Employee_Home through the "employee_name" preferences. Values are
        // committed before the screen starts, and missing keys become "".
        getSharedPreferences("employee_name", MODE_PRIVATE).edit()
                .putString("emp_id", member.optString("emp_id"))
                .putString("name_emp", member.optString("name"))
                .putString("phone_emp", member.optString("mobile"))
                .commit();
        startActivity(new Intent(this, Employee_Home.class));
        finish();
    }

    /** Posts the form with the boss's customer_id and company_id; the reply goes to onReply. */
    void post(final String endpoint, JSONObject params) {
        try {
            // put overwrites any same-named keys and modifies the caller's object in place.
            params.put("customer_id", customer_id);
            params.put("company_id", company_id);
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        }
        new FormPost(this, endpoint, params) {
            @Override
            protected void onReply(JSONObject reply) throws Exception {
                // The captured endpoint lets the shared onReply tell which request this reply
                // belongs to.
                Home_page.this.onReply(endpoint, reply);
            }
        }.execute();
    }

    void onReply(String endpoint, JSONObject reply) throws Exception {
        // Both keys are read up front, so a reply missing "message" throws here even for the team
        // list; FormPost then logs it and the list stays as it was.
        String status = reply.getString("status");
        String message = reply.getString("message");
        if (endpoint.equals(get_team_list_by_boss)) {
            // Cleared first, so a reply with a status other than "1" ends with an empty team and
            // the empty view shown.
            team.clear();
            if (status.equals("1")) {
                JSONArray data = reply.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    team.add(data.getJSONObject(i));
                }
            }
            team_empty.setVisibility(team.isEmpty() ? View.VISIBLE : View.GONE);
            team_list.getAdapter().notifyDataSetChanged();
        } else if (endpoint.equals(create_employee_by_customer)) {
            if (status.equals("1")) {
                add_dialog.dismiss();
                TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                // Reloads the team after a successful add so the new member appears in the list.
                post(get_team_list_by_boss, new JSONObject());
            } else {
                TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }
    }

    class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // View type 0 is a date header (a String); 1 is an activity entry.
            return recents.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.recent_date_item : R.layout.recent_list_item, parent, false);
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; rows are
            // then read through itemView directly.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows cast itemView itself to TextView, so the root of the date layout must be
            // a TextView.
            if (getItemViewType(position) == 0) {
                ((TextView) holder.itemView).setText(day((String) recents.get(position)));
                return;
            }
            final RecentsParaBoss entry = (RecentsParaBoss) recents.get(position);
            // Walks back to the nearest header. For position 4 in [d1, e, e, d2, e], it stops at
            // 3. It always stops, because each entry follows its header.
            int header = position;
            while (!(recents.get(header) instanceof String)) {
                header--;
            }
            final String date = (String) recents.get(header);
            ((TextView) holder.itemView.findViewById(R.id.recent_name)).setText(entry.getEmpName());
            ((TextView) holder.itemView.findViewById(R.id.recent_desc)).setText(entry.getDescription());
            ((TextView) holder.itemView.findViewById(R.id.recent_time)).setText(entry.getTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecent(entry, date);
                }
            });
        }

        @Override
        public int getItemCount() {
            return recents.size();
        }
    }

    /** "yyyy-MM-dd" as "EE, dd-MMM-yyyy"; other text as it is. */
    static String day(String date) {
        // A string that does not parse as yyyy-MM-dd (for example, text already formatted) is
        // returned unchanged; day and month names follow the default locale.
        try {
            return new SimpleDateFormat("EE, dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Captured as final so the click opens the member bound at this position.
            final JSONObject member = team.get(position);
            holder.name.setText(member.optString("name"));
            // Designation and mobile are joined with two spaces; missing fields simply become
            // empty.
            holder.detail.setText(member.optString("designation") + "  " + member.optString("mobile"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMember(member);
                }
            });
        }

        @Override
        public int getItemCount() {
            return team.size();
        }

        /**
         * Looks up the two text views once per row view, so rebinding reuses them.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView name, detail;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.team_name);
                detail = itemView.findViewById(R.id.team_detail);
            }
        }
    }
}
