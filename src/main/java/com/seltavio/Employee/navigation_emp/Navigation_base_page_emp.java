/*
 * Runs the employee-side home screen that every employee navigation page can build on. onCreate
 * fills the custom action bar from the Employee_Login and Login preferences, builds a nine-entry
 * drawer list, and starts a reverse-geocode lookup and a background login-status check. The drawer
 * adapter sends each row to its page by list position. For users whose Boss_key preference reads
 * "boss", a switch calls move_team_to_boss_app; on success that stores the key and opens the boss
 * home page. The two background tasks post form-encoded bodies built by getPostDataString and read
 * their JSON replies in onPostExecute.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.claudiodegio.msv.MaterialSearchView;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Employee.Get_Gps_Location;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.GPSTracker;
import com.seltavio.Models.EmpNaviUtils;
import com.seltavio.R;
import com.seltavio.login.LoginActivity;
import com.seltavio.util.AllPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends AllPermission and implements BaseUrl_emp, so the screen takes on their behaviour along
 * with its own layout and drawer setup.
 */
public class Navigation_base_page_emp extends AllPermission implements BaseUrl_emp {
    /**
     * Header views taken from the custom action bar layout in onCreate; they are public so other
     * code can change the header text and icons.
     */
    public TextView Myheadings, Export, filter, dateee_test;
    public LinearLayout search_lin, list_lin, map_lin, search_icon_lin;
    public ImageView searchicon, map_icon, list_icon, Add_emp, calendar_image;
    public  View view_idd;
    /**
     * The drawer's RecyclerView, its vertical layout manager, its adapter and the backing list;
     * the adapter holds this same list instance.
     */
    RecyclerView empSlideAdapter;
    RecyclerView.LayoutManager empManager;
    EmpRecyclerView empRecyclerView;
    List<EmpNaviUtils> empNaviUtils;
    public ExpandableListView mDrawerList_tech;
    protected DrawerLayout mDrawer_tech;
    /**
     * customer_iddd comes from the Login preferences and emp_idd from Employee_Login; both default
     * to an empty string and are sent as boss_id and emp_id in the network calls.
     */
    String customer_iddd, emp_idd;
    /**
     * Static, so these header rows stay reachable without an instance of this activity, and each
     * new onCreate rebinds them to its own views.
     */
    public static LinearLayout lin_switch,reminder_lin,filter_task;
    String emp_idd_1;
    public Switch switch1_team;
    /**
     * Shared with move_team_to_boss_app: doInBackground fills it and onPostExecute parses it.
     */
    String result;
    Switch switch_btn;
    Dialog dialog1,dialog;
    LinearLayout linearLayout,lin_switcht;
    CircleImageView imgTop,image_logo;
    ImageView imgBottom;
    TextView basename,switch_text,name_texts,baseemai;
    String Login_key,Img,isBoss;
    String key_boss;
    String daily_notification_pref;
    MaterialSearchView materialSearchView;
    Context context;
    ActionBar ab;
    String result_view;
    String get_microsite_messg="", get_micro_site_url_empl="";
    String get_microsite_mess="", get_micro_site_url_emp="";

    /**
     * Views must be bound before the preference values and listeners use them. mDrawer_tech is
     * only assigned further down, which works because the drawer toggle reads it only when a touch
     * arrives after onCreate has returned.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_base_page_emp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard2);
        image_logo=findViewById(R.id.image_logo_1);
        Myheadings = findViewById(R.id.dashid);
        filter = findViewById(R.id.filter);
        Export = findViewById(R.id.Export);
        dateee_test = findViewById(R.id.dateee_test);
        Add_emp=findViewById(R.id.add);
        view_idd=findViewById(R.id.view_idd);
        lin_switch=findViewById(R.id.lin_switch);
        reminder_lin=findViewById(R.id.reminder_lin);
        filter_task=findViewById(R.id.filter_task);
        switch1_team=findViewById(R.id.switch1_team);
        switch_btn=findViewById(R.id.switch_btn);
        calendar_image=findViewById(R.id.calendar_image);
        final ImageView drawer_menu=findViewById(R.id.upimgid);
        imgTop =(CircleImageView) findViewById(R.id.nav_top);
        imgBottom =findViewById(R.id.nav_bottom);
        name_texts =findViewById(R.id.names);
        linearLayout =findViewById(R.id.linear_container_img);
        switch_text=findViewById(R.id.switch_text);
        lin_switcht=findViewById(R.id.lin_switcht);
        materialSearchView = findViewById(R.id.sv);


        // Resets the stored daily notification time to an empty string each time this screen is
        // created.
        SharedPreferences notification_status = getSharedPreferences("NOTIFICATION_DAILY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = notification_status.edit();
        editor.putString("NOTIFICATION_DAILY_TIME", "");
        editor.commit();

        TextView work_today =findViewById(R.id.work_today);
        // Styles the title: characters 0 to 9 in bold and 9 to 13 in italic, with the whole
        // 13-character string at 1.1 times normal size.
        SpannableString str1= new SpannableString("SeltaVio-Lite");
        str1.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        str1.setSpan(new StyleSpan(Typeface.ITALIC), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str1.setSpan(new RelativeSizeSpan(1.1f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        work_today.setText(str1);

        // Employee identity and header text come from Employee_Login; each missing key yields an
        // empty string.
        SharedPreferences mPrefs = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = mPrefs.getString("emp_id","");
        isBoss=mPrefs.getString("isBoss","");
        SharedPreferences sharedPreferences = getSharedPreferences("Login",Context.MODE_PRIVATE);
        customer_iddd = sharedPreferences.getString("customer_id", "");
        // Replaces the isBoss value just read from Employee_Login, so the Login preference wins
        // whenever both hold the key.
        isBoss=sharedPreferences.getString("isBoss","");

        Log.e("ISBOSSS", "onCreate LOGINNN: "+isBoss );
        name_texts.setText(mPrefs.getString("name",""));
        Myheadings.setText(mPrefs.getString("business_name",""));

        try {
             // Turns encoded "%20" back into spaces before loading the URL. A failure while
             // building either Picasso request is logged and the rest of onCreate goes on; a
             // failed load shows the placeholder or logos drawable instead.
             Img=(mPrefs.getString("image","")).replaceAll("%20", " ");
             String siteLogo=(mPrefs.getString("site_logo","")).replaceAll("%20", " ");
            Log.e("site_logo", ":"+mPrefs.getString("site_logo",""));
        Picasso.with(Navigation_base_page_emp.this).load(Img).fit().
                error(R.drawable.placeholder).into(imgTop);
            Picasso.with(Navigation_base_page_emp.this).load(siteLogo).fit().
                    error(R.drawable.logos).into(image_logo);
        }
        catch (Exception e)
        {
            Log.e("IMAGE SETTING ERROR", "onCreate: "+e.getMessage() );
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Toggles the navigation drawer
        drawer_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event other than ACTION_UP is consumed so the gesture stays with
                // this view, and the drawer toggles only once, on release.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (mDrawer_tech.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer_tech.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer_tech.openDrawer(Gravity.LEFT);
                }

                return true;
            }
        });

        // Only users whose Boss_key preference holds "boss" get the switch row (lin_switcht). For
        // everyone else both switch rows stay hidden.
        SharedPreferences boss_key = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
        key_boss = boss_key.getString("key_boss", "");
        if (key_boss.equals("boss"))
        {
            lin_switch.setVisibility(View.GONE);
            lin_switcht.setVisibility(View.VISIBLE);
            // Only switching on starts the move; switching off does nothing. If the move fails
            // while its reply is parsed, onPostExecute unchecks both switches.
            switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(switch_btn.isChecked())
                    {
                        new move_team_to_boss_app().execute();
                    }


                }
            });

            // Works like switch_btn. This switch sits in lin_switch, which is hidden on both
            // branches here.
            switch1_team.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (switch1_team.isChecked()) {


                        new move_team_to_boss_app().execute();
                   }
                }
            });
        }
        else
        {
            lin_switch.setVisibility(View.GONE);
            lin_switcht.setVisibility(View.GONE);
        }

        baseemai = findViewById(R.id.baseemai);
        mDrawer_tech = (DrawerLayout) findViewById(R.id.drawer_layout_tech);
        mDrawerList_tech = (ExpandableListView) findViewById(R.id.simpleExpandableListView);
        empSlideAdapter = (RecyclerView) findViewById(R.id.recyclerEmpAdapter);
        // The adapter receives the list while it is still empty; logoandnameemp then fills that
        // same instance, so the adapter shows those entries as its rows.
        empNaviUtils = new ArrayList();
        empManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        empSlideAdapter.setLayoutManager(empManager);
        empRecyclerView = new EmpRecyclerView(this, empNaviUtils);
        empSlideAdapter.setAdapter(empRecyclerView);
        empRecyclerView.notifyDataSetChanged();
        logoandnameemp();

        // Reads the current coordinates from GPSTracker and asks for a street address. An
        // exception from either step is only logged.
        gps = new GPSTracker(this);
        try {
                F_Lat = gps.getLatitude();
                F_Long = gps.getLongitude();

                GetAddress_From_Googoel(F_Lat + "", F_Long + "");
                Log.e("F_Lat", F_Lat + ".." + F_Long);
        } catch (Exception e) {
            Log.e("loc error", "" + e);


        }

        // Runs the login-status check in the background once per creation of this screen.
        new checkSignoutStatus().execute();

    }

        /**
         * Order matters: the adapter's click switch maps position 0 to Home through position 8 to
         * Follow Us in exactly this sequence, so inserting or reordering entries here requires
         * changing the cases in onBindViewHolder to match.
         */
        private void logoandnameemp() {
        EmpNaviUtils empNaviUtils1 = new EmpNaviUtils();
        empNaviUtils1.setEmpImageIcon(R.drawable.ic_home_boss);
        empNaviUtils1.setEmpName("Home");
        empNaviUtils.add(empNaviUtils1);

        EmpNaviUtils empNaviUtils2 = new EmpNaviUtils();
        empNaviUtils2.setEmpImageIcon(R.drawable.ic_person_emp);
        empNaviUtils2.setEmpName("Profile");
        empNaviUtils.add(empNaviUtils2);

        EmpNaviUtils empNaviUtils3 = new EmpNaviUtils();
        empNaviUtils3.setEmpImageIcon(R.drawable.ic_logout_emp);
        empNaviUtils3.setEmpName("Logout");
        empNaviUtils.add(empNaviUtils3);

        EmpNaviUtils empNaviUtils4 = new EmpNaviUtils();
        empNaviUtils4.setEmpImageIcon(R.drawable.ic_calendar_emp);
        empNaviUtils4.setEmpName("Calendar");
        empNaviUtils.add(empNaviUtils4);

        EmpNaviUtils empNaviUtils5 = new EmpNaviUtils();
        empNaviUtils5.setEmpImageIcon(R.drawable.ic_question_emp);
        empNaviUtils5.setEmpName("FAQ");
        empNaviUtils.add(empNaviUtils5);

        EmpNaviUtils empNaviUtils6 = new EmpNaviUtils();
        empNaviUtils6.setEmpImageIcon(R.drawable.ic_person_emp_one);
        empNaviUtils6.setEmpName("Invite a Friend");
        empNaviUtils.add(empNaviUtils6);

        EmpNaviUtils empNaviUtils7 = new EmpNaviUtils();
        empNaviUtils7.setEmpImageIcon(R.drawable.ic_wifi_emp);
        empNaviUtils7.setEmpName("Terms and Conditions");
        empNaviUtils.add(empNaviUtils7);

        EmpNaviUtils empNaviUtils8 = new EmpNaviUtils();
        empNaviUtils8.setEmpImageIcon(R.drawable.ic_vpn_key);
        empNaviUtils8.setEmpName("Change password");
        empNaviUtils.add(empNaviUtils8);

        EmpNaviUtils empNaviUtils9 = new EmpNaviUtils();
        empNaviUtils9.setEmpImageIcon(R.drawable.ic_info_emp);
        empNaviUtils9.setEmpName("Follow Us");
        empNaviUtils.add(empNaviUtils9);

    }


    /**
     * Adapter for the drawer rows. It binds the name and icon of each EmpNaviUtils, and a tap on
     * the name text runs that position's action.
     */
    class EmpRecyclerView extends RecyclerView.Adapter<EmpRecyclerView.MyEmpClass> {
        Context context;
        List<EmpNaviUtils> drawerListItems_tech;

        public EmpRecyclerView(Context context, List<EmpNaviUtils> drawerListItems_tech) {
            this.context = context;
            this.drawerListItems_tech = drawerListItems_tech;
        }

        @NonNull
        @Override
        public MyEmpClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_navigation_adapter, parent, false);

            return new MyEmpClass(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyEmpClass holder, int position) {
            // Position indexes straight into the list built by logoandnameemp; the list holds nine
            // entries.
            EmpNaviUtils empNaviUtils10 = drawerListItems_tech.get(position);
            holder.ttileName.setText(empNaviUtils10.getEmpName());
            holder.titleImageView.setImageResource(empNaviUtils10.getEmpImageIcon());

            // Only the name TextView listens for taps, so tapping the icon does nothing.
            holder.ttileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Most cases open a page and call finish, replacing this screen. Logout (2)
                    // only shows a confirmation dialog, and Invite (5) opens a share chooser, so
                    // in both cases this screen stays open.
                    switch (position) {
                        case 0:
                            Intent i = new Intent(Navigation_base_page_emp.this, Team_Home_page_new.class);
                            startActivity(i);
                            finish();
                            break;
                        case 1:
                            Intent i2 = new Intent(Navigation_base_page_emp.this, Edit_Profile.class);
                            startActivity(i2);
                            finish();
                            break;
                        case 2:
                            // The argument passed here has no effect on the dialog.
                            AlertDialog("0");
                            break;
                        case 3:
                             Intent i4 = new Intent(Navigation_base_page_emp.this, Calendar_page.class);
                             startActivity(i4);
                             finish();
                            break;
                        case 4:
                            Intent i5 = new Intent(Navigation_base_page_emp.this, Faq_page_emp.class);
                             startActivity(i5);
                             finish();


                            break;
                        case 5:
                            // Shares plain text with a subject line through the system chooser.
                            Intent share_link_intent = new Intent(Intent.ACTION_SEND);
                            share_link_intent.setType("text/plain");
                            share_link_intent.putExtra(Intent.EXTRA_TEXT, "SeltaVio- Lite is a very useful business app for Team Management and Catalog. I found it very simple to use and suggest you also to use it. \nDownload from Play Store https://play.google.com/store/apps/details?id=com.seltavio&hl=en or from Apple Market https://itunesconnect.apple.com/WebObjects/iTunesConnect.woa/ra/ng/app/");
                            share_link_intent.putExtra(Intent.EXTRA_SUBJECT, " SeltaVio Play store link");
                            SpannableString strctext= new SpannableString("Share SeltaVio-Lite Play store link");
                            // Styles the chooser title like the header: characters 6 to 15 in
                            // bold, 15 to 19 in italic, and 6 to 19 at 1.1 times size.
                            strctext.setSpan(new StyleSpan(Typeface.BOLD), 6, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            strctext.setSpan(new StyleSpan(Typeface.ITALIC), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            strctext.setSpan(new RelativeSizeSpan(1.1f), 6, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                            startActivity(Intent.createChooser(share_link_intent, strctext));
                            break;
                        case 6:
                            Intent i8 = new Intent(Navigation_base_page_emp.this, Tearm_and_con_emp.class);
                            startActivity(i8);
                            finish();
                            break;
                        case 7:
                            Intent i9 = new Intent(Navigation_base_page_emp.this, Change_password_emp.class);
                            startActivity(i9);
                            finish();
                            break;
                        case 8:
                            Intent i10 = new Intent(Navigation_base_page_emp.this, FollowUsEmp.class);
                            startActivity(i10);
                            finish();
                            break;

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return drawerListItems_tech.size();
        }

        /**
         * Holds the icon and name views of one drawer row layout.
         */
        class MyEmpClass extends RecyclerView.ViewHolder {
            TextView ttileName;
            ImageView titleImageView;

            public MyEmpClass(@NonNull View itemView) {
                super(itemView);

                // Replaces the adapter's context field with the row view's context each time a
                // holder is created.
                context = itemView.getContext();
                titleImageView = (ImageView) itemView.findViewById(R.id.image_navi_emp);
                ttileName = (TextView) itemView.findViewById(R.id.txt_navi_emp);
            }
        }
    }


    /**
     * Written by onCreate and by the geocode reply; formatted_address stays null until a reply
     * with status "OK" arrives.
     */
    GPSTracker gps;
    double F_Lat, F_Long;
    String formatted_address;

    /**
     * Reverse-geocodes the coordinates with the Google Maps geocoding service through Volley. The
     * coordinates arrive as strings; for example, 12.9 and 77.6 become "latlng=12.9,77.6" in the
     * query.
     */
    void GetAddress_From_Googoel(String lati, String longi) {

        String Google_Url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lati + ","+ longi+ "&key="  + "YOUR_GOOGLE_MAPS_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Google_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonObjectALL = new JSONObject(response);
                    // Only the first result's formatted_address is kept. Other statuses leave the
                    // field unchanged; JSON or index errors are logged, and network errors are
                    // dropped by the empty error listener.
                    if (jsonObjectALL.getString("status").equals("OK")) {
                        JSONArray Jarray = jsonObjectALL.getJSONArray("results");
                        JSONObject jsonObject = Jarray.getJSONObject(0);
                        formatted_address = jsonObject.getString("formatted_address");


                    }
                } catch (Exception e) {
                    Log.e("Excc google address ", "" + e);


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new request queue is created on every call.
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(Navigation_base_page_emp.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds the logout confirmation in a custom-styled dialog that the user can cancel. "No" only
     * dismisses it.
     */
    void AlertDialog(String s) {

        dialog = new Dialog(Navigation_base_page_emp.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        Button btnNo = (Button) dialog.findViewById(R.id.no);
        Button btnYes = (Button) dialog.findViewById(R.id.log_out);
        Button btnSignOut = (Button) dialog.findViewById(R.id.sign_out);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_logout.setText("Do you want to Logout?");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stops the Get_Gps_Location service before clearing the data it may depend
                    // on.
                    Intent i = new Intent(Navigation_base_page_emp.this, Get_Gps_Location.class);
                    stopService(i);

                    // Clears the Employee_Login, Login_Key and MARK_ATTENDANCE_LAT_LONG
                    // preferences with commit, which writes synchronously, so the login screen
                    // opens with those values already gone.
                    getSharedPreferences("Employee_Login", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Login_Key", MODE_PRIVATE).edit().clear().commit();
                    SharedPreferences time_attendance_preference = getSharedPreferences("MARK_ATTENDANCE_LAT_LONG", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = time_attendance_preference.edit();
                    ed.clear().commit();

                    // Any exception in this block is swallowed, and the dialog then stays open.
                    Intent in = new Intent(Navigation_base_page_emp.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

/**
 * Builds a URL-encoded form body from a JSON object, as key=value pairs joined by "&". For
 * example, emp_id "12" and boss_id "7" give "emp_id=12&boss_id=7". An empty object gives an empty
 * string.
 */
public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        // The pairs follow the JSONObject's own key iteration order, which need not match
        // insertion order.
        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

        String key = itr.next();
        Object value = params.get(key);

        // The first pair gets no leading "&", and each later pair gets one, so the body never
        // starts or ends with a separator.
        if (first) {
        first = false;
        } else {
        result.append("&");
        }

        // Keys and values are both encoded as UTF-8, so spaces become "+" and reserved characters
        // become percent escapes; each value goes through toString first.
        result.append(URLEncoder.encode(key, "UTF-8"));
        result.append("=");
        result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }


        return result.toString();
        }

    // Fetches the employee's login status and stores it in SIGNOUT_STATUS_PREF
    class checkSignoutStatus extends AsyncTask<String,Void,String> {
        /**
         * Accumulates the response body and starts empty, so any failure leaves an empty string
         * for onPostExecute.
         */
        String result2 = "";

        @Override
        protected String doInBackground(String... params) {


            try {
                URL url_empcal = new URL("https://backend.example/webapi/EmproWebServices/login_status");

                // Sends the employee id read in onCreate as the only form field.
                JSONObject user_empl = new JSONObject();
                user_empl.put("emp_id", emp_idd);
                Log.e("Paramsss to ", user_empl + "************************");
                HttpURLConnection connection_emplicat = (HttpURLConnection) url_empcal.openConnection();

                // Connect and read timeouts are 15000 ms (15 seconds) each; a timeout throws, and
                // the exception is logged.
                connection_emplicat.setReadTimeout(15000);
                connection_emplicat.setConnectTimeout(15000);
                connection_emplicat.setRequestMethod("GET");
                connection_emplicat.setDoInput(true);
                connection_emplicat.setDoOutput(true);


                // The form body from getPostDataString is written and both streams are closed
                // before the response code is read.
                OutputStream OS_emplicat = connection_emplicat.getOutputStream();
                BufferedWriter writer_emplicat = new BufferedWriter(new OutputStreamWriter(OS_emplicat, "UTF-8"));
                writer_emplicat.write(getPostDataString(user_empl));
                writer_emplicat.flush();
                writer_emplicat.close();
                OS_emplicat.close();


                // Only HTTP 200 is read; any other code leaves result2 empty.
                int int_empcal = connection_emplicat.getResponseCode();

                if (int_empcal == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader_empcal = new BufferedReader(new InputStreamReader(connection_emplicat.getInputStream()));


                    String result_empcal;
                    // readLine drops line breaks, so a multi-line reply is concatenated into a
                    // single line before parsing.
                    while ((result_empcal = reader_empcal.readLine()) != null) {
                        result2 += result_empcal;
                    }
                    reader_empcal.close();


                } else {
                    result2 = "";

                }
                connection_emplicat.disconnect();


            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            // The same text reaches onPostExecute, which parses the result2 field directly rather
            // than the parameter.
            return result2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // An empty or non-JSON body throws here and is only logged, leaving
                // SIGNOUT_STATUS_PREF unchanged.
                JSONObject object = new JSONObject(result2);
                String status = object.getString("status");
                // Only status "1" stores anything. The data object must contain emp_id,
                // login_status and signout_time, or getString throws and nothing is written.
                if(status .equals("1"))
                {
                    JSONObject obj_data = object.getJSONObject("data");
                    Log.e("RESPONSEEE", "onPostExecute: "+obj_data );
                    String emp_id = obj_data.getString("emp_id");
                    String login_status = obj_data.getString("login_status");
                    String signout_time = obj_data.getString("signout_time");
                    Log.e("RESPONSEEE", "onPostExecute: "+emp_id+"STATUSSSS"+login_status );
                    // Stores the three values in SIGNOUT_STATUS_PREF with a synchronous commit,
                    // overwriting the values from the previous check.
                    SharedPreferences signOutStatus =   getSharedPreferences("SIGNOUT_STATUS_PREF",MODE_PRIVATE);
                    SharedPreferences.Editor edit = signOutStatus.edit();
                    edit.putString("emp_id",emp_id);
                    edit.putString("login_status",login_status);
                    edit.putString("signout_time",signout_time);
                    edit.commit() ;
                }
            }
            catch (Exception e) {
                Log.e("Exception_cal", "" + e);
            }

        }

       }


    /**
     * Posts the employee and boss ids to the move endpoint and switches to the boss home page on
     * success. It is started from either switch in onCreate.
     */
    class move_team_to_boss_app extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {


            // Resets the shared result field so that a reply from an earlier run is never parsed
            // again.
            result = "";
            HttpURLConnection connection_empl = null;


                try{

                URL url_emp = new URL("https://backend.example/webapi/EmproWebServices/move_team_to_boss_app");

                JSONObject user = new JSONObject();

                // emp_id comes from the Employee_Login preferences and boss_id from customer_id in
                // the Login preferences; each is an empty string if missing.
                user.put("emp_id",emp_idd);
                user.put("boss_id",customer_iddd);



                Log.e("params", user+"");

                connection_empl = (HttpURLConnection) url_emp.openConnection();
                connection_empl.setReadTimeout(15000);
                connection_empl.setConnectTimeout(15000);

                // Uses the same 15-second timeouts and form body as the status check, sent as
                // POST.
                connection_empl.setRequestMethod("POST");

                connection_empl.setDoInput(true);
                connection_empl.setDoOutput(true);

                OutputStream OS_cus = connection_empl.getOutputStream();

                BufferedWriter writer_cus = new BufferedWriter(new OutputStreamWriter(OS_cus, "UTF-8"));
                writer_cus.write(getPostDataString(user));
                writer_cus.flush();
                writer_cus.close();
                OS_cus.close();

                // A response other than HTTP 200 leaves result empty, which makes onPostExecute's
                // JSON parse fail and reset the switches.
                int int_empl = connection_empl.getResponseCode();

                if (int_empl == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader_empl = new BufferedReader(new InputStreamReader(connection_empl.getInputStream()));

                    String result_empl;
                    while ((result_empl = reader_empl.readLine()) != null) {
                        result += result_empl;
                    }
                    reader_empl.close();


                } else {
                        result = "";

                    }

                } catch(Exception e){
                    Log.e("errr", "" + e);
                } finally {
                    // The connection is released in finally, so it is disconnected on both success
                    // and exception.
                    if (connection_empl != null) {
                        connection_empl.disconnect();
                    }
                }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Update_employee = ", ""+result);

            try {

                // Both status and message must exist, or getString throws and the catch branch
                // runs.
                JSONObject jsonObject = new JSONObject(result);

                String status = jsonObject.getString("status");

                String message = jsonObject.getString("message");


                // Status "1" stores key_boss="boss", the same key onCreate reads to show the
                // switch row, and then replaces this screen with Home_page.
                if(status.equals("1")) {

                    SharedPreferences boss_key = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = boss_key.edit();
                    edit.putString("key_boss", "boss");
                    edit.commit();

                    Intent i = new Intent(Navigation_base_page_emp.this, Home_page.class);
                    startActivity(i);
                    finish();
                } else{
                    // For any other status the server's message is shown, and the switch stays
                    // checked.
                    Toast.makeText(Navigation_base_page_emp.this,""+message,Toast.LENGTH_SHORT).show();
                }



            } catch(Exception e){
                // Parse failures, including an empty reply, show a generic toast and uncheck both
                // switches. With the tasks as written, setChecked(false) does not start another
                // move, because the listeners act only when a switch is on.
                Log.e("errr", "" + e);
                Toast.makeText(Navigation_base_page_emp.this,"Unable to switch, please try again",Toast.LENGTH_SHORT).show();
                switch_btn.setChecked(false);
                switch1_team.setChecked(false);
            }
        }
    }
   }
