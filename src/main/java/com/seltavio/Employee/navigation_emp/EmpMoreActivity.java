/*
 * Shows a list of extra sections fetched from a web service and lets the user open one or read an
 * info dialog. onCreate starts the More_Url task and then wires an empty list into MoreAdapter.
 * When the task finishes, its JSON reply fills that same list, so the rows appear. Tapping a row
 * either shows a popup or saves the row's name and URL in the "MORETITLE" preferences and opens
 * BulletinBoardActvityEmp. The task, the adapter and the dialogs share the activity's fields: the
 * list, the show/hide layouts, the progress dialog and the clipboard.
 */
package com.seltavio.Employee.navigation_emp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.MoreModel;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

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

public class EmpMoreActivity extends AppCompatActivity implements BaseUrl {

    public static final String TAG = "EmpMoreActivity";
    RecyclerView moreRecyc;
    MoreAdapter moreAdapter;
    List<MoreModel> moreModelList;
    /**
     * Filled by doInBackground and read again in onPostExecute. It is reset to "" at the start of
     * each request.
     */
    String result;
    /**
     * Holds only the row view inflated most recently. Each onCreateViewHolder call overwrites it.
     */
    View vv;
    ProgressDialog pd;
    /**
     * onPostExecute makes exactly one of these visible: show when the server status is "1", hide
     * for any other status or any parse error.
     */
    LinearLayout show, hide;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    Dialog dialog2;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView back = findViewById(R.id.back_todo);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView url_info = findViewById(R.id.url_info);
        url_info.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                infoDialog();
            }
        });

        // Kept for the copy button in infoDialog, which puts the web link on the clipboard.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The task starts before the list and adapter exist. This works because onPostExecute runs
        // on the main thread, which cannot happen until onCreate has returned and these fields are
        // set.
        new More_Url().execute();
        moreModelList = new ArrayList<>();
        moreRecyc = findViewById(R.id.recycler_more);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        moreRecyc.setLayoutManager(layoutManager);
        moreAdapter = new MoreAdapter(this, moreModelList);
        moreRecyc.setAdapter(moreAdapter);
        show = findViewById(R.id.show);
        hide = findViewById(R.id.hide);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling so this screen is closed, not left on the back
        // stack.
        finish();
    }

    /**
     * Works on the same list object as moreModelList, so items that onPostExecute adds show up
     * once notifyDataSetChanged is called.
     */
    class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MyMoreholder> {

        Context context;
        List<MoreModel> moreList;

        public MoreAdapter(Context context, List<MoreModel> moreModel) {
            this.context = context;
            this.moreList = moreModel;
        }

        @NonNull
        @Override
        public MyMoreholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            vv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_items, viewGroup, false);

            return new MyMoreholder(vv);
        }

        @Override
        public void onBindViewHolder(@NonNull MyMoreholder myMoreholder, final int i) {
            final MoreModel moreModel = moreList.get(i);
            // fit() waits until the ImageView has been measured and scales the icon to it. If the
            // download fails, the placeholder drawable is shown.
            Picasso.with(context).load(moreModel.getIcon()).fit().
                    error(R.drawable.placeholder).into(myMoreholder.imageIcon);
            myMoreholder.textName.setText(moreModel.getName());
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, such as one without a leading '#'. Both server colours must therefore be well
            // formed.
            myMoreholder.textName.setBackgroundColor(Color.parseColor(moreModel.getDark_color()));
            myMoreholder.more_ly.setCardBackgroundColor(Color.parseColor(moreModel.getLite_color()));
            myMoreholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A status of "2" only opens the popup from alertDilogPopup. Any other value
                    // opens the section screen.
                    if (moreModel.getStatus().equals("2")) {
                        alertDilogPopup();
                    } else {
                        // commit() writes synchronously, so the title and URL are saved before the
                        // next activity starts.
                        SharedPreferences.Editor editor = getSharedPreferences("MORETITLE", MODE_PRIVATE).edit();
                        editor.putString("more_title", moreList.get(i).getName());
                        editor.putString("more_url", moreList.get(i).getUrl_function());
                        editor.commit();
                        Intent intent = new Intent(EmpMoreActivity.this, BulletinBoardActvityEmp.class);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return moreList.size();
        }

        class MyMoreholder extends RecyclerView.ViewHolder {
            TextView textName;
            ImageView imageIcon;
            CardView more_ly;

            public MyMoreholder(@NonNull View itemView) {
                super(itemView);
                // Replaces the adapter's context field with the row's own context each time a
                // holder is built.
                context = itemView.getContext();
                more_ly = itemView.findViewById(R.id.more_ly);
                imageIcon = itemView.findViewById(R.id.more_icon);
                textName = itemView.findViewById(R.id.more_name);
            }
        }
    }

    /**
     * Runs once per screen: it shows a blocking progress dialog, fetches the section list on a
     * background thread, and parses it into moreModelList on the main thread.
     */
    class More_Url extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(EmpMoreActivity.this);
            pd.setMessage("Please wait...");
            // Cannot be cancelled, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            result = "";
            HttpURLConnection urlConnection = null;
            try {

                URL url = new URL("https://corp.example/webapi/EmproWebServices/more_url");

                // The object is empty, so getPostDataString returns "" and the body written below
                // is empty.
                JSONObject object = new JSONObject();
                Log.e(TAG, "params" + object);

                urlConnection = (HttpURLConnection) url.openConnection();
                // Both the read and the connect timeouts are 15000 ms, that is 15 seconds each.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(getPostDataString(object));

                writer.flush();
                writer.close();
                outputStream.close();
                int responseCode = urlConnection.getResponseCode();

                // Only a 200 reply is read. Its lines are joined with no separator, which still
                // gives valid JSON text.
                if (responseCode == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String line = "";
                    while ((line = reader.readLine()) != null) {

                        result += line;
                    }
                    reader.close();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // The error is only logged. result keeps whatever was read before the failure,
                // often "", and onPostExecute handles it.
                Log.e("ERRR", "" + e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            Log.d(TAG, "onPostExecute: load data" + result);

            try {
                // An empty or non-JSON result throws here, which goes to the catch block and shows
                // the hide layout.
                JSONObject jObject = new JSONObject(result);
                String Status = jObject.getString("status");
                // The value is not used, but getString throws if "message" is missing. A reply
                // without it is therefore treated as an error.
                jObject.getString("message");
                if (Status.equals("1")) {
                    show.setVisibility(View.VISIBLE);
                    hide.setVisibility(View.GONE);
                    // optJSONArray returns null when "data" is missing. length() then throws, and
                    // the catch block below switches back to the hide layout.
                    JSONArray jsonArray = jObject.optJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each getString throws if its key is missing. That stops the loop, and
                        // items added before it stay in the list.
                        String section_id = jsonObject.getString("section_id");
                        String name = jsonObject.getString("name");
                        String lite_color = jsonObject.getString("lite_color");
                        String dark_color = jsonObject.getString("dark_color");
                        String url_function = jsonObject.getString("url_function");
                        String status = jsonObject.getString("status");
                        String icon = jsonObject.getString("icon");
                        Log.d(TAG, "onPostExecute_load_data" + icon);
                        MoreModel moreModel = new MoreModel();
                        moreModel.setSection_id(section_id);
                        moreModel.setName(name);
                        moreModel.setLite_color(lite_color);
                        moreModel.setDark_color(dark_color);
                        moreModel.setUrl_function(url_function);
                        moreModel.setStatus(status);
                        // The server sends only a file name, so it is prefixed with the uploads
                        // base address to make a full URL for Picasso.
                        moreModel.setIcon("https://corp.example/webapi/uploads/" + icon);
                        moreModelList.add(moreModel);
                        // Called once per added item, so the list redraws as each row is appended.
                        moreAdapter.notifyDataSetChanged();
                    }
                } else {
                    show.setVisibility(View.GONE);
                    hide.setVisibility(View.VISIBLE);
                }
            } catch (
                    Exception e) {
                Log.e(TAG, "onPostExecute: " + e);
                show.setVisibility(View.GONE);
                hide.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a form-encoded string from the JSON keys in iteration order, joining pairs with '&'.
     * For example {"a":"x y","b":1} gives "a=x+y&b=1", because URLEncoder turns a space into '+'.
     * An empty object gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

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
     * Shows a popup with an OK button that only dismisses it. It is opened when a row with status
     * "2" is tapped.
     */
    private void alertDilogPopup() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only so the layout params resolve. attachToRoot is false, so
        // the dialog owns the view.
        View dialogview = LayoutInflater.from(EmpMoreActivity.this).inflate(R.layout.comming_soon_popup, viewGroup, false);
        SpannableString ss7 = new SpannableString("SeltaVio-Lite");
        // The spans use fixed offsets into the 13-character string: characters 0–8 are bold and
        // 9–12 are italic. Changing the text means updating these numbers.
        ss7.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss7.setSpan(new StyleSpan(Typeface.ITALIC), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss7.setSpan(new RelativeSizeSpan(1f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView commingSoon = dialogview.findViewById(R.id.seltaVio_popup);
        commingSoon.setText(ss7);
        AlertDialog.Builder settingsDailog = new AlertDialog.Builder(EmpMoreActivity.this);
        settingsDailog.setView(dialogview);
        final AlertDialog alertDialog = settingsDailog.create();
        alertDialog.show();
        Button buttonOk = dialogview.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds a cancelable dialog that explains the web access and has a copy button for the link.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void infoDialog() {

        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.info_confirmation_dialog);
        final ImageView copy = dialog2.findViewById(R.id.copy);
        dialog2.setCancelable(true);
        final TextView info_conform = dialog2.findViewById(R.id.info_conform);
        String str = "This section can also be managed from web link https://corp.example/webapi/More_user/login.using your existing username and password of this mobile app.";
        SpannableString spannableString = new SpannableString(str);
        // Bold, italic, colour and bold spans cover fixed character ranges of str. Any edit to str
        // needs new offsets, because setSpan throws IndexOutOfBoundsException if an end offset
        // passes the string's length.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 47, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color_change = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableString.setSpan(color_change, 47, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 90, 151, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 151, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info_conform.setText(spannableString);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the bare link, without the text around it. The clip label is "text".
                String text = "https://corp.example/webapi/More_user/login";
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Link Copied", Toast.LENGTH_SHORT).show();
            }
        });

        dialog2.show();
    }

}
