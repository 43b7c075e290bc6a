/*
 * Shows a fixed three-level FAQ inside the inherited navigation layout. onCreate links top-level
 * titles, second-level questions and third-level answers by position and hands them to
 * ThreeLevelListAdapter. An expand listener keeps at most one top-level group open at a time. Back
 * navigation opens Team_Home_page_new and closes this screen.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.seltavio.Boss.FAQPackage.FaqActivity;
import com.seltavio.Boss.FAQPackage.ThreeLevelListAdapter;
import com.seltavio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Faq_page_emp extends Navigation_base_page_emp {
    /**
     * Uses FaqActivity's simple name, not this class's, as the log tag.
     */
    public static final String TAG = FaqActivity.class.getSimpleName();

    ExpandableListView expandableListView;
    ThreeLevelListAdapter threeLevelListAdapterAdapter;
    /**
     * Top-level titles. Index i goes with secondLevel.get(i) and data.get(i), so these three lists
     * must keep the same order and length.
     */
    String[] parent = {"INTRODUCTION", "FUNCTIONS AND FEATURES", "GENERAL"};
    /**
     * Questions under the first title. They are also the keys of thirdLevelMovies, and the same
     * holds for games and general with their maps.
     */
    String[] movies = {"Basics of the app", "Starting Point", "Add / edit / delete a new Workplace","Add / edit / delete a team-member"};
    /**
     * Each answer array holds a single string, shown as the only child under its question.
     */
    String[] horror = {"SeltaVio-Lite is a very simple business app, built for team efficiency and performance. The app has two type of users: the Boss and the Team. The boss manages the team and the team-members respond to the instructions, and gives feedback to the boss."};
    String[] horror1 = {"After you (the boss) download the app:\nA.Go to TEAM button on homepage\n\nB.Enroll your team-members by putting in their information and create a password for each team-member\n\nC.Inform your team-members to download the app and login with their mobile number (username) and the password you have given to them.\n\nD.Now you are good to go and use the app."};
    String[] horror2 = {"A. The boss can add a number of Workplace.\n\nB. Go to SIDE MENU and look for option MANAGE WORKPLACE"};
    String[] horror3 = {"A. New team-member can be added in any Workplace\n\nB. Enroll the team member/s by putting in their information and create a password for each team member\n\nC. Inform the team member/s to download the app and login with their mobile number (username) and the password you have given to them.\n\nD. The details of a team member can be edited/deleted. Go to TEAM button and choose the name of the team member and edit or delete/deactivate the account of the team-member."};
    String[] games = {"Task Management","Attendance", "Catalog", "Daily Reports","Accounts","Directory","Tracking","Customised Features"};
    String[] fps = {"The boss can assign task to the team in any Workplace. The team-members respond to the task assigned. The team-members can create tasks for themselves."};
    String[] moba = {"Team-members marking sign-in and sign-out giving their location. Boss can review and mark comments on each. The boss can review the attendance of each Workplace.  The app is not a biometric scanner.  The boss can export the attendance sheet to Excel."};
    String[] rpg = {"Its unique feature is an eCatalog which can also be your website. You can load your products and services of all brands that you have and manage it all using just your mobile phone. Announce new arrivals, offers, new products, deals of all kinds. Share the catalog with your customers/ associates through Whatsapp or email. Each Workplace will have its own Catalog."};
    String[] racing = {"The team-members will send their Daily Report. The boss will receive the Daily Reports from team-members of each Workplace."};
    String[] racing1 = {"The boss and the team-members can keep an account of all income and expenses. The data is stored locally on the user’s phone."};
    String[] racing2 = {"The data related to leads/ customers/ associates can be put in by boss/ team-members. Users can make calls directly from the directory"};
    String[] racing3 = {"Go to TEAM and look for TRACKING option to track the location of a team-member"};
    String[] racing4 = {"A. Coffee Corner: A place for informal information which can be uploaded by any team-member.\n\nB. Bulletin Board: The Workplace can upload formal information which can be viewed by all team-members.\n\nC. Minutes of Meetings: Create meetings, see upcoming meetings, minutes of meetings," +
            "circulate to the authorized team-members"};
    String[] general = {"Access the app from tablet and computer","Location of the saved data","Data consumption","Customer support"};
    String[] general1 = {"The app can be downloaded on any iOS or Android tablet. It is not available on a computer."};
    String[] general2 = {"Your data will be stored on our servers which are hosted on best of the class hosting platforms. We will ensure, it will never be shared with anyone and will always be confidential. We store all the crucial and important data with high level of encryption."};
    String[] general3 = {"It depends on the extent of use. On an average, according to our study, the data consumed is normally between 1-3 MB per day per person. These days the cost of data is so low, it will not be a matter of concern at all."};
    String[] general4 = {"We can be contacted on phone from 10 to 7 pm IST Monday to Saturday. Apart from this we have video of the tutorials on how to use the app and its various features."};


    /**
     * LinkedHashMap keeps insertion order, so answers stay in the same order as the questions put
     * into them below.
     */
    LinkedHashMap<String, String[]> thirdLevelMovies = new LinkedHashMap<>();
    LinkedHashMap<String, String[]> thirdLevelGames = new LinkedHashMap<>();
    LinkedHashMap<String, String[]> thirdLevelGeneral = new LinkedHashMap<>();
    List<String[]> secondLevel = new ArrayList<>();

    List<LinkedHashMap<String, String[]>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.faq_activity_main, null, false);
        // Inserted at index 0 of the inherited container, so the FAQ view comes before any
        // children it already has.
        mDrawer_tech.addView(view, 0);
        Myheadings.setText("FAQ");

        // The order of these adds must match parent: introduction, then functions, then general.
        secondLevel.add(movies);
        secondLevel.add(games);
        secondLevel.add(general);


        // Keys come from movies[0..3]. If a question's text changes in the array, the key changes
        // with it.
        thirdLevelMovies.put(movies[0], horror);
        thirdLevelMovies.put(movies[1], horror1);
        thirdLevelMovies.put(movies[2], horror2);
        thirdLevelMovies.put(movies[3], horror3);

        // Keys come from games[0..7], eight entries, one for each question in games.
        thirdLevelGames.put(games[0], fps);
        thirdLevelGames.put(games[1], moba);
        thirdLevelGames.put(games[2], rpg);
        thirdLevelGames.put(games[3], racing);
        thirdLevelGames.put(games[4],racing1);
        thirdLevelGames.put(games[5],racing2);
        thirdLevelGames.put(games[6],racing3);
        thirdLevelGames.put(games[7],racing4);

        thirdLevelGeneral.put(general[0],general1);
        thirdLevelGeneral.put(general[1],general2);
        thirdLevelGeneral.put(general[2],general3);
        thirdLevelGeneral.put(general[3],general4);

        // Added in the same order as secondLevel so that each group index finds its own map.
        data.add(thirdLevelMovies);
        data.add(thirdLevelGames);
        data.add(thirdLevelGeneral);

        expandableListView = findViewById(R.id.expandible_listview);
        threeLevelListAdapterAdapter = new ThreeLevelListAdapter(this, parent, secondLevel, data);
        expandableListView.setAdapter(threeLevelListAdapterAdapter);

        // Collapses the group that was open before whenever a different one expands, so at most
        // one top-level group is open.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means nothing has been expanded yet. After that it holds the position of the last
            // expanded group.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding the group that is already stored does not collapse it.
                if (groupPosition != previousGroup) {
                    expandableListView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true so the up action counts as handled after running the same back logic.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the inherited back handling, this explicitly opens Team_Home_page_new and finishes
        // this screen.
        Intent intent = new Intent(this, Team_Home_page_new.class);
        startActivity(intent);
        finish();
    }
}
