/*
 * Shows a three-level expandable FAQ screen built from hard-coded string arrays: top headings, the
 * question titles under each heading, and a one-element answer array for each title. onCreate
 * lines these up by index, so secondLevel[i] and data[i] both belong to parent[i], and hands all
 * three to ThreeLevelListAdapter. An expand listener keeps one top-level group open at a time, and
 * back or up navigation returns to Home_page. A nested AsyncTask posts a form-encoded body to a
 * web service. On a status "1" reply it appends the returned titles and descriptions to the same
 * collections and rebuilds the adapter; getPostDataString builds that body.
 */
package com.seltavio.Boss.FAQPackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ExpandableListView;

import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.R;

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
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity so the support action bar used in onCreate is available.
 */
public class FaqActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read again by the expand listener and by the task's onPostExecute,
     * so findViewById must run before either can fire.
     */
    ExpandableListView expandableListView;

    //First level
    String parent[] = {"INTRODUCTION", "FUNCTIONS AND FEATURES", "GENERAL"};

    //Second Level
    String movies[] = {"Basics of the app", "Starting Point", "Add / edit / delete a new Workplace",
        "Add / edit / delete a team-member"};

    //Third Level

    String horror[] = {"SeltaVio-Lite is a very simple business app, built for team efficiency and performance. The app has two type of users: the Boss and the Team." +
            " The boss manages the team and the team-members respond to the instructions, and gives feedback to the boss."};
    /**
     * Each answer is a one-element array; onCreate stores the whole array as the value for its
     * title key.
     */
    String horror1[] = {"After you (the boss) download the app:\n" +
            "A.Go to TEAM button on homepage\n" +
            "\n" +
            "B.Enroll your team-members by putting in their information and create a password for each team-member\n" +
            "\n" +
            "C.Inform your team-members to download the app and login with their mobile number (username) and the password you have given to them.\n" +
            "\n" +
            "D.Now you are good to go and use the app."};
    String horror2[] = {"A. The boss can add a number of Workplace." +
            "\n" +
            "\n" +
            "B. Go to SIDE MENU and look for option MANAGE WORKPLACE"};
    String horror3[] = {"A. New team-member can be added in any Workplace" +
            "\n" +
            "\n" +
            "B. Enroll the team member/s by putting in their information and create a password for each team" +
            " member" +
            "\n" +
            "\n" +
            "C. Inform the team member/s to download the app and login with their mobile number (username) and" +
            " the password you have given to them." +
            "\n" +
            "\n" +
            "D. The details of a team member can be edited/deleted. Go to TEAM button and choose the name of the" +
            " team member and edit or delete/deactivate the account of the team-member."};


    /**
     * Titles for the second top-level heading; thirdLevelGames maps each of these eight titles, in
     * order, to fps through racing4.
     */
    String games[] = {"Task Management", "Attendance", "Catalog", "Daily Reports", "Accounts", "Directory",
        "Tracking", "Customised Features"};

    String fps[] = {"The boss can assign task to the team in any Workplace. The team-members respond to the task assigned. The team-members can create tasks for themselves."
    };


    String moba[] = {"Team-members marking sign-in and sign-out giving their location. Boss can review and mark comments on each. The boss can review the attendance of each Workplace.  The app is not a biometric scanner.  The boss can export the attendance sheet to Excel."
    };

    String rpg[] = {"Its unique feature is an eCatalog which can also be your website. You can load your products and" +
            " services of all brands that you have and manage it all using just your mobile phone. Announce new arrivals," +
            " offers, new products, deals of all kinds. Share the catalog with your customers/ associates through Whatsapp or" +
            " email. Each Workplace will have its own Catalog."
    };

    String racing[] = {"The team-members will send their Daily Report. The boss will receive the Daily Reports from team-members of each Workplace."
    };
    String racing1[] = {"The boss and the team-members can keep an account of all income and expenses. The data is stored locally on the user’s phone."
    };
    String racing2[] = {"The data related to leads/ customers/ associates can be put in by boss/ team-members. Users can make calls directly from the directory"
    };
    String racing3[] = {"Go to TEAM and look for TRACKING option to track the location of a team-member"
    };
    String racing4[] = {"A. Coffee Corner: A place for informal information which can be uploaded by any team-member." +
            "\n" +
            "\n" +
            "B. Bulletin Board: The Workplace can upload formal information which can be viewed by all team-members." +
            "\n" +
            "\n" +
            "C. Minutes of Meetings: Create meetings, see upcoming meetings, minutes of meetings,circulate to the" +
            " authorized team-members"
    };


    /**
     * Titles for the third heading, paired with general1 through general4 in onCreate.
     */
    String general[] = {"Access the app from tablet and computer", "Location of the saved data",
        "Data consumption", "Customer support"
    };

    String general1[] = {"The app can be downloaded on any iOS or Android tablet. It is not available on a computer."
    };
    String general2[] = {"Your data will be stored on our servers which are hosted on best of the class hosting" +
            " platforms. We will ensure, it will never be shared with anyone and will always be confidential." +
            " We store all the crucial and important data with high level of encryption."
    };
    String general3[] = {"It depends on the extent of use. On an average, according to our study, the data " +
            "consumed is normally between 1-3 MB per day per person. These days the cost of data is so low, it " +
            "will not be a matter of concern at all."
    };
    String general4[] = {"We can be contacted on phone from 10 to 7 pm IST Monday to Saturday. Apart from this we have video of the tutorials on how to use the app and its various features."
    };

    //Third level Map

    LinkedHashMap<String, String[]> thirdLevelMovies     = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so each heading's title-to-answer entries stay in the
     * order they are put in onCreate.
     */
    LinkedHashMap<String, String[]> thirdLevelGames      = new LinkedHashMap<>();
    LinkedHashMap<String, String[]> thirdLevelGeneral = new LinkedHashMap<>();

    /**
     * Index i holds the title array for parent[i]; onPostExecute appends more entries after the
     * three added in onCreate.
     */
    List<String[]> secondLevel = new ArrayList<>();
    /**
     * Runs parallel to secondLevel: index i maps the titles at secondLevel[i] to their answers.
     */
    List<LinkedHashMap<String, String[]>> data = new ArrayList<>();

    //Adapter part
    ThreeLevelListAdapter threeLevelListAdapterAdapter;

    //tag
    public static final String TAG = FaqActivity.class.getSimpleName();
    /**
     * Shared by onPreExecute, which creates and shows it, and onPostExecute, which dismisses it.
     */
    ProgressDialog pd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity_main);
        // Shows the back arrow in the action bar; a tap on it reaches onSupportNavigateUp.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);


        // The order of these adds must match parent, since the lists are matched by position.
        secondLevel.add(movies);
        secondLevel.add(games);
        secondLevel.add(general);

        // The keys come straight from the title arrays, so every key equals its displayed title
        // string exactly.
        thirdLevelMovies.put(movies[0], horror);
        thirdLevelMovies.put(movies[1], horror1);
        thirdLevelMovies.put(movies[2], horror2);
        thirdLevelMovies.put(movies[3], horror3);

        thirdLevelGames.put(games[0], fps);
        thirdLevelGames.put(games[1], moba);
        thirdLevelGames.put(games[2], rpg);
        thirdLevelGames.put(games[3], racing);
        thirdLevelGames.put(games[4], racing1);
        thirdLevelGames.put(games[5], racing2);
        thirdLevelGames.put(games[6], racing3);
        thirdLevelGames.put(games[7], racing4);

        thirdLevelGeneral.put(general[0], general1);
        thirdLevelGeneral.put(general[1], general2);
        thirdLevelGeneral.put(general[2], general3);
        thirdLevelGeneral.put(general[3], general4);


        // Added in the same order as secondLevel, keeping the index pairing intact.
        data.add(thirdLevelMovies);
        data.add(thirdLevelGames);
        data.add(thirdLevelGeneral);

        expandableListView = (ExpandableListView) findViewById(R.id.expandible_listview);

        // Receives the headings, the per-heading titles and the per-heading answer maps together;
        // the three lists must all have been filled before this call.
        threeLevelListAdapterAdapter = new ThreeLevelListAdapter(this, parent, secondLevel, data);

        expandableListView.setAdapter(threeLevelListAdapterAdapter);

        // Keep only one top-level group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1, meaning no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: expand 0 (collapse -1, remember 0), then expand 2 (collapse 0, remember
                // 2). Expanding the remembered group again skips the collapse call.
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

    }


    /**
     * Routes the action-bar up arrow through the same path as the hardware back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, Home_page is started explicitly and finish() removes
        // this activity, so both back and up land on Home_page.
        super.onBackPressed();
        startActivity(new Intent(this,Home_page.class));
        finish();
    }
    /**
     * Turns a JSONObject into an application/x-www-form-urlencoded string, key=value pairs joined
     * by "&" in the order params.keys() yields them. Example: {"a":"x y","b":1} gives "a=x+y&b=1";
     * an empty object gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag puts "&" between pairs but never before the first one.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Non-string values are sent through toString(), so the number 1 becomes "1".
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();

    }

//********************************WEB SERVICES CALLING OF ALL FAQ ************************************///

    class FAQ_Data_fetch extends AsyncTask<String,Void,String>{

        /**
         * Written by doInBackground and read by onPostExecute, which parses this field rather than
         * its parameter s; both hold the same string.
         */
        String result="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(FaqActivity.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reset on each run so text from an earlier call is not carried into this one.
                result="";

                URL url = new URL("https://faq-api.example/webapinew/EmproWebServices/get_list_faq_by_categories");
                // No parameters are added, so the request body is the empty string.
                JSONObject postDataParams = new JSONObject();
                Log.e("params", postDataParams + "");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts are 15000 ms, that is 15 seconds each.
                conn.setReadTimeout(15000 );
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // setDoOutput(true) allows the request body to be written on the next lines.
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(postDataParams));

                writer.flush();
                // The writer must be flushed and closed before getResponseCode, which sends the
                // request and waits for the reply.
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                // Only HTTP 200 is read; lines are joined with no separator, which is harmless for
                // a JSON body.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line=br.readLine()) != null) {
                        result+=line;
                    }

                }
                else {
                    result="";
                }

            } catch (Exception e) {
                // Any network or I/O exception is only logged; result keeps whatever had been read
                // before the failure, or "".
                Log.e("ERRR",""+e);
            }


            // Passed to onPostExecute on the UI thread.
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("FAQ CHECKKKKKK ", result + "");

            try {

                // An empty or non-JSON result throws here and falls into the empty catch, leaving
                // the list as onCreate built it.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                Log.e("RESPONSE", "onPostExecute: " + status + "MESSAGEEE" + message);

                // Status is compared as the string "1"; any other value leaves the list unchanged.
                if (status.equals("1")) {
                    // optJSONArray gives null when "data" is missing or not an array, and the null
                    // check skips that case.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String faq_id = json.getString("faq_id");
                            String category = json.getString("category_name");
                            String topstatus = json.getString("status");

                            // Wraps the category name as a one-element array to serve as the sole
                            // top-level heading.
                            String[] categoryArr={category};

                            JSONArray myArray = json.getJSONArray("faq");
                            if (myArray != null) {
                                for (int j = 0; j < myArray.length(); j++) {
                                    JSONObject myJson = myArray.getJSONObject(j);

                                    String  faqName =myJson.getString("title");
                                    String faqDescription= myJson.getString("description");
                                    String[] title = {faqName};
                                    String[] descriptionfaq={faqDescription};
                                    // Each FAQ title becomes its own one-element second-level
                                    // entry appended after the three from onCreate.
                                    secondLevel.add(title);
                                    Log.d(TAG, "onPostExecute:"+faqName );

                                    List<String> desc = new ArrayList<>();
                                    desc.add(faqName);
                                    // put replaces the value of an existing key, so a repeated
                                    // title keeps only the last description.
                                    thirdLevelMovies.put(faqName, descriptionfaq);
                                    // The same map object is appended once per FAQ, so every new
                                    // data entry refers to thirdLevelMovies.
                                    data.add(thirdLevelMovies);
                                    // A new adapter is built and set for each FAQ, so the list
                                    // finally shows the state after the last item, under that
                                    // item's category as its heading.
                                    threeLevelListAdapterAdapter = new ThreeLevelListAdapter(getApplicationContext(), categoryArr, secondLevel, data);
                                    expandableListView.setAdapter(threeLevelListAdapterAdapter);

                                    Log.d("", "onPostExecute_titler_descri " + faqName + "=====" +faqDescription);
                                }
                            }

                        }
                    }

                }
            } catch (Exception e) {

            }

        }

    }

}
