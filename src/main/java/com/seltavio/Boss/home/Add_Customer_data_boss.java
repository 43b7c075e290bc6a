/*
 * Shows one customer-contact record as a form that either creates a new record or views a stored
 * one and then edits it. The mode comes from the "update" key in the Cusdata preferences, which
 * the opening screen fills. onCreate reads the login and company ids, sets up the fields for the
 * chosen mode and starts two background loads that fill the member spinner and the business-type
 * spinner. In update mode the edit icon unlocks the form and loads the remaining business types.
 * Submit checks three fields, then posts every field form-encoded to a create or an update
 * endpoint; on success a dialog leads back to the report screen. Dialing, place search and contact
 * picking feed values into the same fields, and the tasks share state with the UI through the key,
 * get_* and result fields.
 */
package com.seltavio.Boss.home;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.Business_type_model_boss;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so both contact-pick icons go through the single switch in
 * onClick instead of separate anonymous listeners.
 */
public class Add_Customer_data_boss extends AppCompatActivity implements BaseUrl, View.OnClickListener {

    /**
     * Holds Cusdata's "update" value, or "v" when the key is missing. onCreate reads it before any
     * task starts, and the member, business and submit tasks all branch on whether it equals
     * "update".
     */
    String key;
    /**
     * Response buffer shared by the member-list and submit tasks. Each doInBackground resets it to
     * empty, appends the body lines, and the matching onPostExecute parses this field rather than
     * its argument.
     */
    String result2;
    /**
     * Response buffer shared the same way by the two business-type tasks.
     */
    String result3;

    TextView create_name_emp;

    EditText text_contact_one,text_name,text_contact_mob_one,text_contact_two,text_contact_mob_two,emailEdit,emailEdit1,text_address,text_remark,text_pincode,text_city;
    Spinner text_bus_type,emp_name;

    Dialog dialog,dialog2;

    /**
     * Backs the business-type spinner. In create mode it is a placeholder followed by every type.
     * In update mode it first holds only the stored type, and the edit icon later appends the
     * others after it.
     */
    ArrayList<Business_type_model_boss> list = new ArrayList<Business_type_model_boss>();

    ArrayAdapter<Business_type_model_boss> adapter;
    ArrayAdapter<Assign_task_emp_bean> adapter_spin;

    Button Submit;

    LinearLayout lin_layout;

    ProgressDialog pd;

    ImageView addLocationImg,business_spinner_drowp_down_img;

    /**
     * Latitude and longitude of the last place chosen in the place search; null until a place
     * comes back.
     */
    Double  F_Lat, F_Long;

    String address;

    /**
     * Request code for the place search. It differs from the contact-pick codes 1 and 2, so
     * onActivityResult can tell the three results apart.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 3;

    /**
     * Backs the member spinner. In create mode it is a placeholder followed by the members from
     * the server. In update mode it holds at most the one member whose id matches get_emp_id.
     */
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<Assign_task_emp_bean>();

    /**
     * Snapshots of the form taken on each submit tap. get_bus_type is also set by the spinner
     * listener and, in update mode, from Cusdata.
     */
    String get_name,get_contact_one,get_contact_mob_one,get_contact_two,get_contact_mob_two,get_bus_type,get_address,get_remark,get_city,get_pincode,get_email,get_email1;

    /**
     * get_emp_id starts empty; it is read from Cusdata in update mode and from the member
     * spinner on submit.
     */
    String get_emp_id = "", customer_id, company_id,emp_idd;

    /**
     * Id of the stored record, read from Cusdata in update mode. Only the update request sends it,
     * as customer_database_id.
     */
    String update_id;

    /**
     * Copied from the Login preferences; only the exact value "1" blocks submitting.
     */
    String demoStatus = "";

    ImageView call_one,call_two,pick_contact_1,pick_contact_2,mobile2,mobile1;

    /**
     * Request codes that onActivityResult uses to send a picked contact to the first or the second
     * contact's fields.
     */
    int REQUEST_CONTACT_ONE = 1;
    int REQUEST_CONTACT_TWO = 2;

    /**
     * Builds the form, chooses create or update mode from Cusdata and wires every listener. The
     * two list loads start here and finish after this method returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom action-bar layout supplies the title text and the edit icon. The icon starts
        // hidden, and only update mode shows it.
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        final TextView text = (TextView) findViewById(R.id.text);
        final ImageView plus = (ImageView) findViewById(R.id.plus);
        plus.setVisibility(View.GONE);
        plus.setImageResource(R.drawable.ic_edit_black_24dp);
        text.setText("Contact Details");
        text.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__customer_data_boss);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        create_name_emp = (TextView) findViewById(R.id.create_name_emp);
        text_contact_one = (EditText) findViewById(R.id.text_contact_one);
        text_name = (EditText) findViewById(R.id.text_name);
        text_contact_mob_one = (EditText) findViewById(R.id.text_contact_mob_one);
        text_contact_two = (EditText) findViewById(R.id.text_contact_two);
        text_contact_mob_two = (EditText) findViewById(R.id.text_contact_mob_two);
        text_bus_type = (Spinner) findViewById(R.id.text_bus_type);
        emp_name = (Spinner) findViewById(R.id.emp_name);
        text_address = (EditText) findViewById(R.id.text_address);
        text_remark = (EditText) findViewById(R.id.text_remark);
        text_city = (EditText) findViewById(R.id.text_city);
        text_pincode = (EditText) findViewById(R.id.text_pincode);
        Submit = (Button) findViewById(R.id.Submit);
        lin_layout = (LinearLayout) findViewById(R.id.lin_layout);
        call_one = (ImageView) findViewById(R.id.call_one);
        call_two = (ImageView) findViewById(R.id.call_two);
        emailEdit = (EditText) findViewById(R.id.text_email);
        emailEdit1 = (EditText) findViewById(R.id.text_email1);
        pick_contact_1 = (ImageView) findViewById(R.id.pick_contact_1);
        pick_contact_2 = (ImageView) findViewById(R.id.pick_contact_2);
        mobile2 = (ImageView) findViewById(R.id.mobile_2);
        mobile1 = (ImageView) findViewById(R.id.mobile_1);
        business_spinner_drowp_down_img = (ImageView) findViewById(R.id.img_view_business_spinner);
        addLocationImg = (ImageView) findViewById(R.id.add_location);

        // A missing demoStatus reads as "", so a normal login is never treated as demo.
        SharedPreferences mPrefs2 = getSharedPreferences("Login", MODE_PRIVATE);
        demoStatus = mPrefs2.getString("demoStatus" , "");

        getSharedPreferences("Cusdata", MODE_PRIVATE);

        // Reads the field's current text when tapped, so an edited number is the one offered for
        // calling. An empty field gives a hint toast and no dialog.
        mobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_contact_mob_one = text_contact_mob_one.getText().toString();

                if (get_contact_mob_one.isEmpty()){
                    TastyToast.makeText(getApplicationContext(), "Please enter mobile number", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }else {
                    AlertDialogFoCall(get_contact_mob_one);
                }

            }
        });

        // The same flow for the second mobile number.
        mobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_contact_mob_two = text_contact_mob_two.getText().toString();

                if (get_contact_mob_two.isEmpty()){
                    TastyToast.makeText(getApplicationContext(), "Please enter mobile number", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }else {
                    AlertDialogFoCall(get_contact_mob_two);
                }
            }
        });

        // Both pick icons share this activity's onClick, which starts the contacts picker with the
        // matching request code.
        pick_contact_1.setOnClickListener(this);
        pick_contact_2.setOnClickListener(this);

        // The pick icons start hidden; the update branch and the edit icon also set them to GONE.
        pick_contact_1.setVisibility(View.GONE);
        pick_contact_2.setVisibility(View.GONE);

        // Both ids default to "" when missing. They go with the member-list request and with every
        // submit.
        SharedPreferences sharedd = getSharedPreferences("Login",MODE_PRIVATE);
        customer_id = sharedd.getString("customer_id","");

        SharedPreferences company = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE);
        company_id = company.getString("company_id", "");

        // Any exception while setting up the mode is only logged. The screen then continues with
        // whatever fields were already set.
        try {
            SharedPreferences mPrefs = getSharedPreferences("Cusdata", MODE_PRIVATE);
            key = mPrefs.getString("update" , "v");

            // Update mode: the stored record is shown read-only. setFocusable(false) keeps the
            // text visible but stops editing until the edit icon is tapped.
            if (key.equals("update")){

                text_contact_one.setFocusable(false);
                text_contact_one.setClickable(false);

                text_name.setFocusable(false);
                text_contact_mob_one.setFocusable(false);
                text_contact_two.setFocusable(false);
                text_contact_mob_two.setFocusable(false);
                text_address.setFocusable(false);
                text_remark.setFocusable(false);
                text_city.setFocusable(false);
                text_pincode.setFocusable(false);

                emailEdit.setFocusable(false);
                emailEdit1.setFocusable(false);

                pick_contact_1.setVisibility(View.GONE);
                pick_contact_2.setVisibility(View.GONE);

                Submit.setVisibility(View.GONE);
                // Update mode is the only place the edit icon becomes visible, so the edit path
                // exists only for stored records.
                plus.setVisibility(View.VISIBLE);
                create_name_emp.setVisibility(View.VISIBLE);

                text_contact_one.setText(mPrefs.getString("name_of_contact1" , ""));
                text_contact_two.setText(mPrefs.getString("name_of_contact2" , ""));

                text_contact_mob_one.setText(mPrefs.getString("mobile1" , ""));
                text_contact_mob_two.setText(mPrefs.getString("mobile2" , ""));
                text_name.setText(mPrefs.getString("name_of_business" , ""));


                text_address.setText(mPrefs.getString("address" , ""));
                text_pincode.setText(mPrefs.getString("Pin_code" , ""));
                text_city.setText(mPrefs.getString("City" , ""));
                text_remark.setText(mPrefs.getString("remark" , ""));
                // These three go into fields rather than widgets, because the background tasks use
                // them to filter the lists and the submit request sends them.
                update_id = mPrefs.getString("id" , "");
                get_emp_id = mPrefs.getString("emp_id" , "");
                get_bus_type = mPrefs.getString("business_type" , "");
                emailEdit.setText(mPrefs.getString("email_address" , ""));
                emailEdit1.setText(mPrefs.getString("email_address1" , ""));

                // This local String shadows the emp_name spinner field inside this block only.
                String emp_name = mPrefs.getString("emp_name","");

                create_name_emp.setText("Created By : " + emp_name  + " on  " + mPrefs.getString("created_on", ""));

                Log.e("get_emp_id" , get_emp_id);
                Log.e("get_bus_type" , get_bus_type);

            }else {

                // Placeholders sit at index 0 of both lists only in create mode. In update mode
                // each list instead holds just the stored entry once the tasks finish.
                list_name.add(new Assign_task_emp_bean("","Select name"));
                list.add(new Business_type_model_boss("","Select Work Type"));

                // Create mode makes every text field and both call icons focusable,
                // touch-focusable and clickable.
                text_contact_one.setFocusable(true);
                text_contact_one.setFocusableInTouchMode(true);
                text_contact_one.setClickable(true);

                text_name.setFocusable(true);
                text_name.setFocusableInTouchMode(true);
                text_name.setClickable(true);

                text_contact_mob_one.setFocusable(true);
                text_contact_mob_one.setFocusableInTouchMode(true);
                text_contact_mob_one.setClickable(true);

                text_contact_two.setFocusable(true);
                text_contact_two.setFocusableInTouchMode(true);
                text_contact_two.setClickable(true);

                text_contact_mob_two.setFocusable(true);
                text_contact_mob_two.setFocusableInTouchMode(true);
                text_contact_mob_two.setClickable(true);

                text_address.setFocusable(true);
                text_address.setFocusableInTouchMode(true);
                text_address.setClickable(true);

                text_remark.setFocusable(true);
                text_remark.setFocusableInTouchMode(true);
                text_remark.setClickable(true);

                text_city.setFocusable(true);
                text_city.setFocusableInTouchMode(true);
                text_city.setClickable(true);

                text_pincode.setFocusable(true);
                text_pincode.setFocusableInTouchMode(true);
                text_pincode.setClickable(true);

                mobile1.setFocusable(true);
                mobile1.setClickable(true);

                mobile2.setClickable(true);
                mobile2.setFocusable(true);
            }


        }catch (Exception e){
            Log.e("Erroror " , ""+e);
        }

        // The tasks start before the adapters exist. Their onPostExecute runs on the UI thread
        // after onCreate returns, so both adapters are set by the time results arrive.
        new Get_emp_list().execute();
        new Get_business().execute();

        // The adapter wraps list itself, so list.add followed by notifyDataSetChanged is how the
        // tasks show new items.
        adapter = new ArrayAdapter<Business_type_model_boss>(this, android.R.layout.simple_spinner_dropdown_item, list);
        text_bus_type.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_item_business_type);

        adapter_spin = new ArrayAdapter<Assign_task_emp_bean>(this, android.R.layout.simple_spinner_dropdown_item, list_name);
        adapter_spin.setDropDownViewResource(R.layout.spinner_item_business_type);
        emp_name.setAdapter(adapter_spin);

        // Copies the selected type's id into get_bus_type. In update mode the only item is the
        // stored type, so the value stays the one read from Cusdata.
        text_bus_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Index i indexes list directly, because the adapter wraps that same list.
                Business_type_model_boss client = list.get(i);

                get_bus_type = client.getBusiness_type_id();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        text_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // Opens the full-screen place search, limited by the filter below; the result is handled
        // in onActivityResult under request code 3.
        addLocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(1005).setCountry("IND").build();

                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).setFilter(typeFilter)
                            .build(Add_Customer_data_boss.this);
                    // The Play Services exceptions below are caught and ignored, so on a device
                    // that cannot show the search the tap does nothing.
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }

        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The demo check comes before the fields are read, so a demo login never posts
                // anything.
                if (demoStatus.equals("1")){
                    AlertDialogDemoLogin("You cannot access submit directory.");
                }else {

                    get_name = text_name.getText().toString();
                    get_contact_one = text_contact_one.getText().toString();
                    get_contact_mob_one = text_contact_mob_one.getText().toString();
                    get_contact_two = text_contact_two.getText().toString();
                    get_contact_mob_two = text_contact_mob_two.getText().toString();
                    get_address = text_address.getText().toString();
                    get_remark = text_remark.getText().toString();
                    get_pincode = text_pincode.getText().toString();
                    get_city = text_city.getText().toString();
                    get_email = emailEdit.getText().toString();
                    get_email1 = emailEdit1.getText().toString();
                    // getSelectedItem is null when the member spinner is empty, for example when
                    // no member matched in update mode. get_emp_id then keeps the value read from
                    // Cusdata.
                    if (emp_name.getSelectedItem() != null) get_emp_id = ((Assign_task_emp_bean) emp_name.getSelectedItem()).getEmp_id();

                    Log.d("", "onClick_getEmial "+get_email1);

                    // Checks run in order, and the first failure sets an error, moves focus there
                    // and stops. Only business name, first contact name and first mobile are
                    // required.
                    if (get_name.isEmpty() ) {
                        text_name.setError("Enter business name");
                        text_name.requestFocus();
                    } else
                    if (get_contact_one.isEmpty() ) {
                        text_contact_one.setError("Enter name of contact");
                        text_contact_one.requestFocus();
                    }else
                    if (get_contact_mob_one.length() < 9) {
                        text_contact_mob_one.setError("Please enter at least 9 digits");
                        text_contact_mob_one.requestFocus();
                    }else {
                        // Only this branch sends the request; the result is handled in the submit
                        // task's onPostExecute.
                        new Submit_detail_for_cus_database_by_emp().execute();
                    }

                }

            }
        });

        // Switches update mode to editing: unlocks every field and the emails, swaps the edit icon
        // for Submit and renames the title.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setText("Edit Contact Details");

                text_contact_one.setFocusable(true);
                text_contact_one.setFocusableInTouchMode(true);
                text_contact_one.setClickable(true);

                text_name.setFocusable(true);
                text_name.setFocusableInTouchMode(true);
                text_name.setClickable(true);

                text_contact_mob_one.setFocusable(true);
                text_contact_mob_one.setFocusableInTouchMode(true);
                text_contact_mob_one.setClickable(true);

                text_contact_two.setFocusable(true);
                text_contact_two.setFocusableInTouchMode(true);
                text_contact_two.setClickable(true);

                text_contact_mob_two.setFocusable(true);
                text_contact_mob_two.setFocusableInTouchMode(true);
                text_contact_mob_two.setClickable(true);

                text_address.setFocusable(true);
                text_address.setFocusableInTouchMode(true);
                text_address.setClickable(true);

                text_remark.setFocusable(true);
                text_remark.setFocusableInTouchMode(true);
                text_remark.setClickable(true);

                text_city.setFocusable(true);
                text_city.setFocusableInTouchMode(true);
                text_city.setClickable(true);

                text_pincode.setFocusable(true);
                text_pincode.setFocusableInTouchMode(true);
                text_pincode.setClickable(true);

                emailEdit.setFocusable(true);
                emailEdit.setFocusableInTouchMode(true);
                emailEdit.setClickable(true);

                emailEdit1.setFocusable(true);
                emailEdit1.setFocusableInTouchMode(true);
                emailEdit1.setClickable(true);

                pick_contact_1.setVisibility(View.GONE);
                pick_contact_2.setVisibility(View.GONE);

                // Hiding the icon means the switch to editing happens at most once per screen, so
                // the extra business types are loaded only once.
                Submit.setVisibility(View.VISIBLE);
                plus.setVisibility(View.GONE);

                mobile1.setFocusable(true);
                mobile1.setClickable(true);
                mobile2.setClickable(true);
                mobile2.setFocusable(true);

                // Appends the other business types after the stored one, which stays at index 0,
                // and unlocks the spinner.
                new Get_business_new().execute();

            }
        });
    }

    /**
     * Shows the demo-login notice. It reuses the shared dialog field, which the call dialog also
     * uses.
     */
    private void AlertDialogDemoLogin(String s) {
        dialog = new Dialog(Add_Customer_data_boss.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        // The variable log_out holds the button with id "no", which becomes "Ok" and dismisses.
        // The variable no holds the button with id "log_out", which is hidden below.
        Button log_out = (Button)dialog.findViewById(R.id.no);
        Button no = (Button)dialog.findViewById(R.id.log_out);
        Button sign_out = (Button)dialog.findViewById(R.id.sign_out);

        TextView log_out_text = (TextView)dialog.findViewById(R.id.txt_logout);

        View view = (View)dialog.findViewById(R.id.view);

        TextView txtShort = (TextView)dialog.findViewById(R.id.txt_short);

        // Hiding that button and the divider view leaves a single Ok button under the title and
        // the message text.
        no.setVisibility(View.GONE);

        view.setVisibility(View.GONE);

        txtShort.setVisibility(View.VISIBLE);

        log_out.setText("Ok");

        log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        log_out_text.setText("This is Demo-Login");

        txtShort.setText(s);

        dialog.show();
    }

    /**
     * Asks for confirmation before dialing the given number. The close button and the "no" button
     * both only dismiss.
     */
    private void AlertDialogFoCall(final String get_contact_mob_one) {
        dialog = new Dialog(Add_Customer_data_boss.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.call_confirmation_popup);
        dialog.setCancelable(true);

        Button close = (Button)dialog.findViewById(R.id.close);

        Button call = (Button)dialog.findViewById(R.id.sign_out_1);

        TextView log_out_text = (TextView)dialog.findViewById(R.id.txt_logout);

        Button no = (Button)dialog.findViewById(R.id.no);

        log_out_text.setText("Call  "+get_contact_mob_one);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The call intent targets the number passed in, not the field's current text, so a later
        // edit does not change an open dialog.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+get_contact_mob_one));

                 // Without CALL_PHONE granted, the permission is asked for and the dialog stays
                 // open for another tap.
                 if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
                         != PackageManager.PERMISSION_GRANTED) {
                     ActivityCompat.requestPermissions(Add_Customer_data_boss.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                     return;
                 }
                 // The dialog closes only after the call activity has started.
                 startActivity(i);
                 dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Loads the members for this customer and company into the member spinner.
     */
    class Get_emp_list extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // Reset before the request so text from an earlier response cannot be parsed again.
            result2 = "";

            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_emp_list");
                // Built as a JSONObject but sent as form fields through getPostDataString, not as
                // JSON text.
                JSONObject params =new JSONObject();
                params.put("customer_id", customer_id);
                params.put("company_id", company_id);

                Log.e("params",""+params);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A 15-second connect or read timeout throws, and the catch leaves result2 with
                // whatever was read so far, usually empty.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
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

                int responseCode=conn.getResponseCode();

                // A non-200 reply leaves result2 empty. Parsing "" then throws in onPostExecute
                // and is swallowed, so the spinner keeps only what it already had.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line;
                    while ((line=br.readLine()) != null) {
                        result2+=line;
                    }
                    br.close();
                }
                else {
                    result2 = "";

                }
                conn.disconnect();
            } catch (Exception e) {

                Log.e("ERRR",""+e);
            }

            return result2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Get_emp_list ",""+result2);

            try {
                JSONObject jsonObj = new JSONObject(result2);

                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");
                // The server's status must be the string "1"; any other status shows the server's
                // message as a toast.
                if (status.equals("1")) {

                    JSONArray jsonarray = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.optJSONObject(i);

                        String emp_id = jsonobject.getString("emp_id");
                        String emp_name = jsonobject.getString("name");

                        Log.e("emp_name" , emp_name);

                        Assign_task_emp_bean data = new Assign_task_emp_bean(emp_id,emp_name);

                        // Update mode adds only the member whose id equals the stored emp_id and
                        // stops looking. With no match the list stays empty and the spinner shows
                        // nothing.
                        if (key.equals("update")){
                            if (get_emp_id.equals(emp_id)){
                                list_name.add(data);
                                adapter_spin.notifyDataSetChanged();
                                break;
                            }
                        }else {
                            // Create mode appends each member after the "Select name" placeholder.
                            list_name.add(data);
                            adapter_spin.notifyDataSetChanged();
                        }

                    }

                }else {
                    Toast.makeText(Add_Customer_data_boss.this,message,Toast.LENGTH_SHORT).show();

                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Sends the form to the create or the update endpoint, depending on the mode.
     */
    class Submit_detail_for_cus_database_by_emp extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            result2 = "";

            try {

                URL url = null;
                JSONObject params =new JSONObject();

                // Update mode is the only case that sends customer_database_id. The create request
                // leaves that key out.
                if (key.equals("update")){
                    url = new URL("https://api.example/webapi/EmproWebServices/update_detail_for_cus_database_by_boss");
                    params.put("customer_database_id", update_id);
                }else {
                    url = new URL("https://api.example/webapi/EmproWebServices/submit_detail_for_cus_database_by_boss");
                }

                // get_emp_id is the member chosen in the spinner, empty for "Select name".
                params.put("emp_id", get_emp_id);
                // The values come from the get_* snapshots taken in the submit click, so edits
                // after the tap are not sent.
                params.put("mobile1", get_contact_mob_one);
                params.put("name_of_contact1", get_contact_one);
                params.put("name_of_contact2", get_contact_two);
                params.put("mobile2", get_contact_mob_two);
                params.put("business_type", get_bus_type);
                params.put("address", get_address);
                params.put("name_of_business", get_name);
                params.put("customer_id", customer_id);
                params.put("company_id", company_id);
                params.put("remark", get_remark);
                params.put("city", get_city);
                params.put("pin_code", get_pincode);
                params.put("email_address", get_email);
                params.put("email_address1", get_email1);

                Log.e("params",""+params);
                Log.e("url",""+url);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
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

                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line;
                    while ((line=br.readLine()) != null) {
                        result2+=line;
                    }
                    br.close();
                }
                else {
                    result2 = "";

                }
                conn.disconnect();
            } catch (Exception e) {

                Log.e("ERRR",""+e);
            }

            return result2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Get_emp_list ",""+result2);

            try {
                JSONObject jsonObj = new JSONObject(result2);

                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");
                // Status "1" shows the success dialog. Any other status, an empty body or a parse
                // failure shows a short message, and the form stays open for another try.
                if (status.equals("1")) {
                    AlertDialog2();

                }else {
                    Toast.makeText(Add_Customer_data_boss.this,message,Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Log.e("submit error ",""+e);
                Toast.makeText(Add_Customer_data_boss.this,"Could not save, please try again",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs only after the edit icon is tapped. It appends every business type except the stored
     * one, so the stored type stays first and the others follow.
     */
    class Get_business_new extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            result3 = "";

            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_business_type_list");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Nothing is written before the flush and close, so the POST goes out with an
                // empty body.
                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line;
                    while ((line=br.readLine()) != null) {
                        result3+=line;
                    }
                    br.close();
                }
                else {
                    result3 = "";

                }
                conn.disconnect();
            } catch (Exception e) {

                Log.e("ERRR",""+e);
            }

            return result3;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Employee_login = " ,""+result3);

            try {

                JSONObject jsonObj = new JSONObject(result3);

                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");
                if (status.equals("1")) {

                    JSONArray jsonarray = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String business_type_id = jsonobject.getString("business_type_id");
                        String business_type = jsonobject.getString("business_type");

                        Business_type_model_boss data = new Business_type_model_boss(business_type_id,business_type);

                        // Skips the stored type because it is already at index 0. Example: stored
                        // "4" and response ids 2, 4, 7 give a list of 4, 2, 7.
                        if (business_type_id.equals(get_bus_type)) continue;
                        list.add(data);
                        adapter.notifyDataSetChanged();
                        // The spinner becomes clickable once at least one other type is added. If
                        // the response has only the stored type, it stays locked.
                        text_bus_type.setClickable(true);


                    }
                }else {

                    // A non-"1" status shows the server's message in a Snackbar on the form's
                    // layout.
                    Snackbar.make(lin_layout , ""+message , Snackbar.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Initial load of business types, started from onCreate, sending no request parameters.
     */
    class Get_business extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            result3 = "";

            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_business_type_list");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line;
                    while ((line=br.readLine()) != null) {
                        result3+=line;
                    }
                    br.close();
                }
                else {
                    result3 = "";

                }
                conn.disconnect();
            } catch (Exception e) {

                Log.e("ERRR",""+e);
            }

            return result3;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Employee_login = " ,""+result3);

            try {

                JSONObject jsonObj = new JSONObject(result3);

                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");
                if (status.equals("1")) {

                    JSONArray jsonarray = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String business_type_id = jsonobject.getString("business_type_id");
                        String business_type = jsonobject.getString("business_type");

                        Business_type_model_boss data = new Business_type_model_boss(business_type_id,business_type);

                        // Update mode keeps only the stored type. It locks the spinner and hides
                        // its arrow image so the type cannot be changed before editing starts.
                        if (key.equals("update")){

                            if (get_bus_type.equals(business_type_id)){
                                list.add(data);
                                adapter.notifyDataSetChanged();
                                text_bus_type.setFocusable(false);
                                text_bus_type.setClickable(false);
                                business_spinner_drowp_down_img.setVisibility(View.GONE);
                                break;
                            }

                        }else {
                            // Create mode appends every type after the "Select Work Type"
                            // placeholder. The arrow image is hidden in this branch too.
                            list.add(data);
                            adapter.notifyDataSetChanged();
                            business_spinner_drowp_down_img.setVisibility(View.GONE);
                        }

                    }
                }else {

                    Snackbar.make(lin_layout , ""+message , Snackbar.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Handles three results: the place search (code 3) and the two contact picks (codes 1 and 2).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This try covers only the place result; the contact branches below run outside it.
        try {

            if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(this, data);

                    // address keeps the place's name, while the visible field gets the full
                    // address.
                    address = (String) place.getName();

                    text_address.setText(place.getAddress());

                    LatLng latLng= place.getLatLng();

                    // Coordinates are kept in fields and are not shown on the form.
                    F_Lat = latLng.latitude;
                    F_Long = latLng.longitude;


                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    PlaceAutocomplete.getStatus(this, data);
                }

            }
        }catch (Exception e){
        }

        // A contact picked for the first contact fills its name and mobile fields.
        if (requestCode == REQUEST_CONTACT_ONE && resultCode == RESULT_OK) {
            Cursor cursor = null;
            // Reads the picked contact's row to get its id, its has-phone flag and its display
            // name.
            cursor = managedQuery(data.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Contacts without a phone number leave both fields unchanged.
                if (hasNumber.equalsIgnoreCase("1")) {
                    // Takes the first phone row stored for that contact id.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    phones.moveToFirst();
                    // "data1" is the column that holds the number in phone rows.
                    String cNumber = phones.getString(phones.getColumnIndex("data1"));
                    // Whitespace is removed before the prefix check: "+91 98765 43210" becomes
                    // "+919876543210".
                    cNumber = cNumber.replaceAll("\\s+", "");
                    Log.e("REPLACE SPACESSS", "onActivityResult: " + cNumber);

                    // A "+91" number keeps characters 3 to 12, so "+919876543210" becomes
                    // "9876543210". Any other number is kept whole.
                    if (cNumber.startsWith("+91")) {
                        Log.e("MATCHESSSSSSS", "onActivityResult: " + cNumber);
                        Log.e("MATCHESSSSSSS", "onActivityResult: " + cNumber.substring(3,13));
                        text_contact_mob_one.setText(cNumber.substring(3,13));
                        text_contact_one.setText(name);
                    }else {
                        text_contact_mob_one.setText(cNumber);
                        text_contact_one.setText(name);
                    }
                }
            }

        }

        // The same steps for the second contact's name and mobile fields.
        if (requestCode == REQUEST_CONTACT_TWO && resultCode == RESULT_OK) {
            Cursor cursor = null;
            cursor = managedQuery(data.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (hasNumber.equalsIgnoreCase("1")) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    phones.moveToFirst();
                    String cNumber = phones.getString(phones.getColumnIndex("data1"));
                    cNumber = cNumber.replaceAll("\\s+", "");
                    Log.e("REPLACE SPACESSS", "onActivityResult: " + cNumber);

                    if (cNumber.startsWith("+91")) {
                        Log.e("MATCHESSSSSSS", "onActivityResult: " + cNumber);
                        Log.e("MATCHESSSSSSS", "onActivityResult: " + cNumber.substring(3,13));
                        text_contact_mob_two.setText(cNumber.substring(3,13));
                        text_contact_two.setText(name);
                    }else {
                        text_contact_mob_two.setText(cNumber);
                        text_contact_two.setText(name);
                    }
                }
            }

        }

    }

    /**
     * Starts the system contacts picker. The request code tells onActivityResult which contact's
     * fields to fill.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_contact_1:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACT_ONE);
                break;
            case R.id.pick_contact_2:
                Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent2, REQUEST_CONTACT_TWO);
                break;
        }
    }


    /**
     * Clears Cusdata so the next opening starts in create mode with key "v", then returns to the
     * report screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences mPrefs = getSharedPreferences("Cusdata", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.clear().commit();

        Intent i = new Intent(Add_Customer_data_boss.this, Customer_data_base_Report.class);
        startActivity(i);
        finish();
    }

    /**
     * The up arrow does the same as back: clears Cusdata and opens the report screen. Other menu
     * items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){

            SharedPreferences mPrefs = getSharedPreferences("Cusdata", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            mEditor.clear().commit();

            Intent i = new Intent(getApplicationContext(), Customer_data_base_Report.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Turns a JSONObject into an application/x-www-form-urlencoded body. It joins "key=value"
     * pairs with "&", with keys and values URL-encoded in UTF-8 in the order the keys iterate.
     * Example: customer_id "7" and city "New Delhi" give "customer_id=7&city=New+Delhi". An empty
     * object gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            // The first flag puts "&" only between pairs, never before the first one.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Each value is sent through toString, so a non-string value goes out as its text
            // form.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Success dialog shown after a status "1" reply. It cannot be cancelled by back or by an
     * outside touch, so the close button is the only way out, and it opens the report screen and
     * finishes this one.
     */
    void AlertDialog2() {

        dialog2 = new Dialog(Add_Customer_data_boss.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_confirmation_dialog);
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);

        TextView title = (TextView)dialog2.findViewById(R.id.title);
        // The title reads "Added" in both create and update mode.
        title.setText("Added");

        Button close = (Button)dialog2.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Add_Customer_data_boss.this, Customer_data_base_Report.class);
                startActivity(intent);

                finish();

            }
        });


        dialog2.show();
    }

    /**
     * Checks WRITE_CONTACTS and, if it is not granted, asks for it. When no rationale is needed it
     * first shows an OK/Cancel message whose OK sends the request. When the permission is already
     * granted it does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void insertDummyContactWrapper() {
        int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                showMessageOKCancel("You need to allow access to Contacts",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
    }

    /**
     * Request code that ties the WRITE_CONTACTS request to its branch in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Plain OK/Cancel dialog. Cancel has no listener, so it only dismisses.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Add_Customer_data_boss.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Reacts only to the WRITE_CONTACTS request, with a toast when it is denied. Other codes,
     * including the CALL_PHONE request made with code 1, go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is checked, matching the single permission that request
                // asks for.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Add_Customer_data_boss.this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
