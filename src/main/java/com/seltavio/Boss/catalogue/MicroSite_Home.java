/*
 * Runs the catalog (microsite) management screen. On creation it reads the company id and demo
 * flag from preferences, then starts AsyncTasks that POST form-encoded data to the catalog web API
 * to fill in the logo, banner, section headings, site URL, category, product and deal lists, and
 * social links. A last task reads per-section visibility flags, shows "hidden" overlays and turns
 * the edit and delete controls on or off. One onClick routes every button: open an editor screen,
 * hide or unhide a section, or rename its heading. The shared feild_name field tells the later
 * request which section is meant.
 */
package com.seltavio.Boss.catalogue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.adapter.Category_adapter;
import com.seltavio.Boss.adapter.Deal_fo_the_adapter;
import com.seltavio.Boss.adapter.Product_adapter;
import com.seltavio.Boss.bean.Category_bean;
import com.seltavio.Boss.bean.Deals_of_day_bean;
import com.seltavio.Boss.bean.Products_bean;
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

/**
 * Serves as the click listener for every section control registered in onCreate; onClick tells the
 * controls apart by comparing the clicked view against each field by reference.
 */
public class MicroSite_Home extends AppCompatActivity implements View.OnClickListener, BaseUrl {

    TextView Myheadings;
    ImageView backBtn;
    /**
     * Per-section edit and delete icons; the delete ones open the hide confirmation, and
     * get_site_feild turns their clickability off while a section is hidden.
     */
    ImageView logo_bus,banner_edit,banner_delete,edit_cat,delete_cat,edit_prod
            ,delete_pro,edit_deal,delete_deal,view_contact,delete_contact,edit_social,delete_social;
    /**
     * scroll_* are hint icons shown only when their list holds more than two items; the
     * delete_edit_* pairs are the unhide buttons placed on the two overlays of each section.
     */
    ImageView scroll_pro,scroll_deal,scroll_cat,banner_edit2,delete_edit_cat
            ,delete_edit_cat2,delete_edit_pro,delete_edit_pro2
            ,delete_edit_deal,delete_edit_deal2,delete_edit_cont,delete_edit_soc,delete_edit_banner,delete_edit_banner2;
    ImageView edit_logo,logo_delete;
    TextView bus_name,banner_title,open_site;
    EditText banner_des;
    /**
     * dialog holds whichever Dialog AlertDialog or AlertDialogDemoLogin built last, dialog2 the
     * unhide dialog, dialog3 the heading editor. The async tasks dismiss through these fields, so
     * they act on whatever instance the field holds when the response arrives.
     */
    Dialog dialog,dialog2,dialog3;
    /**
     * Each *_hide / *_hide2 pair are overlays for a hidden section; get_site_feild shows at most
     * one of the pair, picking by whether that section has content. cont_hide and cont_sco are the
     * single overlays for contact and social.
     */
    LinearLayout view_site,cat_hide,cat_hide2,pro_hide,pro_hide2,deal_hide,deal_hide2,cont_hide,cont_sco;
    LinearLayout banner_hide,banner_hide2;
    RecyclerView cat_recycler,prod_recycler,deal_recycler;
    Category_adapter adapter;
    Product_adapter product_adapter;
    Deal_fo_the_adapter deal_fo_the_adapter;
    /**
     * Backing lists shared with the three adapters created in onCreate. The list tasks only append
     * to them and are started once from onCreate, so each list holds the rows of one fetch.
     */
    ArrayList<Category_bean> list = new ArrayList<>();
    ArrayList<Products_bean> list_pro = new ArrayList<>();
    ArrayList<Deals_of_day_bean> list_deals = new ArrayList<>();
    /**
     * feild_name names the section that the next hide, unhide or heading request acts on:
     * "banner", "category", "product", "deals", "contact_us" or "social_link". onClick sets it on
     * the main thread, and the background tasks read it when they run.
     */
    String company_id,site_logo,banner_id,feild_name;
    String logo_id,site_name,result_logo,result_banner,heading,description,banner,result_tilte,result_add;
    /**
     * get_micro_site_url stays "" until Get_microsite_view succeeds; the open-site and share
     * clicks check for that empty value before using it.
     */
    String result_get_header,get_header_names,result_view,get_micro_site_url="",result_delete;
    /**
     * Raw response bodies of the three list requests; each doInBackground resets its own body to
     * "" and then appends to it.
     */
    String result,result_prod,result_deals;
    TextView edit_banner_text,edit_cat_text,edit_pro_text,edit_deal_text,edit_contact_text,edit_social_text;
    ImageView edit_contact,linkedinImg,googleplusImg,twitterImg,facebookImg;
    LinearLayout lin_logo,banner_lin,cat_lin,prod_lin,deal_lin,social_lin,contact_lin;
    ImageView header_social,header_contact,header_deal,header_prod,header_cat,header_banner;
    /**
     * Section visibility flags copied from the last get_site_feild row, where "0" means hidden;
     * they stay null until a successful response sets them.
     */
    String logo,bannerr,category,product,deals,contact_us,social_link,result_get;
    ImageView micro_share;
    /**
     * Server message from the last microsite URL request; a share click shows it when no URL is
     * available.
     */
    String get_microsite_mess="";
    ImageView banner_image;

    /**
     * Social links
     */
    String facebookRedirect, twitterRedirect, googleplusRedirect, linkedInRedirect;
    /**
     * demoStatus "1" marks a demo login, and onClick then refuses every action.
     */
    String social_id,result_link,demoStatus="";


    /**
     * Log tag derived from the class name; Get_social uses it.
     */
    public static final String TAG = MicroSite_Home.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A VmPolicy.Builder with nothing enabled builds a policy that detects nothing, so this
        // replaces the process VM policy with one that does not flag checks such as file URI
        // exposure.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.micro_site_home_new);

        // Replaces the action bar content with the custom dashboard layout, which supplies the
        // title text and the back arrow found just below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);

        Myheadings = findViewById(R.id.dashid);
        // Sets cap-words input type on the title TextView; with no editing it only affects how the
        // view treats its text type.
        Myheadings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        view_site = findViewById(R.id.view_site);
        micro_share = findViewById(R.id.micro_share);
        open_site = findViewById(R.id.open_site);

        backBtn = findViewById(R.id.upimgid);
        backBtn.setVisibility(View.VISIBLE);

        Myheadings.setText("Catalog");
        view_site.setVisibility(View.VISIBLE);

        // The back arrow has its own listener, so it keeps working for demo logins, unlike the
        // controls routed through onClick.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

 // Must run before any view field is touched below; every listener registration and every adapter
 // hookup relies on the references it assigns.
 findId();
        // company_id defaults to "" if no company has been stored, and every request below sends
        // whatever value is found here.
        SharedPreferences pref_create  = MicroSite_Home.this.getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
        company_id = pref_create.getString("company_id", "");
        SharedPreferences sharedpref= getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The demo flag is read once per creation; later changes to the Login preferences take
        // effect only when the activity is recreated.
        demoStatus=sharedpref.getString("demoStatus", "");
        Log.e("company_id",company_id+"..");

        //Get business logo
        new Business_logo().execute();

        //Get headings..

        new Get_heading().execute();

        //Get Banner..

        new Business_banner().execute();

        //Get microsite url..
        new Get_microsite_view().execute();


        //Category Adapter ..
        new Microsite_category_list().execute();
        // Horizontal list for categories; the adapter wraps the same list object the category task
        // appends to, so notifyDataSetChanged there refreshes this view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        cat_recycler.setLayoutManager(layoutManager);
        adapter = new Category_adapter(this, list);
        cat_recycler.setAdapter(adapter);


        //Product Adapter...
        new Microsite_product_list().execute();
        // Horizontal product list bound to list_pro, which Microsite_product_list fills.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        prod_recycler.setLayoutManager(layoutManager1);
        product_adapter = new Product_adapter(this, list_pro);
        prod_recycler.setAdapter(product_adapter);


        //Deals_of_day_Adapter..

        new Deals_of_day_list().execute();
        // AsyncTask.execute uses a serial executor by default. The background parts run one after
        // another in start order, and each result is posted to the main thread in that order. So
        // when get_site_feild's onPostExecute runs, the banner preferences and the three lists it
        // inspects are already filled.
        new Get_social().execute();

        //Get site feild, once the banner and the lists are in
        new get_site_feild().execute();

        // The deal adapter is attached after its task starts; rows still arrive later because
        // onPostExecute cannot run until onCreate finishes.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        deal_recycler.setLayoutManager(layoutManager2);
        deal_fo_the_adapter = new Deal_fo_the_adapter(this, list_deals);
        deal_recycler.setAdapter(deal_fo_the_adapter);


        // Every section control shares onClick: edit icons open editors, delete icons ask to hide,
        // delete_edit_* ask to unhide, and header_* open heading editors.
        logo_bus.setOnClickListener(this);
        banner_edit.setOnClickListener(this);
        banner_delete.setOnClickListener(this);
        edit_cat.setOnClickListener(this);
        delete_cat.setOnClickListener(this);
        edit_prod.setOnClickListener(this);
        delete_pro.setOnClickListener(this);
        edit_deal.setOnClickListener(this);
        delete_deal.setOnClickListener(this);
        view_contact.setOnClickListener(this);
        delete_contact.setOnClickListener(this);
        edit_social.setOnClickListener(this);
        delete_social.setOnClickListener(this);
        view_site.setOnClickListener(this);
        banner_edit2.setOnClickListener(this);
        delete_edit_cat.setOnClickListener(this);
        delete_edit_cat2.setOnClickListener(this);
        delete_edit_pro.setOnClickListener(this);
        delete_edit_pro2.setOnClickListener(this);
        delete_edit_deal.setOnClickListener(this);
        delete_edit_deal2.setOnClickListener(this);
        delete_edit_cont.setOnClickListener(this);
        delete_edit_soc.setOnClickListener(this);
        delete_edit_banner.setOnClickListener(this);
        delete_edit_banner2.setOnClickListener(this);
        header_social.setOnClickListener(this);
        header_contact.setOnClickListener(this);
        header_deal.setOnClickListener(this);
        header_prod.setOnClickListener(this);
        header_cat.setOnClickListener(this);
        header_banner.setOnClickListener(this);
        micro_share.setOnClickListener(this);
        open_site.setOnClickListener(this);
        edit_contact.setOnClickListener(this);

        // Asks for storage permissions on every creation; the Dexter listener reacts only when
        // some permission is permanently denied.
        requestStoragePermission();





    }

    /**
     * Binds every view field to the current layout. It must run after setContentView; an id absent
     * from micro_site_home_new gives a null field and a NullPointerException at the first listener
     * registration in onCreate.
     */
    void findId(){

        logo_bus=findViewById(R.id.logo_bus);
        banner_image=findViewById(R.id.banner_image);
        banner_edit=findViewById(R.id.banner_edit);
        banner_delete=findViewById(R.id.banner_delete);
        edit_cat=findViewById(R.id.edit_cat);
        delete_cat=findViewById(R.id.delete_cat);
        edit_prod=findViewById(R.id.edit_prod);
        delete_pro=findViewById(R.id.delete_pro);
        edit_deal=findViewById(R.id.edit_deal);
        scroll_pro=findViewById(R.id.scroll_pro);
        delete_deal=findViewById(R.id.delete_deal);
        view_contact=findViewById(R.id.view_contact);
        delete_contact=findViewById(R.id.delete_contact);
        edit_social=findViewById(R.id.edit_social);
        scroll_cat=findViewById(R.id.scroll_cat);
        delete_social=findViewById(R.id.delete_social);
        banner_edit2=findViewById(R.id.banner_edit2);
        bus_name=findViewById(R.id.bus_name);
        banner_title=findViewById(R.id.banner_title);
        banner_des=findViewById(R.id.banner_des);
        scroll_deal=findViewById(R.id.scroll_deal);
        cat_recycler=findViewById(R.id.cat_recycler);
        prod_recycler=findViewById(R.id.prod_recycler);
        deal_recycler=findViewById(R.id.deal_recycler);
        lin_logo=findViewById(R.id.lin_logo);
        banner_lin=findViewById(R.id.banner_lin);
        cat_lin=findViewById(R.id.cat_lin);
        prod_lin=findViewById(R.id.prod_lin);
        deal_lin=findViewById(R.id.deal_lin);
        contact_lin=findViewById(R.id.contact_lin);
        social_lin=findViewById(R.id.social_lin);
        edit_contact=findViewById(R.id.edit_contact);
        delete_edit_cat=findViewById(R.id.delete_edit_cat);
        delete_edit_cat2=findViewById(R.id.delete_edit_cat2);
        delete_edit_pro=findViewById(R.id.delete_edit_pro);
        delete_edit_pro2=findViewById(R.id.delete_edit_pro2);
        delete_edit_deal=findViewById(R.id.delete_edit_deal);
        delete_edit_deal2=findViewById(R.id.delete_edit_deal2);
        delete_edit_cont=findViewById(R.id.delete_edit_cont);
        delete_edit_soc=findViewById(R.id.delete_edit_soc);
        delete_edit_banner=findViewById(R.id.delete_edit_banner);
        delete_edit_banner2=findViewById(R.id.delete_edit_banner2);
        cat_hide=findViewById(R.id.cat_hide);
        cat_hide2=findViewById(R.id.cat_hide2);
        pro_hide=findViewById(R.id.pro_hide);
        pro_hide2=findViewById(R.id.pro_hide2);
        deal_hide=findViewById(R.id.deal_hide);
        deal_hide2=findViewById(R.id.deal_hide2);
        cont_hide=findViewById(R.id.cont_hide);
        cont_sco=findViewById(R.id.cont_sco);
        banner_hide=findViewById(R.id.banner_hide);
        banner_hide2=findViewById(R.id.banner_hide2);
        header_social=findViewById(R.id.header_social);
        header_contact=findViewById(R.id.header_contact);
        header_deal=findViewById(R.id.header_deal);
        header_prod=findViewById(R.id.header_prod);
        header_cat=findViewById(R.id.header_cat);
        header_banner=findViewById(R.id.header_banner);
        edit_social_text=findViewById(R.id.edit_social_text);
        edit_contact_text=findViewById(R.id.edit_contact_text);
        edit_deal_text=findViewById(R.id.edit_deal_text);
        edit_pro_text=findViewById(R.id.edit_pro_text);
        edit_cat_text=findViewById(R.id.edit_cat_text);
        edit_banner_text=findViewById(R.id.edit_banner_text);

        //social links
        facebookImg = findViewById(R.id.facebookImg);
        linkedinImg = findViewById(R.id.linkedinImg);
        twitterImg = findViewById(R.id.twitterImg);
        googleplusImg = findViewById(R.id.googleplusImg);


    }

    @Override
    public void onBackPressed() {
        // Finishes the activity after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // In demo mode every branch is skipped and only the notice dialog appears; the back arrow
        // and the social icons are outside this gate.
        if (demoStatus.equals("1")) {
            AlertDialogDemoLogin("You cannot access catalog add/edit/delete.");
        } else {

            //Change logo
            if (view == logo_bus) {
                // Each editor screen is started and this activity finished, so it leaves the back
                // stack and its in-memory lists and state are dropped.
                Intent intent = new Intent(MicroSite_Home.this, Business_logo_change.class);
                startActivity(intent);
                finish();
            }

            if (view == banner_edit) {
                Intent intent = new Intent(MicroSite_Home.this, Banner_page.class);
                startActivity(intent);
                finish();
            }

            if (view == banner_edit2) {
                Intent intent = new Intent(MicroSite_Home.this, Banner_page.class);
                startActivity(intent);
                finish();
            }

            // Opens the hide confirmation. feild_name is assigned right after, but the dialog's
            // request runs only when yes is tapped later, so the section is already recorded by
            // then.
            if (view == banner_delete) {
                AlertDialog();
                feild_name = "banner";
            }

            if (view == edit_cat) {
                Intent intent = new Intent(MicroSite_Home.this, Add_Category_page.class);
                startActivity(intent);
                finish();
            }

            // Same hide flow for the category section.
            if (view == delete_cat) {
                AlertDialog();
                feild_name = "category";
            }

            if (view == edit_prod) {
                Intent intent = new Intent(MicroSite_Home.this, Add_Products_page.class);
                startActivity(intent);
                finish();
            }

            if (view == delete_pro) {
                AlertDialog();
                feild_name = "product";
            }

            if (view == edit_deal) {
                Intent i = new Intent(MicroSite_Home.this, Add_Deals_of_day.class);
                startActivity(i);
                finish();
            }

            // Here feild_name is set before the dialog opens; the effect is the same as in the
            // other hide branches.
            if (view == delete_deal) {
                feild_name = "deals";
                AlertDialog();
            }

            if (view == view_contact) {

            }

            if (view == delete_contact) {
                AlertDialog();
                feild_name = "contact_us";
            }

            // Opens the social link editor and finishes this screen.
            if (view == edit_social) {
                Intent i = new Intent(MicroSite_Home.this, Microsite_social_link.class);
                startActivity(i);
                finish();
            }

            if (view == delete_social) {
                AlertDialog();
                feild_name = "social_link";

            }

            if (view == open_site) {


                // The URL arrives asynchronously from Get_microsite_view, so an early tap, or one
                // after a failed fetch, only shows the "Click again" toast.
                if (get_micro_site_url.equals("")) {
                    TastyToast.makeText(this, "Click again", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();

                } else {
                    // The web view screen is started without extras, so it has to get the address
                    // some other way, such as the Microsite_url preference committed by
                    // Get_microsite_view.
                    Intent i = new Intent(MicroSite_Home.this, Open_site_Web_view.class);
                    startActivity(i);
                    finish();
                }
            }

            // Unhide buttons on the overlays. Both overlays of a section map to the same
            // feild_name, so either one sends the same add_site_feild request through
            // AlertDialog2.
            if (view == delete_edit_soc) {
                AlertDialog2();
                feild_name = "social_link";
            }

            if (view == delete_edit_cont) {
                AlertDialog2();
                feild_name = "contact_us";
            }

            if (view == delete_edit_deal) {
                AlertDialog2();
                feild_name = "deals";
            }
            if (view == delete_edit_deal2) {
                AlertDialog2();
                feild_name = "deals";
            }
            if (view == delete_edit_pro) {
                AlertDialog2();
                feild_name = "product";
            }

            if (view == delete_edit_pro2) {
                AlertDialog2();
                feild_name = "product";
            }

            if (view == delete_edit_cat) {
                AlertDialog2();
                feild_name = "category";

            }

            if (view == delete_edit_cat2) {
                AlertDialog2();
                feild_name = "category";

            }

            if (view == delete_edit_banner) {
                AlertDialog2();
                feild_name = "banner";
            }

            if (view == delete_edit_banner2) {
                AlertDialog2();
                feild_name = "banner";
            }

            // Heading editors, one per section; each pre-fills from the preference file that
            // Get_heading last wrote for that section.
            if (view == header_banner) {
                AlertDialog3();
                feild_name = "banner";
            }

            if (view == header_cat) {
                AlertDialog4();
                feild_name = "category";
            }

            if (view == header_prod) {
                AlertDialog5();
                feild_name = "product";
            }

            if (view == header_deal) {
                AlertDialog6();
                feild_name = "deals";
            }

            if (view == header_social) {
                AlertDialog7();
                feild_name = "social_link";
            }

            if (view == header_contact) {
                AlertDialog8();
                feild_name = "contact_us";
            }

            if (view == micro_share) {

                // With no URL, the toast shows the server message from Get_microsite_view: "Unable
                // to load site url" after a parse failure, or "" if no response has been handled
                // yet.
                if (get_micro_site_url.equals("")) {
                    Toast.makeText(this, "" + get_microsite_mess, Toast.LENGTH_SHORT).show();
                } else {

                    // Shares the URL as plain text through the system chooser; the subject extra
                    // is the literal word "Subject".
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, get_micro_site_url);
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                    startActivity(Intent.createChooser(i, "Share using"));
                }

            }

            // Opens the contact editor and finishes this screen.
            if (view==edit_contact){
                Intent i = new Intent(MicroSite_Home.this, Add_Contact_up_page.class);
                startActivity(i);
                finish();
            }
        }

        // Runs after every click, demo mode included, reloading the redirect fields from the
        // Social_link preferences.
        SharedPreferences pref = getSharedPreferences("Social_link", Context.MODE_PRIVATE);
        facebookRedirect = pref.getString("social_id", "");
        facebookRedirect = pref.getString("facebook", "");
        googleplusRedirect = pref.getString("google", "");
        linkedInRedirect = pref.getString("linked_in", "");

    }

    /**
     * Reuses the logout popup layout as an info box: it hides the logout button and the divider,
     * relabels "no" as "Ok" and shows the message. It is stored in the dialog field, which
     * Delete_data's onPostExecute dismisses through.
     */
    private void AlertDialogDemoLogin(String message) {
        dialog = new Dialog(MicroSite_Home.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        Button button_no = dialog.findViewById(R.id.no);
        Button logout = dialog.findViewById(R.id.log_out);
        Button signout = dialog.findViewById(R.id.sign_out);
        TextView txt_logout = dialog.findViewById(R.id.txt_logout);
        View line = dialog.findViewById(R.id.view);
        TextView txt_short = dialog.findViewById(R.id.txt_short);
        // Only the relabelled "no" button stays visible with a handler; tapping outside also
        // closes the box because it is cancelable.
        logout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);
        button_no.setText("Ok");

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        txt_logout.setText("This is Demo-Login");
        txt_short.setText(message);

        dialog.show();
    }

    /**
     * Asks for read and write external storage through Dexter. Granted or temporarily denied
     * results need no action here; only a permanent denial leads to the settings dialog.
     */
    private void requestStoragePermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // not all granted and some permanently denied: show alert dialog navigating to Settings
                        if (!report.areAllPermissionsGranted() && report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale
                        // UI.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors, such as overlapping requests, only produce a generic
                        // toast.
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Offers a jump to the app's system settings, because permanently denied permissions can
        // only be granted there.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {

        // Opens the app details page for this package via a package: URI; request code 101 marks
        // the launch for result delivery.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    //Checking Microsite Site heades fields data ...

    //Get site field visibility data..
    class get_site_feild extends AsyncTask<String, Void, String> {

        /**
         * Same request pattern as every task below: the company data is form-encoded into a POST
         * body with 15-second connect and read timeouts. The body is read only on HTTP 200, any
         * exception is just logged, and the shared field is returned.
         */
        @Override
        protected String doInBackground(String... params) {
            // Cleared first so a failed call leaves "" rather than the previous body for
            // onPostExecute to parse.
            result_get = "";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_site_feild");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);
                Log.e("params", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                // setDoOutput(true) lets the request carry the form body written below.
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        // Writes the body, for example company_id=42, encoded by
                        // getPostDataString.
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    // Any status other than 200 leaves the body empty, and the error stream is
                    // never read, so onPostExecute fails to parse and changes nothing on screen.
                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            // readLine strips line breaks, so lines are joined directly; JSON
                            // survives this unless a string value itself contains a newline.
                            while((line = reader.readLine()) != null){
                                result_get = result_get + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_get="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            // onPostExecute parses the result_get field rather than the returned value, so both
            // must stay in step.
            return result_get;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("get_site_res = ", ""+result_get);
            try {

                // An empty or non-JSON body throws here and lands in the outer catch, leaving
                // every overlay and clickable state unchanged.
                JSONObject object = new JSONObject(result_get);
                String stats = object.getString("status");
                String msg = object.getString("message");
                if (stats.equals("1")){
                    JSONArray jar = object.getJSONArray("data");
                    // Each row overwrites the flag fields, so with several rows the last one wins;
                    // with none, the fields keep their previous values, which are null on the
                    // first run.
                    for (int i = 0; i < jar.length(); i++) {
                        JSONObject row = jar.getJSONObject(i);

                        logo = row.getString("logo");
                        bannerr = row.getString("banner");
                        category = row.getString("category");
                        product = row.getString("product");
                        deals = row.getString("deals");
                        contact_us = row.getString("contact_us");
                        social_link = row.getString("social_link");

                    }

                    try {
                        // Reads the banner description that Business_banner committed earlier; a
                        // JSON null read through getString arrives as the text "null", so it
                        // counts as absent too.
                        SharedPreferences pref= getSharedPreferences("Business_banner",MODE_PRIVATE);
                        String banner_des_pref =pref.getString("description","");
                        Log.e("bann_des",""+banner_des_pref);
                        if (!banner_des_pref.equals("")&&!banner_des_pref.equals("null")) {

                            // With a description present, a hidden banner shows banner_hide2;
                            // without one, it shows banner_hide. Either way the banner's edit and
                            // delete icons stop responding.
                            if (bannerr.equals("0")) {

                                banner_hide2.setVisibility(View.VISIBLE);
                                banner_hide.setVisibility(View.GONE);
                                // setOnClickListener made these clickable in onCreate; turning
                                // clickable off makes touches skip onClick until a later refresh
                                // turns it back on.
                                banner_edit2.setClickable(false);
                                banner_edit.setClickable(false);
                                banner_delete.setClickable(false);
                            } else {
                                banner_hide2.setVisibility(View.GONE);
                                banner_hide.setVisibility(View.GONE);
                                banner_edit2.setClickable(true);
                                banner_edit.setClickable(true);
                                banner_delete.setClickable(true);

                            }
                        }else{

                            if (bannerr.equals("0")) {

                                banner_hide.setVisibility(View.VISIBLE);
                                banner_hide2.setVisibility(View.GONE);

                                banner_edit2.setClickable(false);
                                banner_edit.setClickable(false);
                                banner_delete.setClickable(false);

                            } else {
                                banner_hide2.setVisibility(View.GONE);
                                banner_hide.setVisibility(View.GONE);

                                banner_edit2.setClickable(true);
                                banner_edit.setClickable(true);
                                banner_delete.setClickable(true);

                            }


                        }




                    }catch (Exception e){
                        // Banner errors are caught here, so a failure in the banner block still
                        // lets the category, product, deal, contact and social updates run.
                        Log.e("des_error",""+e);
                    }


                    // Worked example: category "0" with 0 items shows cat_hide2; category "0" with
                    // 4 items shows cat_hide instead; any other flag hides both and re-enables the
                    // icons.
                    if (list.size()==0){
                        if (category.equals("0")) {
                            cat_hide2.setVisibility(View.VISIBLE);
                            cat_hide.setVisibility(View.GONE);
                            edit_cat.setClickable(false);
                            delete_cat.setClickable(false);

                        } else {
                            cat_hide2.setVisibility(View.GONE);
                            cat_hide.setVisibility(View.GONE);
                            edit_cat.setClickable(true);
                            delete_cat.setClickable(true);

                        }
                    }else {
                        if (category.equals("0")) {
                            cat_hide2.setVisibility(View.GONE);
                            cat_hide.setVisibility(View.VISIBLE);
                            edit_cat.setClickable(false);
                            delete_cat.setClickable(false);

                        } else {
                            cat_hide2.setVisibility(View.GONE);
                            cat_hide.setVisibility(View.GONE);
                            edit_cat.setClickable(true);
                            delete_cat.setClickable(true);

                        }
                    }



                    // Products follow the same rule as categories, switching overlays on whether
                    // list_pro is empty.
                    if (list_pro.size()==0){
                        if (product.equals("0")) {
                            pro_hide2.setVisibility(View.VISIBLE);
                            pro_hide.setVisibility(View.GONE);
                            edit_prod.setClickable(false);
                            delete_pro.setClickable(false);

                        } else {
                            pro_hide2.setVisibility(View.GONE);
                            pro_hide.setVisibility(View.GONE);
                            edit_prod.setClickable(true);
                            delete_pro.setClickable(true);

                        }
                    }
                    else {
                        if (product.equals("0")) {
                            pro_hide2.setVisibility(View.GONE);
                            pro_hide.setVisibility(View.VISIBLE);
                            edit_prod.setClickable(false);
                            delete_pro.setClickable(false);

                        } else {
                            pro_hide2.setVisibility(View.GONE);
                            pro_hide.setVisibility(View.GONE);
                            edit_prod.setClickable(true);
                            delete_pro.setClickable(true);

                        }

                    }

                    // Deals use the same empty-versus-filled overlay choice, based on list_deals.
                    if (list_deals.size()==0){
                        if (deals.equals("0")) {
                            deal_hide2.setVisibility(View.VISIBLE);
                            deal_hide.setVisibility(View.GONE);
                            edit_deal.setClickable(false);
                            delete_deal.setClickable(false);

                        } else {
                            deal_hide2.setVisibility(View.GONE);
                            deal_hide.setVisibility(View.GONE);
                            edit_deal.setClickable(true);
                            delete_deal.setClickable(true);

                        }

                    }else {
                        if (deals.equals("0")) {
                            deal_hide2.setVisibility(View.GONE);
                            deal_hide.setVisibility(View.VISIBLE);
                            edit_deal.setClickable(false);
                            delete_deal.setClickable(false);

                        } else {
                            deal_hide2.setVisibility(View.GONE);
                            deal_hide.setVisibility(View.GONE);
                            edit_deal.setClickable(true);
                            delete_deal.setClickable(true);

                        }

                    }

                    // Contact has a single overlay, so only the flag matters, not any list size.
                    if (contact_us.equals("0")) {
                        cont_hide.setVisibility(View.VISIBLE);
                        view_contact.setClickable(false);
                        delete_contact.setClickable(false);

                    } else {
                        cont_hide.setVisibility(View.GONE);
                        view_contact.setClickable(true);
                        delete_contact.setClickable(true);

                    }

                    // Social links also use a single overlay, cont_sco, with the same "0" meaning
                    // hidden.
                    if (social_link.equals("0")){
                        cont_sco.setVisibility(View.VISIBLE);
                        edit_social.setClickable(false);
                        delete_social.setClickable(false);

                    }else {
                        cont_sco.setVisibility(View.GONE);
                        edit_social.setClickable(true);
                        delete_social.setClickable(true);

                    }


                }



            }catch (Exception e){
                // Catches parse errors and null flags from a response without rows; they are only
                // logged.
                Log.e("Exception",""+e+"..");
            }




        }
    }

    //Add site feild...

    class Add_site_feild extends AsyncTask<String, Void, String>{

        /**
         * Unhides the section in feild_name by POSTing company_id and feild_name to
         * add_site_feild.
         */
        @Override
        protected String doInBackground(String... params) {

            result_add ="";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/add_site_feild");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);
                // feild_name is read when the background work starts, so a later click that
                // changes it before then would redirect this request.
                parmas.put("feild_name", feild_name);
                Log.e("params", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_add = result_add + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_add="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_add;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("add_edit = ", ""+result_add);
            try {

                // The body is parsed from the result_add field that doInBackground filled.
                JSONObject object = new JSONObject(result_add);
                String stats = object.getString("status");
                String msg = object.getString("message");
                // Only status "1" closes the unhide dialog. Any other status leaves it open with
                // no message, while the get_site_feild refresh queued after this request still
                // runs.
                if (stats.equals("1")){

                            dialog2.dismiss();


                }

            }catch (Exception e){
                Log.e("add_edit_error", ""+e);
                // Reached when the body is empty or not JSON, for example after a network failure
                // or a non-200 status.
                Toast.makeText(MicroSite_Home.this, "Unable to unhide, please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }

    //Delete site feild...
    class Delete_data extends AsyncTask<String,Void,String> {


        /**
         * Hides the section in feild_name by POSTing company_id and feild_name to
         * delete_site_feild; it is queued ahead of a get_site_feild refresh by AlertDialog.
         */
        @Override
        protected String doInBackground(String... params) {
            result_delete="";

            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/delete_site_feild");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);
                parmas.put("feild_name", feild_name);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_delete = result_delete + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_delete="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result_delete;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                // An empty body after a failure throws here and shows the "Unable to hide" toast.
                JSONObject object = new JSONObject(result_delete);
                String stats = object.getString("status");
                String msg = object.getString("message");
                // Dismisses whatever Dialog the dialog field holds when the response arrives; the
                // yes handler in AlertDialog has already dismissed the confirmation itself.
                if (stats.equals("1")){
                   dialog.dismiss();
                }

            }catch (Exception e){
                Log.e("delete_error", ""+e);
                Toast.makeText(MicroSite_Home.this, "Unable to hide, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Form-encodes a JSONObject as key=value pairs joined by "&", in the object's key iteration
     * order. For example, company_id "42" and feild_name "banner" give
     * company_id=42&feild_name=banner (the order may vary).
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The iterator covers only keys present, so a key put with a null value, which org.json
        // drops, never reaches the body.
        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);

            // Puts "&" between pairs but not before the first one.
            if (first)
                first = false;
            else
                result.append("&");

            // URLEncoder applies form encoding, so a space becomes "+" and "&" becomes %26; "Our
            // Deals" is sent as Our+Deals.
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Values go through toString, so numbers and strings both become text; an empty
            // company_id gives "company_id=".
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }


    //Alert Dialog
    void AlertDialog(){
        // Hide confirmation for the section in feild_name, built new on each call and stored in
        // the shared dialog field.
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.delete_dailog);
        dialog.setCancelable(true);

        Button yes_btn = dialog.findViewById(R.id.yes_btn);
        Button no_btn = dialog.findViewById(R.id.no);
        Button close = dialog.findViewById(R.id.close);


        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete_data is queued before get_site_feild. With the serial executor the
                // refresh starts only after the delete response, so it reads the post-delete
                // flags. The dialog closes at once without waiting.
                new Delete_data().execute();
                new get_site_feild().execute();
                dialog.dismiss();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // The close button behaves exactly like "no": it dismisses without any request.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //Re-Add Dialog...
    void AlertDialog2(){
        // Unhide confirmation built from the same layout with a retitled prompt. Yes does not
        // close it; a status "1" reply from Add_site_feild does.
        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.delete_dailog);
        dialog2.setCancelable(true);

        Button yes_btn = dialog2.findViewById(R.id.yes_btn);
        Button no_btn = dialog2.findViewById(R.id.no);
        TextView title = dialog2.findViewById(R.id.title);
        title.setText("You want to unhide ?");

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping yes again before the reply queues a second unhide and a second refresh.
                new Add_site_feild().execute();
                new get_site_feild().execute();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    //Update heading text..
    void AlertDialog3(){
        // Banner heading editor, pre-filled from BANNER_NAME/"banner" as last stored by
        // Get_heading; each call replaces dialog3 with a new dialog.
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("BANNER_NAME",Context.MODE_PRIVATE);
        String banner_pref2 = banner_pref.getString("banner","");
        edit_header.setText(banner_pref2);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                // Only an empty string is rejected; whitespace-only text is sent as the new
                // heading.
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    // Queues the save before the re-read, so Get_heading sees the new heading.
                    // dialog3 closes only when Add_site_heading gets status "1".
                    new Add_site_heading().execute();
                    new Get_heading().execute();

                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }


    /**
     * Category heading editor, same flow as AlertDialog3 but pre-filled from
     * HEADER_CATEGORY/"header_category".
     */
    void AlertDialog4(){
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("HEADER_CATEGORY",Context.MODE_PRIVATE);
        String category_pref2 = banner_pref.getString("header_category","");
        edit_header.setText(category_pref2);


        // The submit handler is the same as AlertDialog3's; which heading changes depends only on
        // feild_name, which onClick set to "category".
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    new Add_site_heading().execute();
                    new Get_heading().execute();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }


    /**
     * Product heading editor, pre-filled from HEADER_PRODUCT/"header_product"; onClick sets
     * feild_name to "product".
     */
    void AlertDialog5(){
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("HEADER_PRODUCT",Context.MODE_PRIVATE);
        String produtc_pref2 = banner_pref.getString("header_product","");
        edit_header.setText(produtc_pref2);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    new Add_site_heading().execute();
                    new Get_heading().execute();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }


    /**
     * Deals heading editor, pre-filled from HEADER_DEAL/"header_deal"; onClick sets feild_name to
     * "deals".
     */
    void AlertDialog6(){
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("HEADER_DEAL",Context.MODE_PRIVATE);
        String deal_pref2 = banner_pref.getString("header_deal","");
        edit_header.setText(deal_pref2);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    new Add_site_heading().execute();
                    new Get_heading().execute();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }



    /**
     * Social link heading editor, pre-filled from SOCIAL_LINK/"social_link"; onClick sets
     * feild_name to "social_link".
     */
    void AlertDialog7(){
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("SOCIAL_LINK",Context.MODE_PRIVATE);
        String social_pref = banner_pref.getString("social_link","");
        edit_header.setText(social_pref);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    new Add_site_heading().execute();
                    new Get_heading().execute();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }



    /**
     * Contact heading editor, pre-filled from CONTACT_US/"contact_us"; onClick sets feild_name to
     * "contact_us".
     */
    void AlertDialog8(){
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.header_edit);
        dialog3.setCancelable(true);


        Button close = dialog3.findViewById(R.id.close);
        Button submit = dialog3.findViewById(R.id.submit);
        final EditText edit_header = dialog3.findViewById(R.id.edit_header);
        SharedPreferences banner_pref = getSharedPreferences("CONTACT_US",Context.MODE_PRIVATE);
        String contact_pref = banner_pref.getString("contact_us","");
        edit_header.setText(contact_pref);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_header_names = edit_header.getText().toString();
                if (get_header_names.isEmpty()){
                    Toast.makeText(MicroSite_Home.this, "Please enter heading", Toast.LENGTH_SHORT).show();
                }else {
                    new Add_site_heading().execute();
                    new Get_heading().execute();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog3.dismiss();
            }
        });

        dialog3.show();
    }


    //Add Heading...
    class Add_site_heading extends AsyncTask<String, Void, String>{

        /**
         * Saves a new section heading by POSTing company_id, feild_name and feild_value to
         * add_site_heading.
         */
        @Override
        protected String doInBackground(String... params) {

            result_tilte ="";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/add_site_heading");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);
                parmas.put("feild_name", feild_name);
                // get_header_names was set on the main thread just before this task was queued,
                // from the editor's text.
                parmas.put("feild_value", get_header_names);

                Log.e("params_heading", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_tilte = result_tilte + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_tilte="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_tilte;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result_tilte.. = ", ""+result_banner);
            try {

                JSONObject object = new JSONObject(result_tilte);
                String stats = object.getString("status");
                String msg = object.getString("message");
                // Success closes the heading editor. A failed or unparsable reply is swallowed by
                // the empty catch, and the editor stays open with no message.
                if (stats.equals("1")){
                    dialog3.dismiss();
                }

            }catch (Exception e){

            }
        }
    }


    /**
     * Fetches all six section headings, stores each in its own preference file and shows them on
     * the section labels; it runs at startup and after every heading save.
     */
    class Get_heading extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            result_get_header="";

            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_heading");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);
                // At startup feild_name and get_header_names are still null, and org.json's put
                // with a null value drops the key, so only company_id is sent then.
                parmas.put("feild_name", feild_name);
                parmas.put("feild_value", get_header_names);

                Log.e("params_hed", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_get_header = result_get_header + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_get_header="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_get_header;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result_get_header = ", ""+result_get_header);
            try {

                JSONObject object = new JSONObject(result_get_header);
                String stats = object.getString("status");
                String msg = object.getString("message");
                if (stats.equals("1")){
                    JSONArray jar = object.getJSONArray("data");
                    for (int i = 0; i < jar.length(); i++) {
                        JSONObject row = jar.getJSONObject(i);

                        // getString throws if a key is missing, so a row lacking any of these
                        // seven keys skips all saving and labelling through the empty catch.
                        row.getString("logo");
                        String banner = row.getString("banner");
                        String category = row.getString("category");
                        String product = row.getString("product");
                        String deals = row.getString("deals");
                        String contact_us = row.getString("contact_us");
                        String social_link = row.getString("social_link");

                        // Each heading is committed to a separate preference file, the one the
                        // matching AlertDialog3–8 editor reads to pre-fill its text.
                        SharedPreferences cate_heading = getSharedPreferences("HEADER_CATEGORY",Context.MODE_PRIVATE);
                        SharedPreferences.Editor cate_heading_editor=cate_heading.edit();
                        cate_heading_editor.putString("header_category",category);
                        cate_heading_editor.commit();

                        SharedPreferences pro_heading = getSharedPreferences("HEADER_PRODUCT",Context.MODE_PRIVATE);
                        SharedPreferences.Editor pro_heading_editor=pro_heading.edit();
                        pro_heading_editor.putString("header_product",product);
                        pro_heading_editor.commit();

                        SharedPreferences deal_head = getSharedPreferences("HEADER_DEAL",Context.MODE_PRIVATE);
                        SharedPreferences.Editor deal_head_editor=deal_head.edit();
                        deal_head_editor.putString("header_deal",deals);
                        deal_head_editor.commit();

                        SharedPreferences banner_head = getSharedPreferences("BANNER_NAME",Context.MODE_PRIVATE);
                        SharedPreferences.Editor banner_head_editor=banner_head.edit();
                        banner_head_editor.putString("banner",banner);
                        banner_head_editor.commit();

                        SharedPreferences contact_edit = getSharedPreferences("CONTACT_US",Context.MODE_PRIVATE);
                        SharedPreferences.Editor contact_edit_editor=contact_edit.edit();
                        contact_edit_editor.putString("contact_us",contact_us);
                        contact_edit_editor.commit();

                        SharedPreferences social_edit = getSharedPreferences("SOCIAL_LINK",Context.MODE_PRIVATE);
                        SharedPreferences.Editor social_edit_editor=social_edit.edit();
                        social_edit_editor.putString("social_link",social_link);
                        social_edit_editor.commit();

                        // The labels show the fetched headings; with several rows, the last row's
                        // values remain.
                        edit_social_text.setText(social_link);
                        edit_contact_text.setText(contact_us);
                        edit_deal_text.setText(deals);
                        edit_pro_text.setText(product);
                        edit_cat_text.setText(category);
                        edit_banner_text.setText(banner);

                    }
                }



            }catch (Exception e){
            }
    }
    }



    //Get Microsite view...

    class Get_microsite_view extends AsyncTask<String,Void,String>{

        /**
         * Fetches the public microsite URL for the company; open-site and share use it.
         */
        @Override
        protected String doInBackground(String... params) {
            result_view="";

            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_microsite_view");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                Log.e("params_microsite_view", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_view = result_view + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_view="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_view;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result_view_site", result_view+"..");
            try {

                JSONObject object = new JSONObject(result_view);
                String stats = object.getString("status");
                // The message is kept before the status check so a later share click can show it
                // when no URL was returned.
                get_microsite_mess = object.getString("message");
                if (stats.equals("1")){
                  // Stores the URL in memory for open and share, and commits it to the
                  // Microsite_url preferences under micro_url.
                  get_micro_site_url = object.getString("url");
                    SharedPreferences pref2 = getSharedPreferences("Microsite_url", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = pref2.edit();
                    edit2.putString("micro_url", get_micro_site_url);
                    edit2.commit();
                }else{
                    // A non-"1" status shows the server message right away and leaves the URL
                    // empty.
                    Toast.makeText(MicroSite_Home.this, get_microsite_mess, Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Log.e("view_site_error", ""+e);
                // Parse failures replace the message with a fixed text, which a later share click
                // shows again.
                get_microsite_mess = "Unable to load site url";
                Toast.makeText(MicroSite_Home.this, get_microsite_mess, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Get microsite category list ....

    class Microsite_category_list extends AsyncTask<String,Void,String>{

        /**
         * Loads the company's categories into list, which backs the category RecyclerView.
         */
        @Override
        protected String doInBackground(String... params) {
            result = "";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_microsite_category_list");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                result = result + line;
                            }
                        } finally {
                            reader.close();
                        }
                    } else {
                        result = "";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("category_list = ", "" + result);
            try {

                // An empty body after a failed request throws here; the empty catch then leaves
                // the list, the recycler and the hint icon as they were.
                JSONObject object = new JSONObject(result);
                String stats = object.getString("status");
                String msg = object.getString("message");
                if (stats.equals("1")) {
                    // Status "1" shows the recycler; the rows below are appended to the existing
                    // list without clearing it first.
                    cat_recycler.setVisibility(View.VISIBLE);
                    JSONArray jar = object.getJSONArray("data");
                    for (int i = 0; i < jar.length(); i++) {
                        // optJSONObject gives null for a non-object entry; the getString that
                        // follows throws, and the remaining rows are skipped through the outer
                        // catch.
                        JSONObject row = jar.optJSONObject(i);

                        String micro_cat_id = row.getString("micro_cat_id");
                        String category = row.getString("category");
                        String description = row.getString("description");
                        String image = row.getString("banner");
                        String company_idd = row.getString("company_id");
                        String role = row.getString("role");

                        // Arguments follow Category_bean's constructor order, with the image taken
                        // from the row's "banner" key.
                        Category_bean bean = new Category_bean(image, category, description, micro_cat_id, role, company_idd);
                        list.add(bean);
                        // Notifies after each row, so the adapter redraws once per appended item
                        // rather than once per response.
                        adapter.notifyDataSetChanged();

                        try {
                            // The hint appears once more than two items are present: with 3 rows
                            // it is hidden after rows one and two and shown after row three.
                            if (list.size() > 2) {
                                scroll_cat.setVisibility(View.VISIBLE);
                            } else {
                                scroll_cat.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                }else{
                    // Any status other than "1" hides both the list and its hint.
                    cat_recycler.setVisibility(View.GONE);
                    scroll_cat.setVisibility(View.GONE);
                }


            } catch (Exception e) {

            }
        }
    }


//Product list ..

    class Microsite_product_list extends AsyncTask<String,Void,String>{

        /**
         * Loads the company's products into list_pro, using the same append-and-notify pattern as
         * the category task.
         */
        @Override
        protected String doInBackground(String... params) {
            result_prod = "";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_microsite_product_list");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                result_prod = result_prod + line;
                            }
                        } finally {
                            reader.close();
                        }
                    } else {
                        result_prod = "";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_prod;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                // Parse errors go to the empty catch, and the product section keeps its current
                // state.
                JSONObject object = new JSONObject(result_prod);
                String stats = object.getString("status");
                String msg = object.getString("message");

                Log.e("product_list_microsite", "onPostExecute: "+result_prod);
                if (stats.equals("1")) {
                    prod_recycler.setVisibility(View.VISIBLE);
                    JSONArray jar = object.getJSONArray("data");
                    for (int i = 0; i < jar.length(); i++) {
                        JSONObject row = jar.optJSONObject(i);

                        String micro_pro_id = row.getString("micro_pro_id");
                        String company_idd = row.getString("company_id");
                        String image = row.getString("image");
                        String pro_name = row.getString("pro_name");
                        String price = row.getString("price");
                        String discount = row.getString("discount");
                        String descriptione = row.getString("description");
                        String role = row.getString("role");
                        String percent = row.getString("percent");
                        String final_price_after_discount = row.getString("final_price_after_discount");

                        // Argument order must match Products_bean's constructor; the description
                        // is passed third, between name and price.
                        Products_bean bean = new Products_bean(image, pro_name, descriptione, price, discount, micro_pro_id, company_idd, role,percent,final_price_after_discount);
                        list_pro.add(bean);
                        product_adapter.notifyDataSetChanged();

                        try {
                            // The scroll hint shows at three or more products, matching the
                            // category rule.
                            if (list_pro.size() > 2) {
                                scroll_pro.setVisibility(View.VISIBLE);
                            } else {
                                scroll_pro.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                }else {
                    // A non-"1" status hides the product list and its hint.
                    prod_recycler.setVisibility(View.GONE);
                    scroll_pro.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }
        }
    }

    //Deals of the day list...

    class Deals_of_day_list extends AsyncTask<String,Void,String>{

        /**
         * Loads deals of the day into list_deals, using the same pattern as the category and
         * product tasks.
         */
        @Override
        protected String doInBackground(String... params) {
            result_deals = "";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_microsite_deals_of_day_list");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                result_deals = result_deals + line;
                            }
                        } finally {
                            reader.close();
                        }
                    } else {
                        result_deals = "";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_deals;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                // An empty or malformed body throws here and leaves the deal section unchanged
                // through the empty catch.
                JSONObject object = new JSONObject(result_deals);
                String stats = object.getString("status");
                String msg = object.getString("message");
                Log.e("REACHED HERE", "onPostExecute: "+result);

                if (stats.equals("1")) {
                    deal_recycler.setVisibility(View.VISIBLE);
                    JSONArray jar = object.getJSONArray("data");
                    for (int i = 0; i < jar.length(); i++) {
                        Log.e("REACHED HERE", "onPostExecute: "+jar);
                        JSONObject row = jar.optJSONObject(i);

                        String deals_of_the_day_id = row.getString("deals_of_the_day_id");
                        String company_idn = row.getString("company_id");
                        String image = row.getString("image");
                        String price = row.getString("price");
                        String discount= row.getString("discount");
                        String product_name = row.getString("product_name");
                        String percent = row.getString("percent");
                        String final_price_after_discount = row.getString("final_price_after_discount");
                        String descriptionn= row.getString("description");

                        Log.e("DEAL OF DAYYY", "onPostExecute: "+company_idn +" "+image +" price="+price +" "+discount +" "+deals_of_the_day_id);
                        Log.e("REACHED HERE", "onPostExecute: "+descriptionn);


                        // The id comes first here, unlike the other beans; the order must match
                        // Deals_of_day_bean's constructor.
                        Deals_of_day_bean bean = new Deals_of_day_bean(deals_of_the_day_id, company_idn, image, price, discount, product_name, percent,final_price_after_discount,descriptionn);
                        list_deals.add(bean);

                        Log.e("REACHED HERE", "POJO: "+descriptionn);
                        deal_fo_the_adapter.notifyDataSetChanged();
                        Log.e("REACHED__", "POJO  : "+descriptionn);

                        try {
                            // Deals also show the scroll hint only when more than two are present.
                            if (list_deals.size() > 2) {
                                scroll_deal.setVisibility(View.VISIBLE);
                            } else {
                                scroll_deal.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // A non-"1" status hides the deal list and its hint.
                    deal_recycler.setVisibility(View.GONE);
                    scroll_deal.setVisibility(View.GONE);
                }


            } catch (Exception e) {

            }
        }
    }


    /**
     * Fetches the business logo and site name, stores them in Business_logo preferences, shows the
     * name and loads the logo image.
     */
    class Business_logo extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            result_logo ="";

            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_logo");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_logo = result_logo + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_logo="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_logo;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
           try{

               JSONObject object = new JSONObject(result_logo);
               String stats = object.getString("status");
               String msg = object.getString("message");
               // Only status "1" is handled; with several rows, each overwrites the stored values
               // and the image request.
               if (stats.equals("1")){
                   JSONArray jar = object.getJSONArray("data");
                   for (int i = 0; i < jar.length(); i++) {
                       JSONObject row = jar.getJSONObject(i);

                       String logo_id = row.getString("logo_id");
                       String site_name = row.getString("site_name");
                       String customer_id = row.getString("company_id");
                       String site_logo = row.getString("site_logo");
                       String role = row.getString("role");

                       // Commits the logo details on the main thread, overwriting any earlier
                       // values under the same keys.
                       SharedPreferences logo = MicroSite_Home.this.getSharedPreferences("Business_logo", Context.MODE_PRIVATE);
                       SharedPreferences.Editor edit = logo.edit();
                       edit.putString("logo_id", logo_id);
                       edit.putString("site_name", site_name);
                       edit.putString("customer_id", customer_id);
                       edit.putString("site_logo", site_logo);
                       edit.putString("role", role);

                       edit.commit();

                       bus_name.setText(site_name);

                           // site_logo is a file name appended to the uploads path; Picasso loads
                           // it asynchronously and falls back to the placeholder drawable if the
                           // load fails.
                           Picasso.with(MicroSite_Home.this).load("https://catalog.example/webapi/uploads/"+site_logo).error(R.drawable.placeholder).into(logo_bus);



                   }
               }

           }catch (Exception e){

            }
        }
    }


    //Api calling for banner

    class Business_banner extends AsyncTask<String,Void,String>{

        /**
         * Fetches the banner, stores it in Business_banner preferences and shows its heading,
         * description and image. get_site_feild later reads the description saved here.
         */
        @Override
        protected String doInBackground(String... params) {
            result_banner ="";

            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_banner");
                JSONObject parmas = new JSONObject();
                parmas.put("company_id", company_id);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_banner = result_banner + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_banner="";
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_banner;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("banner_.. = ", ""+result_banner);
            try {

                JSONObject object = new JSONObject(result_banner);
                String stats = object.getString("status");
                String msg = object.getString("message");
                // Any status other than "1", or a parse failure, leaves the banner views and
                // stored preferences unchanged.
                if (stats.equals("1")) {
                    JSONArray jar = object.getJSONArray("data");
                    for (int i = 0; i < jar.length(); i++) {
                        JSONObject row = jar.getJSONObject(i);

                        String banner_id = row.getString("banner_id");
                        String heading = row.getString("heading");
                        String description = row.getString("description");

                        String customer_id = row.getString("company_id");
                        String banner = row.getString("banner");

                        // The committed description decides which banner overlay get_site_feild
                        // shows, so this commit has to run before that task's onPostExecute.
                        SharedPreferences banner_pref = MicroSite_Home.this.getSharedPreferences("Business_banner", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = banner_pref.edit();
                        edit.putString("banner_id", banner_id);
                        edit.putString("heading", heading);
                        edit.putString("customer_id", customer_id);
                        edit.putString("description", description);
                        edit.putString("banner", banner);



                        edit.commit();

                      banner_title.setText(heading);
                      // Only an exact empty string hides the description; a JSON null arrives as
                      // the text "null" and is shown as is.
                      if (description.equals("")){
                          banner_des.setVisibility(View.GONE);
                      } else{
                          banner_des.setText(description);
                          banner_des.setVisibility(View.VISIBLE);
                      }



                        try {


                                // Same uploads path as the logo; a failed load shows the
                                // placeholder, and exceptions here are swallowed so the loop
                                // continues.
                                Picasso.with(MicroSite_Home.this).load("https://catalog.example/webapi/uploads/"+banner).error(R.drawable.placeholder).into(banner_image);

                        }
                        catch (Exception e){

                        }
                    }
                }



            }catch (Exception e){

            }
        }
    }


    /**
     * social Links
     */
    private void redirectToSites(String facebook, String twitter, String google, String linked_in,String fb_delete,String twitter_delete,String google_delete,String linkedin_delete) {


        // Wires each social icon from its link and flag: an empty link sets no listener, a flag of
        // "0" makes the icon show "Link is not available", and anything else opens the link in a
        // browsable VIEW intent. A listener set by an earlier call stays on an icon whose link is
        // now empty.
        if (!facebook.equals("")) {

            // A flag of "0" keeps the icon visible but answers taps with a toast instead of
            // opening the link.
            if (fb_delete.equals("0")){

                facebookImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Toast.makeText(getBaseContext(), "Link is not available", Toast.LENGTH_SHORT).show();

                    }
                });

            }else {

                facebookImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Uri.parse accepts any text; a link without a scheme may find no handling
                        // activity, and startActivity then throws.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(facebook));
                        startActivity(intent);
                    }
                });
            }


        }

        // Twitter uses the same empty-link, flag and intent logic as Facebook.
        if (!twitter.equals("")) {

            if (twitter_delete.equals("0")){

                twitterImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        Toast.makeText(getBaseContext(), "Link is not available", Toast.LENGTH_SHORT).show();

                    }
                });

            }else {

                twitterImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(twitter));
                        startActivity(intent);

                    }
                });
            }


        }

        // LinkedIn follows the same rule, with linkedin_delete as its flag.
        if (!linked_in.equals("")) {

            if (linkedin_delete.equals("0")){
                linkedinImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getBaseContext(), "Link is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            }else {

                linkedinImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(linked_in));
                        startActivity(intent);

                    }
                });
            }


        }
        // The Google link uses google_delete as its flag and the same intent building.
        if (!google.equals("")) {

            if (google_delete.equals("0")){

                googleplusImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getBaseContext(), "Link is not available", Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                googleplusImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(google));
                        startActivity(intent);

                    }
                });
            }


        }

    }


    /**
     * Fetches the company's social links and passes each row to redirectToSites, which sets the
     * icon listeners.
     */
    class Get_social extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            result_link = "";
            try {
                URL url = new URL("https://catalog.example/webapi/EmproWebServices/get_social");
                JSONObject parmas = new JSONObject();

                parmas.put("company_id", company_id);
                Log.e("params", "" + parmas);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                try {
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(getPostDataString(parmas));

                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }

                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        try {
                            String line;
                            while((line = reader.readLine()) != null){
                                result_link = result_link + line;
                            }
                        } finally {
                            reader.close();
                        }
                    }else{
                        result_link = "";
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result_link;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            Log.e("banner_.. = ", ""+ result_link);
            try {

                // A failed request or malformed body ends in the empty catch, so the icons keep
                // whatever listeners they had, none on first load.
                JSONObject object = new JSONObject(result_link);
                String stats = object.getString("status");
                String msg = object.getString("message");

                if (stats.equals("1")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);

                        // Requires the social_id key even though its value is not kept; a row
                        // without it throws, and no icons are wired.
                        row.getString("social_id");
                        String facebook = row.getString("facebook");
                        String twitter = row.getString("twitter");
                        String google = row.getString("google");
                        String linked_in = row.getString("linked_in");
                        String fb_delete = row.getString("fb_delete");
                        String twitter_delete = row.getString("twitter_delete");
                        String google_delete = row.getString("google_delete");
                        String linkedin_delete = row.getString("linkedin_delete");
                        Log.d(TAG, "onPostExecute_facebook"+fb_delete );

                        // Called once per row, so with several rows the last row's listeners
                        // replace earlier ones on each icon it has a non-empty link for.
                        redirectToSites(facebook, twitter, google, linked_in,fb_delete,twitter_delete,google_delete,linkedin_delete);
                    }

                }


            } catch (Exception e) {

            }
        }



    }



}
