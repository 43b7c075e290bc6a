/*
 * Shows the comment thread for one task and lets the user post a new comment to it. onCreate reads
 * the key, comment type, giver id, employee id and task id from the launching Intent, starts
 * Get_commnet_list_by_task, and binds Comment_Adapter to the shared list that the task fills. Each
 * loaded comment is drawn on one side or the other depending on whether its type matches this
 * screen's comment_type. Send_Comment posts the typed text and, when the server answers status
 * "1", opens the screen chosen by key; both tasks form-encode their request bodies with
 * getPostDataString.
 */
package com.seltavio;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.Boss.home.Task_Detail_boss;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Home_Task;
import com.seltavio.Employee.task.Self_Task_open;
import com.seltavio.Employee.task.Task_open;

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
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCommentsList extends AppCompatActivity implements BaseUrl_emp {
    /**
     * key picks the screen to return to; comment_type is both sent with a new comment and compared
     * with each loaded comment to pick its side; get_Comment carries the typed text to
     * Send_Comment and to its failure path.
     */
    String key, comment_type, emp_idd, task_idd, giver_id, get_Comment;
    EditText comment_edit;
    Button send_comment;

    ListView comment_list;

    /**
     * Filled by Get_commnet_list_by_task on the UI thread and read by Comment_Adapter by position.
     */
    ArrayList<Comment_task_model> list = new ArrayList<>();
    Comment_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments_list);
        // Replaces the default title with a custom layout whose "text" view is set just below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);

        TextView toolbarNameTv = (TextView) findViewById(R.id.text);
        toolbarNameTv.setText("Comments");

        comment_list=(ListView)findViewById(R.id.comment_list);
        comment_edit=(EditText)findViewById(R.id.comment_edit);
        send_comment=(Button)findViewById(R.id.send_comment);

        // Any extra missing from the Intent leaves its field null.
        key = getIntent().getStringExtra("key");
        comment_type = getIntent().getStringExtra("comment_type");
        giver_id = getIntent().getStringExtra("giver_id");
        emp_idd = getIntent().getStringExtra("emp_id");
        task_idd = getIntent().getStringExtra("task_id");

        // onPostExecute runs on the UI thread only after onCreate returns, so adapter is already
        // set when the result arrives.
        new Get_commnet_list_by_task().execute();

        adapter = new Comment_Adapter();
        comment_list.setAdapter(adapter);


        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_Comment = comment_edit.getText().toString();

                // Only an empty string is rejected; text of spaces alone is still sent.
                if (get_Comment.isEmpty()){
                    Toast.makeText(AllCommentsList.this, "Enter Comment First", Toast.LENGTH_SHORT).show();
                }else {
                    // The field is cleared before sending; Send_Comment puts the text back only if
                    // the reply cannot be parsed.
                    comment_edit.setText("");
                    new Send_Comment().execute();
                }



            }
        });



    }

    /**
     * Maps key to a screen: "self" opens Self_Task_open, "boss" opens Task_Detail_boss,
     * "self_by_boss" opens Task_open; any other key starts nothing. The new screen is started
     * without extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (key.equals("self")) {
            Intent intent = new Intent(AllCommentsList.this, Self_Task_open.class);
            startActivity(intent);
            finish();

        } else if (key.equals("boss")) {
            Intent intent = new Intent(AllCommentsList.this, Task_Detail_boss.class);
            startActivity(intent);
            finish();
        } else if (key.equals("self_by_boss")) {
            Intent intent = new Intent(AllCommentsList.this, Task_open.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle click here
        switch (item.getItemId()) {
            // The Up button goes to Home_Task whatever key is, then still passes the item to the
            // superclass.
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), Home_Task.class);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row content comes only from getView reading list by position; getItem and getItemId are not
     * used for that.
     */
    class Comment_Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call; the passed-in view is not reused.
            View layout = getLayoutInflater().inflate(R.layout.single_row_item_chat_screen, null);

            LinearLayout containar_boss_screen_chat = (LinearLayout) layout.findViewById(R.id.containar_boss_screen_chat);
            LinearLayout containar_employeen_screen_chat = (LinearLayout) layout.findViewById(R.id.containar_employeen_screen_chat);

            TextView comm_date_emp = (TextView) layout.findViewById(R.id.comm_date_emp);
            TextView name_by_boss = (TextView) layout.findViewById(R.id.name_by_boss);
            TextView comm_name_emp_side = (TextView) layout.findViewById(R.id.comm_name_emp_side);
            TextView comm_date_by_boss = (TextView) layout.findViewById(R.id.comm_date_by_boss);
            TextView comment_text_boss = (TextView) layout.findViewById(R.id.comment_text_boss);
            TextView comment_text_emp_side = (TextView) layout.findViewById(R.id.comment_text_emp_side);





            final Comment_task_model item = list.get(position);
            // A comment whose type equals this screen's comment_type goes in the boss-side
            // container, any other in the employee-side one; e.g. with comment_type "b", an item
            // of type "b" shows on the boss side. The sender name label is hidden on both sides.
            if (comment_type.equals(item.getComment_type()))
            {
                containar_boss_screen_chat.setVisibility(View.VISIBLE);
                comm_date_by_boss.setText(item.getDate());
                comment_text_boss.setText(item.getComment());
                name_by_boss.setVisibility(View.GONE);



            } else {
                containar_employeen_screen_chat.setVisibility(View.VISIBLE);
                comm_date_emp.setText(item.getDate());
                comment_text_emp_side.setText(item.getComment());
                comm_name_emp_side.setVisibility(View.GONE);

            }



            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comment_task_model items = list.get(position);
                    String select_item = items.getComment();
                }
            });

            return layout;
        }
    }

    /**
     * Loads every comment for the task and rebuilds list from the JSON reply.
     */
    class Get_commnet_list_by_task extends AsyncTask<String, Void, String> {
        /**
         * get_date_comm and name are reset or reassigned for each comment inside the parse loop.
         */
        String result_comment = "", get_date_comm, name;


        @Override
        protected String doInBackground(String... strings) {
            result_comment = "";
            try {
                URL url = new URL("https://app-server.example/webapi/EmproWebServices/get_commnet_list_by_task");
                JSONObject params = new JSONObject();

                // Android's JSONObject drops a key put with a null value, so a missing Intent
                // extra is left out of the request.
                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds, which lands in the catch below.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Body is form-encoded, e.g. emp_id=5&task_id=9.
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();

                os.close();
                int responseCode = conn.getResponseCode();  // To Check for 200

                // Any non-200 reply returns "", which fails the JSON parse in onPostExecute and
                // shows "Unable to load comments".
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        // Lines are joined with no separator, which leaves the JSON intact.
                        result_comment += line;
                    }
                    br.close();

                } else {
                    result_comment = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("Get_comment_list ", "" + e);
            }
            return result_comment;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // result_comment holds the same value as s, the return of doInBackground.
            Log.e("Get_comment_list ", "" + result_comment);

            try {
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");


                // Cleared before the status check, so a status other than "1" leaves an empty
                // list.
                list.clear();
                adapter.notifyDataSetChanged();
                if (status.equals("1")) {


                    // boss and team are display names; each comment takes one of them according to
                    // its type.
                    String boss = jsonObject.getString("boss");
                    String team = jsonObject.getString("team");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing key makes getString throw, and a non-object entry gives null;
                        // either ends the loop in the outer catch, keeping the comments added so
                        // far and showing the error toast.
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                        String comment_id = jsonObject1.getString("comment_id");
                        String emp_id = jsonObject1.getString("emp_id");
                        String task_id = jsonObject1.getString("task_id");
                        String comment = jsonObject1.getString("comment");
                        String date = jsonObject1.getString("date");
                        String comment_type = jsonObject1.getString("comment_type");

                        // Reset first so a date that fails to parse is stored as "".
                        get_date_comm = "";
                        try {
                            String date_all = date;

                            // Only the text before the first space is kept, so a "yyyy-MM-dd
                            // HH:mm:ss" value loses its time part.
                            String[] split_date = date_all.split(" ");
                            String get_date_all = split_date[0];


                            Date originalPostDate = null;
                            SimpleDateFormat postFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            originalPostDate = postFormatter.parse(get_date_all);

                            // Output is weekday, day, short month name and year, using the
                            // device's default locale.
                            SimpleDateFormat newDateFormat = new SimpleDateFormat("E,d MMM, yyyy");
                            get_date_comm = newDateFormat.format(originalPostDate);


                        } catch (Exception e) {

                        }

                        // Type "b" takes the boss name; every other type takes the team name.
                        if (comment_type.equals("b")){

                            name = boss;

                        }else {

                            name = team;

                        }




                        Comment_task_model itm = new Comment_task_model(comment_id, emp_id, task_id, comment, get_date_comm, name, comment_type);
                        list.add(itm);
                        // Notifying after each add redraws the list once per comment.
                        adapter.notifyDataSetChanged();


                    }


                }
            } catch (Exception ee) {
                Log.e("erroror ", "" + ee);
                Toast.makeText(AllCommentsList.this, "Unable to load comments", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Submits the typed comment for the task, then either moves to another screen or reports the
     * error.
     */
    class Send_Comment extends AsyncTask<String, Void, String> {
        String result_comment = "";

        @Override
        protected String doInBackground(String... strings) {
            result_comment = "";
            try {
                // Sends employee id, task id, comment text, giver id and this screen's comment
                // type, form-encoded like the list request.
                URL url = new URL("https://app-server.example/webapi/EmproWebServices/submit_comments");
                JSONObject params = new JSONObject();

                params.put("emp_id", emp_idd);
                params.put("task_id", task_idd);
                // get_Comment is set in the click handler before execute, so the background thread
                // reads the text just submitted.
                params.put("comment", get_Comment);
                params.put("comment_giver_id", giver_id);
                params.put("comment_type", comment_type);


                Log.e("params uploadddd Employee", "" + params);


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();

                os.close();
                int responseCode = conn.getResponseCode();  // To Check for 200

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_comment += line;
                    }
                    br.close();

                } else {
                    result_comment = "";

                }
                conn.disconnect();
            } catch (Exception e) {

                Log.e("ERRR", "" + e);
            }
            return result_comment;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Get_comment_list ", "" + result_comment);

            try {
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                // On success the list is not reloaded; the user is moved to the screen picked by
                // key, and any other key leaves this screen showing.
                if (status.equals("1")) {

                    if (key.equals("self")) {
                        Intent intent = new Intent(AllCommentsList.this, Self_Task_open.class);
                        startActivity(intent);
                        finish();

                    } else if (key.equals("boss")) {
                        Intent intent = new Intent(AllCommentsList.this, Task_Detail_boss.class);
                        startActivity(intent);
                        finish();
                    }else if (key.equals("self_by_boss")) {
                        Intent intent = new Intent(AllCommentsList.this, Task_open.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // The server's message is shown, and the cleared text field stays empty.
                    TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }

            } catch (Exception e) {
                // Reached when the reply is "" or not valid JSON; the typed text is restored so it
                // can be sent again.
                Log.e("ERRR", "" + e);
                comment_edit.setText(get_Comment);
                Toast.makeText(AllCommentsList.this, "Unable to send comment", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * URL-encodes every key and value as UTF-8 and joins them as key=value pairs with "&", e.g.
     * {"emp_id":"5","comment":"a b"} gives emp_id=5&comment=a+b.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Pairs come out in the order the JSONObject iterator returns its keys.
        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first flag keeps a "&" from coming before the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Each value is turned into text with toString before encoding.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

}
