/*
 * Builds the boss's attendance screen: a custom action bar, two tabs backed by fragments for
 * Sign-In/Out and Check-In/Out, an info dialog describing the two tabs, and an export icon. On
 * creation it reads the company id from shared preferences and starts a background POST asking the
 * server for an attendance sheet link. The link is stored in a field and opened through an
 * ACTION_VIEW intent when the export icon is tapped. The request body is form-encoded from a
 * JSONObject by getPostDataString.
 */
package com.seltavio.Boss.home.AttendancePackage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BossAttendanceActivity extends AppCompatActivity implements BaseUrl {
    public TextView Myheadings, open_site;
    public View view_idd, view_atten, view_id_atte;
    public LinearLayout list_lin;
    public CircleImageView image_logo;
    public LinearLayout lin_switch;
    public ImageView provius_atte, upimgid, Add_emp, boss_image_atten, Export_file;
    public Switch switch1;
    public LinearLayout filter, Export;
    TabLayout tabLayout;
    ViewPager viewPager;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog.OnDateSetListener fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * company_id is filled in onCreate and read by the background task. get_sheet_result holds the
     * raw response body, and get_sheet_mag holds the server's message.
     */
    String company_id, get_sheet_result, get_sheet_mag;
    /**
     * Starts empty and becomes non-empty only when the sheet request answers with status "1". The
     * export click handler treats empty as "no link yet".
     */
    String get_sheet_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make__attendance_new_1);
        // Shows only the custom view, so the heading and up arrow come from custom_dashboard
        // rather than the default bar title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        view_idd = (View) findViewById(R.id.view_idd);
        provius_atte = (ImageView) findViewById(R.id.today_atte);
        upimgid = (ImageView) findViewById(R.id.upimgid);
        Myheadings = (TextView) findViewById(R.id.dashid);
        Myheadings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        view_idd = (View) findViewById(R.id.view_idd);
        boss_image_atten = (ImageView) findViewById(R.id.info);
        Export_file = (ImageView) findViewById(R.id.Export_file);
        filter = (LinearLayout) findViewById(R.id.filter);
        Export = (LinearLayout) findViewById(R.id.Export);
        view_atten = (View) findViewById(R.id.cal_view);
        view_id_atte = (View) findViewById(R.id.view_id);
        list_lin = (LinearLayout) findViewById(R.id.list_lin);
        Myheadings.setText("Attendance");
        // Only the export, info and back controls are made visible. The other header views are
        // hidden for this screen.
        Export.setVisibility(View.VISIBLE);
        view_idd.setVisibility(View.GONE);
        view_atten.setVisibility(View.GONE);
        boss_image_atten.setVisibility(View.VISIBLE);
        view_id_atte.setVisibility(View.GONE);
        upimgid.setVisibility(View.VISIBLE);
        boss_image_atten.setImageResource(R.drawable.ic_info);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set on the pager before setupWithViewPager, because TabLayout builds
        // its tabs from the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Read before the task at the end of onCreate starts, because the background request sends
        // this field. A missing preference gives an empty id, which is still sent.
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");
        upimgid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Export_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the request finishes, or after it failed or returned a status other
                // than "1", finds the URL empty and does nothing.
                if (!get_sheet_url.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(get_sheet_url));
                    startActivity(intent);
                }
            }
        });
        boss_image_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog();
            }
        });
        // Runs once per activity creation. Its result only sets get_sheet_url and updates no view.
        new Get_employee_attendance_seat().execute();

    }

    /**
     * Tab order follows addFragment order: position 0 is Sign-In/Out and position 1 is
     * Check-In/Out.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BossSignInOutPage(), "Sign-In/ Out");
        adapter.addFragment(new BossCheckInOutPage(), "Check-In/ Out");
        viewPager.setAdapter(adapter);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        finish();
    }


    /**
     * Keeps fragments and titles in two parallel lists, so index i of one pairs with index i of
     * the other. addFragment appends to both together and must run before the adapter is attached
     * to the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows a cancelable dialog with the two tab descriptions, their labels coloured and bolded.
     * The layout's copy icon is hidden, and "got it" only dismisses the dialog.
     */
    void infoDialog() {
        final Dialog dialog = new Dialog(BossAttendanceActivity.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.info_confirmation_dialog);
        dialog.setCancelable(true);
        TextView info_text = (TextView) dialog.findViewById(R.id.info_conform);
        ImageView copy = (ImageView) dialog.findViewById(R.id.copy);
        TextView got_it = (TextView) dialog.findViewById(R.id.got_it);
        got_it.setVisibility(View.VISIBLE);
        copy.setVisibility(View.GONE);

        SpannableString str = new SpannableString("Sign-In/Out helps mark and record daily attendance of the team.\n \nCheck-In/Out helps mark and record multiple meetings/ visits in a day of the team.");
        // Offsets 0 to 12 cover "Sign-In/Out " with its trailing space. Offsets 64 to 78 cover the
        // space and newline of the blank line plus "Check-In/Out" (63 is the first newline, 66 to
        // 77 the label). Any change to the text requires recounting these.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#5384ce")), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#5384ce")), 64, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 64, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        info_text.setText(str);
        dialog.show();

    }

    /**
     * Posts company_id to the attendance-sheet endpoint off the main thread, then pulls the export
     * link out of the JSON reply back on the main thread.
     */
    class Get_employee_attendance_seat extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reset first so a rerun does not append to an earlier body. Response lines are
            // concatenated without separators.
            get_sheet_result = "";
            HttpURLConnection conn = null;

            try {
                URL url = null;
                url = new URL("https://api.example/webapi/EmproWebServices/get_employee_attendance_seat");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("company_id", company_id);

                Log.e("params_sheet", "" + jsonObject);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds. A timeout throws, is logged below, and leaves the
                // result empty.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true); // Allow Inputs
                conn.setDoOutput(true); // Allow Outputs

                //write
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // With only company_id in the object, the body is a single pair, e.g.
                // company_id=42.
                writer.write(getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // Any status other than 200 yields an empty string, which onPostExecute then fails
                // to parse as JSON.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        while ((line = br.readLine()) != null) {
                            get_sheet_result += line;
                        }
                    } finally {
                        br.close();
                    }
                } else {
                    get_sheet_result = "";
                }
            } catch (Exception e) {

                Log.e("ERRR", "" + e);
            } finally {
                // conn is still null if the URL or JSON step threw before openConnection, hence
                // the check.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return get_sheet_result;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("get_sheet_result ", "" + get_sheet_result);
            try {
                // Reads the field rather than s, but both hold the same string. An empty or
                // non-JSON body, or a missing status or message key, throws and is only logged, so
                // get_sheet_url keeps its previous value.
                JSONObject jsonObject = new JSONObject(get_sheet_result);
                String status = jsonObject.getString("status");
                get_sheet_mag = jsonObject.getString("message");
                // status is compared as a string. Only "1" leads to reading the url key.
                if (status.equals("1")) {
                    get_sheet_url = jsonObject.getString("url");
                    Log.e("get_sheet_url", "" + get_sheet_url);

                }
            } catch (Exception e) {
                Log.e("Exception_sheet_error", "" + e);
            }

        }
    }

    /**
     * Turns a flat JSONObject into form-urlencoded text in the object's key iteration order. Each
     * key and value.toString() is URL-encoded as UTF-8, and pairs are joined with &. For example,
     * {company_id: "a b"} gives company_id=a+b, and an empty object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag keeps the separator off the front, giving a=1&b=2 rather than &a=1&b=2.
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
}
