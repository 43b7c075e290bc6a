/*
 * An activity that shows a custom action bar and a side drawer whose entries are listed in a
 * RecyclerView, and reacts to taps by opening other screens, a share chooser or a logout dialog.
 * onCreate reads the stored ids and profile data from the "Login" preferences, binds the views,
 * fills the drawer list and then starts check_active_to_boss_app. That task posts the stored
 * customer id and, unless the server answers with status "1", clears the stored login data and
 * returns to LoginActivity. Turning on switch_btn runs move_team_to_boss_app, which on success
 * writes a preference flag and opens Team_Home_page_new. Every network task posts form-encoded
 * fields built by getPostDataString and reads a JSON reply with "status" and "message" keys.
 */
package com.seltavio.Boss.navigation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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

import com.squareup.picasso.Picasso;
import com.seltavio.Boss.FAQPackage.FaqActivity;
import com.seltavio.Boss.changepassword.Change_password;
import com.seltavio.Boss.home.FeedBack_Customer;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.Models.BossNaviUtils;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.login.LoginActivity;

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

import org.json.JSONObject;

public class Navigation_base_page extends AppCompatActivity implements BaseUrl {
    /**
     * Static references to views of this activity. topimgBasepage is the view the profile image is
     * loaded into in onCreate.
     */
    public static ImageView topimgBasepage, bottomimgBasepage;
    public TextView open_site;
    public ImageView boss_image_atten, provius_atte, map_icon, Add_emp, micro_share, searchicon, list_icon, upimgid;
    public CircleImageView image_logo;
    public View view_atten, view_idd, view_id_atte;
    public LinearLayout view_site, filter, Export, bottom_image, lin_switch;
    LinearLayout nav_name;
    public TextView Myheadings;
    public Switch switch1;
    /**
     * Points to the same view as upimgid (R.id.upimgid), and its touch listener opens and closes
     * the drawer.
     */
    public static ImageView iv;
    Context context;
    public ExpandableListView mDrawerList_tech;
    /**
     * Left drawer toggled by iv. It is assigned in onCreate after the touch listener is set, which
     * works because the listener only reads it once a touch arrives.
     */
    protected DrawerLayout mDrawer_tech;
    TextView switch_text;
    Switch switch_btn;
    /**
     * Logout dialog built again on each AlertDialog call. It is kept in a field so the button
     * listeners can dismiss it.
     */
    Dialog dialog;
    String Img, microsite_site_logo, Profile_img_boss;
    /**
     * Response bodies shared between the two halves of a task. move_team_to_boss_app fills result
     * in the background and reads it again in onPostExecute; Get_microsite_view does the same with
     * result_view.
     */
    String result, result_view;
    RecyclerView bossSlideAdapter;
    BossRecyclerView bossRecyclerView;
    RecyclerView.LayoutManager bossManager;
    /**
     * Drawer entries in display order. The adapter's click handler maps each position to an
     * action, so this order and that mapping must change together.
     */
    List<BossNaviUtils> bossNaviUtils;
    ActionBar ab;
    /**
     * Ids read from the "Login" preferences in onCreate. customer_iddd is sent as "boss_id" or
     * "customer_id", and emp_iddd as "emp_id".
     */
    String customer_iddd, emp_iddd;
    TextView baseemai, basename;

    String logo_company;

    /**
     * Last site url and server message stored by Get_microsite_view. Both start empty until a
     * reply is parsed.
     */
    String get_micro_site_urlll = "";
    String get_microsite_message = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_base_page);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);

        Myheadings = findViewById(R.id.dashid);
        Myheadings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        open_site = findViewById(R.id.open_site);
        filter = findViewById(R.id.filter);
        Export = findViewById(R.id.Export);
        view_site = findViewById(R.id.view_site);
        Add_emp = findViewById(R.id.add);
        boss_image_atten = findViewById(R.id.att_calendar);
        view_atten = findViewById(R.id.cal_view);
        view_id_atte = findViewById(R.id.view_id);
        micro_share = findViewById(R.id.micro_share);
        image_logo = findViewById(R.id.image_logo);
        view_idd = findViewById(R.id.view_idd);
        provius_atte = findViewById(R.id.today_atte);
        upimgid = findViewById(R.id.upimgid);

        TextView seltaVioLit = findViewById(R.id.work_today_lit);
        // The bold span covers indexes 0 to 9 of "SeltaVio-Lite", which is "SeltaVio-". The italic
        // span covers 9 to 13, which is "Lite". The 1.1x size applies to all 13 characters.
        SpannableString ss = new SpannableString("SeltaVio-Lite");
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.ITALIC), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.1f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        seltaVioLit.setText(ss);

        lin_switch = findViewById(R.id.lin_switch);
        switch1 = findViewById(R.id.switch1);
        iv = findViewById(R.id.upimgid);

        topimgBasepage = findViewById(R.id.top_img_base_page);
        bottom_image = findViewById(R.id.click_bottom);

        // Company logo from "Business_logo" and profile image and site logo from "Login". A
        // missing key yields an empty string instead of null.
        SharedPreferences preferences = getSharedPreferences("Business_logo", Context.MODE_PRIVATE);
        logo_company = preferences.getString("site_logo", "");

        SharedPreferences preferences4 = getSharedPreferences("Login", Context.MODE_PRIVATE);
        Profile_img_boss = preferences4.getString("boss_profile_image", "");
        microsite_site_logo = preferences4.getString("site_logo", "");

        // Picasso loads the stored profile image, scaled to fit the view, and shows
        // R.drawable.logos if the load fails. The try/catch keeps an exception thrown by the load
        // call from ending onCreate.
        try {
            Picasso.with(this).load(Profile_img_boss).fit().
                    error(R.drawable.logos).into(topimgBasepage);
        } catch (Exception e) {
            Log.e("IMAGE SETTING ERROR", "onCreate: " + e.getMessage());
        }

        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every event is consumed so the view keeps getting the rest of the gesture. The
                // drawer toggles only on ACTION_UP, which gives one toggle per tap instead of one
                // per event.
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

        final TextView nameview = findViewById(R.id.name);
        nameview.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        baseemai = findViewById(R.id.baseemai);
        switch_text = findViewById(R.id.switch_text);
        mDrawer_tech = findViewById(R.id.drawer_layout_tech);
        switch_btn = findViewById(R.id.switch_btn);

        nav_name = findViewById(R.id.nav_name);

        // Same "Login" file as preferences4. Besides the owner name, it supplies the image,
        // customer id and employee id that the network tasks send.
        SharedPreferences nameEmail = getSharedPreferences("Login", Context.MODE_PRIVATE);
        Img = nameEmail.getString("image", "");
        customer_iddd = nameEmail.getString("customer_id", "");
        emp_iddd = nameEmail.getString("emp_id", "");

        nameview.setText(nameEmail.getString("name_of_owner", ""));

        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked starts the request. When the task's failure path calls
                // setChecked(false), this listener fires again but does nothing, so there is no
                // loop.
                if (switch_btn.isChecked()) {
                    new move_team_to_boss_app().execute();
                }
            }
        });
        switch_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nav_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The adapter wraps the same bossNaviUtils list that logoandname fills next. The list is
        // filled inside onCreate, before the first layout pass, so no change notification is made.
        bossSlideAdapter = (RecyclerView) findViewById(R.id.recyclerBossAdapter);
        bossNaviUtils = new ArrayList<>();
        context = this;
        bossManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        bossSlideAdapter.setLayoutManager(bossManager);
        bossRecyclerView = new BossRecyclerView(context, bossNaviUtils);
        bossSlideAdapter.setAdapter(bossRecyclerView);

        logoandname();
        // Started last, after customer_iddd has been read, because the request sends that id as
        // "boss_id".
        new check_active_to_boss_app().execute();

    }


    /**
     * Appends the ten drawer entries (icon and label) in a fixed order. Positions 0 through 9 here
     * are the positions that BossRecyclerView's click handler switches on.
     */
    private void logoandname() {
        BossNaviUtils naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_home_boss);
        naviUtils.setName("Home");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_person_boss);
        naviUtils.setName("Profile");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_contact_boss);
        naviUtils.setName("Contact Us");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_question_boss);
        naviUtils.setName("FAQ");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_terms_condition_boss);
        naviUtils.setName("Terms and Conditions");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_feedback_boss);
        naviUtils.setName("Feedback");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_invite_friends);
        naviUtils.setName("Invite a Friend");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_wifi_tethering);
        naviUtils.setName("Follow Us");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_vpn_key);
        naviUtils.setName("Change Password");
        bossNaviUtils.add(naviUtils);

        naviUtils = new BossNaviUtils();
        naviUtils.setIconImageBoss(R.drawable.ic_logout_boss);
        naviUtils.setName("Logout");
        bossNaviUtils.add(naviUtils);

    }

   /*
   START----------------->ONLINE MOVING TEAM TO BOSS APP METHOD
    */

    class move_team_to_boss_app extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog local to this task, separate from the activity's logout dialog field.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Navigation_base_page.this);
            dialog.setCancelable(false);
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reset so a reply from an earlier run does not carry over; the body is appended to
            // this field line by line.
            result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://service.example/webapi/EmproWebServices/move_team_to_boss_app");
                JSONObject params = new JSONObject();
                params.put("emp_id", emp_iddd);
                params.put("boss_id", customer_iddd);
                Log.e("params", "" + params);

                conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15000 ms (15 seconds). A timeout lands in
                // the catch block and leaves result empty.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // Body is form-encoded, for example "emp_id=7&boss_id=3" for those two values.
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();// connection response code to be delivered

                // Any status other than 200 leaves result empty. new JSONObject("") then throws in
                // onPostExecute, which sends the flow to the failure branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                Log.e("errr", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Update_employee = ", "" + result);
            dialog.dismiss();
            try {
                // Parses the shared field filled in the background. getString throws if "status"
                // or "message" is missing, which also leads to the catch block.
                JSONObject jobj = new JSONObject(result);
                final String status = jobj.getString("status");
                String message = jobj.getString("message");
                if (status.equals("1")) {

                    // commit writes synchronously, so the "key_boss" value is on disk before the
                    // next activity starts and this one finishes.
                    SharedPreferences.Editor editor = getSharedPreferences("Boss_key", Context.MODE_PRIVATE).edit();
                    editor.putString("key_boss", "boss");
                    editor.commit();

                    Intent intent = new Intent(Navigation_base_page.this, Team_Home_page_new.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Server refusal shows the server's own message. Only a parse or network
                    // failure unchecks the switch.
                    Toast.makeText(Navigation_base_page.this, "" + message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                dialog.dismiss();
                Log.e("errr ee", "" + e);
                Toast.makeText(Navigation_base_page.this, "Unable to switch, please try again", Toast.LENGTH_SHORT).show();
                // Resetting the switch re-enters its listener, which ignores the unchecked state.
                switch_btn.setChecked(false);
            }
        }
    }

   /*
   END----------------->ONLINE MOVING TEAM TO BOSS APP METHOD
    */

    class BossRecyclerView extends RecyclerView.Adapter<BossRecyclerView.MyBossClass> {
        Context context;
        List<BossNaviUtils> drawerListItems_tech;

        public BossRecyclerView(Context context, List<BossNaviUtils> drawerListItems_tech) {
            this.context = context;
            this.drawerListItems_tech = drawerListItems_tech;
        }

        @Override
        public BossRecyclerView.MyBossClass onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row layout without attaching it to the parent, as RecyclerView
            // requires, so the view is added by the RecyclerView itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boss_navigation_adapter, parent, false);
            BossRecyclerView.MyBossClass myBossObject = new BossRecyclerView.MyBossClass(view);
            return myBossObject;

        }

        @Override
        public void onBindViewHolder(MyBossClass holder, final int position) {
            // Row data comes from the list filled by logoandname, so the label text and the branch
            // below match by index.
            final BossNaviUtils listItems_tech = drawerListItems_tech.get(position);
            holder.ttileName.setText(listItems_tech.getName());
            holder.titleImageView.setImageResource(listItems_tech.getIconImageBoss());
            // Only the label text view takes clicks; a tap on the icon does nothing.
            holder.ttileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries 0–5, 7 and 8 open a screen and finish this activity. Entry 6 opens a
                    // share chooser and stays. Entry 9 shows the logout dialog.
                    if (position == 0) {
                        Intent emp = new Intent(Navigation_base_page.this, Home_page.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 1) {
                        Intent emp = new Intent(Navigation_base_page.this, ProfileView_Of_Boss.class);
                        startActivity(emp);
                        finish();
                    } else if (position == 2) {

                        Intent emp = new Intent(Navigation_base_page.this, Contact_page.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 3) {
                        Intent emp = new Intent(Navigation_base_page.this, FaqActivity.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 4) {
                        Intent emp = new Intent(Navigation_base_page.this, Terms_page.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 5) {
                        Intent emp = new Intent(Navigation_base_page.this, FeedBack_Customer.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 6) {

                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String sAux = "SeltaVio- Lite is a very useful business app for Team Management and Catalog. I found it very simple to use and suggest you also to use it. \n" + "Download from Play Store https://play.google.com/store/apps/details?id=com.seltavio&hl=en or from Apple Market https://itunes.apple.com/us/app/seltavio-lite/id1363456220?ls=1&mt=8";
                        share.putExtra(Intent.EXTRA_TEXT, sAux);
                        share.putExtra(Intent.EXTRA_SUBJECT, " SeltaVio Play store link");
                        // "Share " is 6 characters long, so indexes 6 to 15 are "SeltaVio-" in
                        // bold, 15 to 19 are "Lite" in italic, and 6 to 19 are drawn at 1.1x.
                        SpannableString ss = new SpannableString("Share SeltaVio-Lite Play store link");
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 6, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.ITALIC), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(1.1f), 6, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The activity is not finished here, so the drawer screen is still there
                        // when the chooser closes.
                        startActivity(Intent.createChooser(share, ss));

                    } else if (position == 7) {
                        Intent emp = new Intent(Navigation_base_page.this, FollowUsBoss.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 8) {
                        Intent emp = new Intent(Navigation_base_page.this, Change_password.class);
                        startActivity(emp);
                        finish();

                    } else if (position == 9) {
                        AlertDialog("0");
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // Count follows the wrapped list, which holds ten entries after logoandname has run.
            return drawerListItems_tech.size();
        }

        class MyBossClass extends RecyclerView.ViewHolder {
            TextView ttileName;
            ImageView titleImageView;

            public MyBossClass(View itemView) {
                super(itemView);
                // Stores the row view's context in the adapter's context field.
                context = itemView.getContext();
                titleImageView = itemView.findViewById(R.id.image_navi_boss);
                ttileName = itemView.findViewById(R.id.txt_navi_page);
                ttileName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body from a JSON object's top-level keys, in the
     * order the key iterator returns them. Each key and value is URL-encoded as UTF-8 (spaces
     * become '+'), and pairs are joined with '&'. A value's toString form is used, so a nested
     * object is sent as its JSON text. An empty object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first pair has no '&' before it, and each later pair has one, so the body never
            // starts or ends with a separator.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Shows a cancelable dialog with three buttons. "no" only dismisses. sign_out clears the
     * "ATTENDANCE_KEY" preferences and goes to login. log_out clears the five login-related
     * preference files and goes to login.
     */
    void AlertDialog(final String value) {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        final Button btnno = dialog.findViewById(R.id.no);
        final Button loginact = dialog.findViewById(R.id.log_out);
        Button signout = dialog.findViewById(R.id.sign_out);

        TextView textView = dialog.findViewById(R.id.txt_logout);
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textView.setText("Logout?");
        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // This path clears only the attendance preferences. The "Login" data stays
                    // stored.
                    SharedPreferences getAtte = getSharedPreferences("ATTENDANCE_KEY", Context.MODE_PRIVATE);
                    getAtte.edit().clear().commit();

                    Intent glog = new Intent(Navigation_base_page.this, LoginActivity.class);
                    startActivity(glog);
                    finish();

                } catch (Exception e) {

                }
            }
        });
        loginact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same five files that check_active_to_boss_app clears when the server rejects
                    // the account, so both exits leave the same stored state.
                    getSharedPreferences("Login", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Social_link", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Business_logo", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Business_banner", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Login_Key", Context.MODE_PRIVATE).edit().clear().commit();

                    Intent glog = new Intent(Navigation_base_page.this, LoginActivity.class);
                    startActivity(glog);
                    finish();

                } catch (Exception e) {

                }
            }
        });
        dialog.show();
    }

    /**
     * Background POST of customer_id. With status "1" it shares the returned "url" through a text
     * share chooser; otherwise it shows the server message.
     */
    class Get_microsite_view extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Reset before the body is read line by line into this field, which onPostExecute
            // parses instead of the return value.
            result_view = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://service.example/webapi/EmproWebServices/get_microsite_view");
                JSONObject params = new JSONObject();
                params.put("customer_id", customer_iddd);
                Log.e("params_microsite_view", "" + params);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();// connection response code to be delivered

                // Non-200 replies leave result_view empty, so parsing fails and the "Unable to
                // load site url" toast appears.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_view += line;
                    }
                    br.close();
                } else {
                    result_view = "";
                }
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result_view;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result_view_site", result_view + "..");
            try {
                JSONObject jobj = new JSONObject(result_view);
                final String status = jobj.getString("status");
                // The message is stored before the status is checked, so the field keeps the
                // server's text on failure as well.
                get_microsite_message = jobj.getString("message");
                if (status.equals("1")) {

                    // getString throws if "url" is missing, which leads to the catch block and its
                    // toast.
                    get_micro_site_urlll = jobj.getString("url");

                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, get_micro_site_urlll);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    startActivity(Intent.createChooser(share, "Share using"));

                } else {

                    Toast.makeText(Navigation_base_page.this, "" + get_microsite_message, Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                Log.e("view_site_error", "" + e);
                Toast.makeText(Navigation_base_page.this, "Unable to load site url", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Background POST of boss_id made at startup. Any status other than "1" logs the user out
     * locally. A network error, a non-200 reply or an unparsable body is only logged, so the
     * screen stays open.
     */
    class check_active_to_boss_app extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Local variable, unlike the result field used by move_team_to_boss_app. onPostExecute
            // reads the returned value s.
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://service.example/webapi/EmproWebServices/check_active_to_boss_app");
                JSONObject params = new JSONObject();
                params.put("boss_id", customer_iddd);
                Log.e("params Bosss active", "" + params);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();// connection response code to be delivered

                // Non-200 gives an empty string, which fails to parse in onPostExecute and is only
                // logged.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                Log.e("errr", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Update_employee = ", "" + s);
            try {
                JSONObject jobj = new JSONObject(s);
                String status = jobj.getString("status");
                String message = jobj.getString("message");
                // Status "1" needs no action, and the screen stays as onCreate built it.
                if (status.equals("1")) {


                } else {
                    Log.e("STATUS IS NOT 1", "onPostExecute: "+status );
                    // Clears the same five preference files as the logout button, then replaces
                    // this screen with LoginActivity.
                    getSharedPreferences("Login", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Social_link", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Business_logo", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Business_banner", Context.MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("Login_Key", Context.MODE_PRIVATE).edit().clear().commit();
                    Intent intent = new Intent(Navigation_base_page.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            } catch (Exception e) {
                Log.e("errr", "" + e);
            }
        }
    }
}
