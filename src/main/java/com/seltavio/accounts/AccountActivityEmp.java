/*
 * Shows a per-user cash ledger and lets the user add, edit, delete, filter and export its rows,
 * with ProductController doing all database reads and writes. A change always runs the same way: a
 * dialog copies its inputs into the S_ fields, calls the controller, then reloads the rows into a
 * fresh Account_adapter and recomputes the balance text with AccountBalance. The user id comes
 * from the "DBID" preferences and is passed to every controller call. The date-range dialogs pass
 * their picked dates to nothing but the "Date" or "Datedelete" preferences, and the range queries
 * themselves receive only the user id. When rows already exist, onCreate may first add a
 * closing-balance row and an opening-balance row before the list is shown.
 */
package com.seltavio.accounts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.Database.DBModel;
import com.seltavio.Database.ProductController;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Activity that owns the ledger screen and every dialog on it; it is also the click listener for
 * the add button, the option icon and the info icon, all handled in onClick.
 */
public class AccountActivityEmp extends AppCompatActivity implements View.OnClickListener{

    FloatingActionButton add_emp;
    private ListView amount_recycler;
    ImageView option,imageBack,info_icon;
    TextView textViewTitle,total_bal;
    RelativeLayout empty_view;
    TextView no_reminder_text;
    /**
     * Dialog inputs shared by the add, opening-balance and update dialogs. A handler overwrites
     * only the fields it reads, so a value it does not refresh, such as S_date when the date radio
     * is unchecked, keeps whatever the previous dialog left in it.
     */
    private String S_narration, S_entry_as, S_amount, S_date,S_type;
    /**
     * Rows the screen currently works with. It is replaced, not edited, on every refresh, and each
     * new Account_adapter receives the new list.
     */
    List<DBModel> plist = new ArrayList<DBModel>();
    /**
     * Rows fetched for the spreadsheet export; the export reads only this list and it has no tie
     * to the on-screen list.
     */
    List<DBModel> sharelist = new ArrayList<DBModel>();
    /**
     * Year, month and day from the most recent date-picker choice. All six pickers write here, so
     * the fields hold only the last pick, whichever dialog made it; MONTH is zero-based, as
     * DatePicker passes it and Calendar.set expects it.
     */
    int YEAR,MONTH,DAY;
    /**
     * Filled with today's date each time a picker opens, so every picker starts on today.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Built in a field initializer, so it exists before onCreate runs and is handed the activity
     * itself.
     */
    ProductController controller = new ProductController(this);
    /**
     * The adapter on the list right now; every refresh replaces it, and the search box and the
     * scroll-to-end runnable always read this field.
     */
    Account_adapter adapter;
    /**
     * _user_type selects which preference key supplies _user_id; every controller call is scoped
     * to _user_id.
     */
    String _user_id,_user_type;
    /**
     * Request code that onRequestPermissionsResult checks before it reacts to a result.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    /**
     * Request code used when the app's system settings screen is opened for the user to grant
     * storage by hand.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Set to true just before the settings screen is opened from checkRuntimePermission.
     */
    private boolean sentToSettings = false;
    /**
     * Preferences file that records whether the storage permission has been asked for before;
     * checkRuntimePermission reads it to choose between asking again and sending the user to
     * settings.
     */
    private SharedPreferences permissionStatus;
    /**
     * Info dialog kept in a field so the instance shown last is reachable after infoDialog
     * returns.
     */
    Dialog dialog2;
    /**
     * Results of the most recent insert and update; the add and update handlers read them right
     * away to pick their toast.
     */
    boolean added =false;
    boolean updated =false;


    /**
     * Wires the views, reads the user from preferences, loads the rows and decides whether to open
     * the opening-balance dialog or to run the carry-forward check. The adapter is assigned later
     * in this method than the search listener is set up, which works because the listener only
     * runs once the user types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_1);

        // Replaces the default action bar content with a custom layout; the title, back arrow,
        // option and info icons looked up below live in the content view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard3);

        add_emp = (FloatingActionButton)findViewById(R.id.addFloat);
        add_emp.setOnClickListener(this);

        option = (ImageView)findViewById(R.id.option);
        info_icon = (ImageView)findViewById(R.id.info_icon);
        textViewTitle = (TextView) findViewById(R.id.dashid);
        textViewTitle.setText("Accounts");
        empty_view = (RelativeLayout)findViewById(R.id.empty_view);
        no_reminder_text = (TextView)findViewById(R.id.no_reminder_text);
        imageBack = (ImageView) findViewById(R.id.upimgid);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Filters as the user types; there is no search button action, because onQueryTextSubmit
        // returns false and does nothing.
        SearchView search = (SearchView) findViewById(R.id.search);

        // "type" decides the id key: "team" reads "emp_id", and any other value, including the
        // empty default, reads "Customer_id". If the key is missing the id is the empty string and
        // every query runs with it.
        SharedPreferences sharedPreferences = this.getSharedPreferences("DBID",Context.MODE_PRIVATE);
        _user_type =sharedPreferences.getString("type","");
        if (_user_type.equals("team")){
            _user_id =sharedPreferences.getString("emp_id","");
        }else {
            _user_id =sharedPreferences.getString("Customer_id","");
        }

        total_bal = (TextView)findViewById(R.id.total_bal);
        amount_recycler = (ListView) findViewById(R.id.amount_recycler);

        // The balance is shown before the list is loaded; it comes straight from the controller's
        // calculation, not from the rows on screen.
        total_bal.setText(""+AccountBalance());

        add_emp.setOnClickListener(this);
        option.setOnClickListener(this);
        info_icon.setOnClickListener(this);
        // Must be assigned before checkRuntimePermission runs at the end of onCreate, because that
        // method reads it.
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);

        search.setQueryHint("Search");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Runs the current adapter's filter on every keystroke; an empty string brings
                // back the adapter's full list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });


        // Loads every row for the user; the list view shows it in the order the controller returns
        // it.
        plist = controller.getAllProduct(_user_id);
        adapter = new Account_adapter(plist, this);
        amount_recycler.setAdapter(adapter);

        // With no rows at all, the empty-state text is shown and the opening-balance dialog opens
        // right away, so the first entry stored is the opening balance.
        if (plist.isEmpty()){
            try {

                no_reminder_text.setVisibility(View.VISIBLE);
                AlertDialogsOpenig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                // The same instant is formatted two ways: "d MMM, yyyy" for checkDate and the
                // stored rows, and "yyyy-MM-dd" to compare with the value getDate returns.
                Date date = new Date();
                DateFormat df = new SimpleDateFormat("d MMM, yyyy");
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = df.format(date);
                String date0 = df1.format(date);
                // The carry-forward runs only when checkDate accepts today's display-form date and
                // the date getDate returns is not today's ISO date; any exception in the block is
                // logged and the already loaded list stays on screen.
                if (controller.checkDate(date1,_user_id) &&  !controller.getDate(_user_id).equals(date0)) {
                    total_bal.setText(""+AccountBalance());
                    // The closing row is dated with the controller's last date for the user, not
                    // with today.
                    String date2 = controller.lastDate(_user_id);
                    // Each AccountBalance call queries the controller again, so the closing row
                    // and the opening row each carry the balance as computed at the moment they
                    // are written.
                    added = controller.addProduct(new DBModel(AccountBalance(),S_narration,"Cl. Balance",date2,"Cl. Balance",_user_id));
                    // The opening row gets today's display-form date; both new rows store their
                    // label as both particulars and type, and Account_adapter styles them by that
                    // type string.
                    added = controller.addProduct(new DBModel(AccountBalance(),S_narration,"Op. Balance",date1,"Op. Balance",_user_id));
                    plist.clear();
                    plist = controller.getAllProduct(_user_id);
                    // A new adapter is built rather than the old one updated, because the old
                    // adapter still holds the list that was just replaced.
                    adapter = new Account_adapter(plist, this);
                    amount_recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            }catch (Exception e){
                Log.e("Erroroff",":" + e);

            }
        }
        // Posted so it runs after the list view has laid out the adapter's rows; setSelection on
        // the last index scrolls to the newest row, and on an empty list it receives minus one.
        amount_recycler.post(new Runnable() {
            @Override
            public void run() {
                amount_recycler.setSelection(adapter.getCount() - 1);
            }
        });
        // Asks for storage permission once per onCreate; the ledger still loads and works if the
        // request is refused.
        checkRuntimePermission();

        // Installs a VM policy built with no detections enabled, which replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Formats the controller's balance with at least two decimal digits. The float is turned into
     * text and split at the dot: 1250.5 gives "1250" and "5", and the one-digit fraction gets a
     * zero, so "1250.50"; 99.25 stays "99.25"; 0 gives "0.0" and becomes "0.00". If the splitting
     * throws, the default "0.00" is returned.
     */
    String AccountBalance(){

        float amount =controller.getCalculation(_user_id);
        String amount0="0.00";
        try {
            String[] split = String.valueOf(amount).split("\\.");
            String amo=split[0];
            String amo2=split[1];
            // Only a one-digit fraction is padded; a fraction with two or more digits is kept
            // whole, so the result can have more than two decimal places.
            if (amo2.length()<2){
                amount0= amo +"." +amo2+"0";
            }else {
                amount0= amo +"." +amo2;
            }
            Log.e("amo",""+String.valueOf(amount).length());
        }catch (Exception e){

        }
        return amount0;
    }


    /**
     * Lets the default back handling run and then calls finish() as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(AccountActivityEmp.this, Team_Home_page_new.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The add button routes by state. With no rows stored yet (whatever week or range is
        // shown), it opens the opening-balance dialog. With a balance at or below zero, it shows
        // the low-balance notice. Otherwise it opens the normal entry dialog.
        if (v == add_emp) {
            if (controller.getAllProduct(_user_id).isEmpty()){
                try {
                    AlertDialogsOpenig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try{
                    // The balance is read from the controller on every tap, so an entry made in
                    // another dialog is counted at once.
                    float amount = controller.getCalculation(_user_id);
                    if (amount <=0){
                        try {
                            LowBalance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        AlertDialogs();
                    }
                }catch (Exception e){
                    Log.e("Error alert " ,""+e);
                }
            }

        }
        // The option and info checks are separate ifs, not else-ifs, so each view reaches only its
        // own branch and the add branch above does not block them.
        if (v == option){
            OptionMemu();
        }
        if (v==info_icon){
            infoDialog();
        }
    }

    /**
     * Opens the normal entry dialog. It validates that particulars and amount are present, stores
     * a paid or received row (or an opening-balance row if the table is empty by then), then
     * rebuilds the list and the balance. Declared to throw so callers wrap it.
     */
    void AlertDialogs() throws Exception{

        Date date = new Date();
        // Today is shown in the same "d MMM, yyyy" form the stored rows use; the date text is
        // copied straight from the radio label into the new row.
        DateFormat df = new SimpleDateFormat("d MMM, yyyy");
        String date1 = df.format(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        df.format(cal.getTime());

        float amount1;

         // The "add" layout is shared with the delete, low-balance and update dialogs, which hide
         // or relabel parts of it.
         final Dialog dialog = new Dialog(this,R.style.CustomDialog);
         dialog.setContentView(R.layout.add);
         dialog.setCancelable(true);

        Button close = (Button)dialog.findViewById(R.id.close);
        Button add = (Button)dialog.findViewById(R.id.add_amount);
        final RadioButton today = (RadioButton)dialog.findViewById(R.id.today);
        final RadioButton paid = (RadioButton)dialog.findViewById(R.id.paid);
        final RadioButton recived = (RadioButton)dialog.findViewById(R.id.recived);
        final EditText narration = (EditText)dialog.findViewById(R.id.narration_tct);
        final EditText entry_as = (EditText)dialog.findViewById(R.id.entry_as);
        // Particulars are typed with each word capitalised.
        entry_as.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        final EditText amount = (EditText)dialog.findViewById(R.id.amount);


        // The radio's label carries the date value; the add handler reads it back as text.
        today.setText(date1);

         close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();
             }
         });

           try {
               amount1 = controller.getCalculation(_user_id);
               Log.e("remaining " ,":" +amount1);
        }catch (Exception e) {

           }

         add.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // S_date is updated only while the date radio is checked; otherwise the date left
                 // by an earlier dialog is stored.
                 if (today.isChecked()) {

                     S_date = today.getText().toString();
                 }
                 // Paid maps to the stored type "Export" and received to "Import"; if neither
                 // radio is checked, S_type keeps its earlier value.
                 if (paid.isChecked()) {
                     S_type = "Export";
                 } else if (recived.isChecked()) {
                     S_type = "Import";
                 }

                 // Narration is optional and may be stored empty; only particulars and amount are
                 // required, and particulars are checked first.
                 S_narration = narration.getText().toString().trim();
                 S_amount = amount.getText().toString().trim();
                 S_entry_as = entry_as.getText().toString().trim();

                 if (S_entry_as.isEmpty()){
                     entry_as.setError("Enter Entry as");
                 }else if (S_amount.isEmpty()){
                     amount.setError("Enter amount");
                 }else {
                     // The table is read again at save time, so if every row has been deleted
                     // meanwhile this entry is stored as the opening balance rather than as a paid
                     // or received row.
                     plist = controller.getAllProduct(_user_id);
                     if (plist.isEmpty()) {
                         added = controller.addProduct(new DBModel(S_amount,S_narration,"Op. Balance",S_date,"Op. Balance",_user_id));
                     } else {
                         // These two calls run for their effect in the controller; their return
                         // values are not used here.
                         controller.checkDate(S_date,_user_id);
                         controller.getCalculation(_user_id);

                         // Both branches write the same row; the type stored is whatever S_type
                         // holds, "Import" or "Export".
                         if (S_type.equals("Import")){
                             added = controller.addProduct(new DBModel(S_amount,S_narration,S_entry_as,S_date,S_type,_user_id));
                         }else {
                             added = controller.addProduct(new DBModel(S_amount, S_narration, S_entry_as, S_date, S_type,_user_id));
                         }
                     }

                     // The toast depends on the insert result, but the list is reloaded and the
                     // dialog closed whether or not the insert succeeded.
                     if (added) {
                         Toast.makeText(AccountActivityEmp.this, "Entry added.", Toast.LENGTH_SHORT).show();

                     }
                     try {
                         // Clearing before reassigning empties the list object the old adapter
                         // still points to, so the old adapter holds no rows while the new one is
                         // built.
                         plist.clear();
                         plist = controller.getAllProduct(_user_id);
                         adapter = new Account_adapter(plist,AccountActivityEmp.this);
                         // The scroll runnable is queued before setAdapter on the next lines, but
                         // it runs on a later pass of the UI thread, so it reads the new adapter's
                         // count and lands on the newest entry.
                         amount_recycler.post(new Runnable() {
                             @Override
                             public void run() {
                                 amount_recycler.setSelection(adapter.getCount() - 1);
                             }
                         });
                         amount_recycler.setAdapter(adapter);
                         adapter.notifyDataSetChanged();

                         float amount1 = controller.getCalculation(_user_id);
                         // Rewrites the header balance after the insert; AccountBalance queries
                         // the controller again for the figure.
                         total_bal.setText(""+AccountBalance());
                     } catch (Exception e) {
                         Log.e("Erroror " ,""+e);
                     }
                     // The dialog closes only on the success path; on a validation error it stays
                     // open with the error shown on the field.
                     dialog.dismiss();
                 }
             }
         });
         dialog.show();
    }

    /**
     * Shows a fixed notice about where the ledger data is kept, in the info layout; the dialog is
     * kept in dialog2.
     */
    void infoDialog(){
        dialog2 = new Dialog(this,R.style.CustomDialog);
        dialog2.setContentView(R.layout.info_confirmation_dialog);
        dialog2.setCancelable(true);

        TextView info_conform = (TextView)dialog2.findViewById(R.id.info_conform);

        SpannableString spannableString = new SpannableString("Accounts data is stored on your phone at "+" \"" +"data/data/com.seltavio/databases"+ "\"" + "  SeltaVio - Lite  is not responsible for its security or misuse.");

        // The bold, italic and size spans use fixed character offsets into the message built
        // above, so editing that text moves which characters are styled; an offset past the end of
        // the text throws when the span is set.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),77, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f),77, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info_conform.setText(spannableString);

        dialog2.show();
    }

    /**
     * Asks for confirmation and, on "Yes", deletes the row with the given id through the
     * controller, then reloads the list and the balance. Called from the update dialog's delete
     * button.
     */
    void DeleteDialogs(final String id) throws Exception{

         final Dialog dialog = new Dialog(this,R.style.CustomDialog);
         // Reuses the entry layout as a yes/no prompt: every input is hidden, the title becomes
         // the question and the two buttons are relabelled.
         dialog.setContentView(R.layout.add);
         dialog.setCancelable(true);

        Button close = (Button)dialog.findViewById(R.id.close);
        Button Delete_amount = (Button)dialog.findViewById(R.id.add_amount);
        View radioGroup = dialog.findViewById(R.id.radio_ty);
        RadioGroup toggle = (RadioGroup)dialog.findViewById(R.id.toggle);
        EditText narration = (EditText)dialog.findViewById(R.id.narration_tct);
        EditText entry_as = (EditText)dialog.findViewById(R.id.entry_as);
        EditText amount = (EditText)dialog.findViewById(R.id.amount);
        TextView title = (TextView)dialog.findViewById(R.id.title);
        radioGroup.setVisibility(View.GONE);
        toggle.setVisibility(View.GONE);
        narration.setVisibility(View.GONE);
        entry_as.setVisibility(View.GONE);
        amount.setVisibility(View.GONE);
        title.setText("Do you want to delete?");
        close.setText("No");
        Delete_amount.setText("Yes");

         close.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();
             }
         });
         Delete_amount.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The toast appears only when the controller reports a deletion; the list and
                 // balance are reloaded either way.
                 if (controller.deleteProduct(id)) {
                     Toast.makeText(AccountActivityEmp.this, "Entry Deleted.", Toast.LENGTH_SHORT).show();
                 }
                 // The dialog is dismissed before the reload, so it closes even if the reload
                 // throws; that exception is swallowed and the old list stays on screen.
                 dialog.dismiss();
                 try {
                     plist.clear();
                     plist = controller.getAllProduct(_user_id);
                     adapter = new Account_adapter(plist, AccountActivityEmp.this);
                     amount_recycler.setAdapter(adapter);
                     adapter.notifyDataSetChanged();

                     float amount = controller.getCalculation(_user_id);
                     total_bal.setText(""+AccountBalance());
                 } catch (Exception e) {

                 }
             }
         });
         dialog.show();

    }

    /**
     * Collects the first entry of a ledger: an amount and a date, stored as an opening-balance
     * row. It is opened from onCreate and from the add button when no rows exist.
     */
    void AlertDialogsOpenig() throws Exception{
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("d MMM, yyyy");
        String date1 = df.format(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        df.format(cal.getTime());

        float amount1;

        final Dialog dialog = new Dialog(this,R.style.CustomDialog);
        // Uses the "add2" layout, which this method reads only for a date radio, a particulars
        // field and an amount.
        dialog.setContentView(R.layout.add2);
        dialog.setCancelable(true);

        Button close = (Button)dialog.findViewById(R.id.close);
        Button add = (Button)dialog.findViewById(R.id.add_amount);
        final RadioButton today = (RadioButton)dialog.findViewById(R.id.today);
        final EditText entry_as = (EditText)dialog.findViewById(R.id.entry_as);

        final EditText amount = (EditText)dialog.findViewById(R.id.amount);
        today.setText(date1);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            amount1 = controller.getCalculation(_user_id);
            Log.e("remaining " ,":" +amount1);
        }catch (Exception e) {

        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the entry dialog, S_date changes only while the date radio is checked.
                if (today.isChecked()) {

                    S_date = today.getText().toString();
                }

                // The empty-state text is hidden as soon as the button is pressed, before the
                // amount is checked.
                no_reminder_text.setVisibility(View.GONE);
                S_amount = amount.getText().toString().trim();
                S_entry_as = entry_as.getText().toString().trim();
                // Only the amount is required here; particulars are read into S_entry_as but not
                // written to the row.
                if (S_amount.isEmpty()) {
                    amount.setError("Enter amount");
                } else {

                    plist = controller.getAllProduct(_user_id);
                    // The stored row always has an empty narration and "Op. Balance" as both
                    // particulars and type, which is what makes Account_adapter draw it with its
                    // date and as a balance line; the insert result is not checked.
                    controller.addProduct(
                            new DBModel(S_amount,"","Op. Balance",S_date,"Op. Balance",_user_id));

                    try {
                        plist.clear();
                        plist = controller.getAllProduct(_user_id);
                        adapter = new Account_adapter(plist, AccountActivityEmp.this);
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        float amount1 = controller.getCalculation(_user_id);
                        total_bal.setText(""+AccountBalance());
                    } catch (Exception e) {
                        Log.e("Erroror ", "" + e);
                    }
                    // Closes only after a non-empty amount has been saved; with an empty amount
                    // the dialog stays open.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Menu of list views and bulk actions. Each item either reloads the list in place or hands off
     * to one of the date-range dialogs.
     */
    void OptionMemu(){

        final Dialog dialog = new Dialog(this,R.style.CustomDialog);
        dialog.setContentView(R.layout.optionmenu);
        dialog.setCancelable(true);
        TextView normal_view = (TextView) dialog.findViewById(R.id.normal_view);
        TextView weekly = (TextView) dialog.findViewById(R.id.weekly);
        TextView view = (TextView) dialog.findViewById(R.id.view);
        TextView delete_from = (TextView) dialog.findViewById(R.id.delete_from);
        TextView pdf = (TextView) dialog.findViewById(R.id.pdf);
        Button close = (Button) dialog.findViewById(R.id.close);

        normal_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Normal view" restarts the activity with its own intent, so onCreate runs again:
                // the full list is reloaded, the search is reset and the carry-forward check runs
                // anew.
                finish();
                startActivity(getIntent());
            }
        });
        delete_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The menu is dismissed before the range dialog opens so the two dialogs do not
                // stack.
                delete_past_log();
            }
        });
        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    plist.clear();
                    // Replaces the list with the controller's seven-day query. An exception is
                    // swallowed and leaves the old list emptied by the clear above, and the menu
                    // closes in both cases.
                    plist = controller.get7Days(_user_id);
                    adapter = new Account_adapter(plist, AccountActivityEmp.this);
                    amount_recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                dialog.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the range picker whose "Go" replaces the list with the controller's range
                // query.
                check_past_log();
                dialog.dismiss();
            }
        });

        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the range picker that builds and shares a spreadsheet of the range.
                share_past_log();
                dialog.dismiss();
            }
        });

       close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Opens the entry dialog filled from an existing row and saves edits through updateProduct
     * under the same id. Opening and closing balance rows can have only their narration and date
     * changed, and they cannot be deleted from here.
     */
    void ViewNerration(final DBModel entry ){
        final Dialog dialog = new Dialog(this,R.style.CustomDialog);
        // Same layout as the add dialog; the button is relabelled "Update" and the delete button,
        // hidden in the other dialogs, is shown.
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);

       Button close = (Button)dialog.findViewById(R.id.close);
        Button add = (Button)dialog.findViewById(R.id.add_amount);
        Button detete = (Button)dialog.findViewById(R.id.detete);

        TextView title = (TextView)dialog.findViewById(R.id.title);
         final RadioButton today = (RadioButton)dialog.findViewById(R.id.today);
        final RadioGroup toggle = (RadioGroup)dialog.findViewById(R.id.toggle);
        final RadioButton paid = (RadioButton)dialog.findViewById(R.id.paid);
        final RadioButton recived = (RadioButton)dialog.findViewById(R.id.recived);
        final EditText narration = (EditText)dialog.findViewById(R.id.narration_tct);
        final EditText entry_as = (EditText)dialog.findViewById(R.id.entry_as);
        final EditText amount = (EditText)dialog.findViewById(R.id.amount);

        add.setText("Update");
        detete.setVisibility(View.VISIBLE);
        title.setText("Update Entry");
        // The stored date string becomes the radio label; if that radio is checked on save, the
        // row keeps its date.
        today.setText(entry.getDate());
        entry_as.setText(entry.getEntry_as());
        amount.setText(entry.getAmount());
        narration.setText(entry.getNarration());
        // Only "Export" checks paid; every other type, balance rows included, checks received, so
        // a balance row hands S_type "Import", which its save branch then ignores.
        if (entry.getType().toString().equals("Export")){
            paid.setChecked(true);
        }else {
            recived.setChecked(true);
        }
        // Balance rows hide the paid/received toggle and the delete button and make particulars
        // and amount unfocusable, so the values shown are saved back unchanged.
        if (entry.getType().toString().equals("Op. Balance") || entry.getType().toString().equals("Cl. Balance")){
            toggle.setVisibility(View.GONE);
            detete.setVisibility(View.GONE);
            entry_as.setFocusable(false);
            entry_as.setClickable(false);
            entry_as.setFocusableInTouchMode(false);
            amount.setFocusable(false);
            amount.setClickable(false);
            amount.setFocusableInTouchMode(false);
        }

        // Hands over to the confirmation dialog with the row id and closes this dialog at once,
        // whether or not the delete is confirmed later.
        detete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DeleteDialogs(entry.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

       close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

         try {
             float amount1 = controller.getCalculation(_user_id);
              Log.e("remaining " ,":" +amount1);
         }catch (Exception e) {

         }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // S_date is refreshed only if the date radio is checked; otherwise the date left
                // by an earlier dialog is written over the row's date.
                if (today.isChecked()) {

                    S_date = today.getText().toString();
                }
                if (paid.isChecked()) {
                    S_type = "Export";
                } else if (recived.isChecked()) {

                    S_type = "Import";
                }

                S_narration = narration.getText().toString().trim();
                S_amount = amount.getText().toString().trim();
                S_entry_as = entry_as.getText().toString().trim();
                if (S_entry_as.isEmpty()){
                    entry_as.setError("Enter short text");
                }else if (S_amount.isEmpty()){
                    amount.setError("Enter amount");
                }else {

                        // Balance rows are saved with their own label as both particulars and type
                        // whatever is typed, so editing cannot turn them into paid or received
                        // rows.
                        if (entry.getType().toString().equals("Op. Balance")){
                            updated = controller.updateProduct(new DBModel(entry.getId(),S_amount,S_narration,"Op. Balance",S_date,"Op. Balance",_user_id));
                        }else if (entry.getType().toString().equals("Cl. Balance")){
                            updated = controller.updateProduct(new DBModel(entry.getId(),S_amount,S_narration,"Cl. Balance",S_date,"Cl. Balance",_user_id));

                        }else {
                            // A normal row takes the edited particulars, the amount and the
                            // paid/received choice as its type.
                            updated = controller.updateProduct(new DBModel(entry.getId(),S_amount, S_narration, S_entry_as, S_date, S_type,_user_id));

                        }

                    // The list and balance are reloaded only when the update succeeds; on failure
                    // the toast says so and the screen is left as it was.
                    if (updated) {
                        Toast.makeText(AccountActivityEmp.this, "Entry Updated.", Toast.LENGTH_SHORT).show();
                        try {
                            plist.clear();
                            plist = controller.getAllProduct(_user_id);
                            adapter = new Account_adapter(plist,AccountActivityEmp.this);
                            amount_recycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            float amount = controller.getCalculation(_user_id);
                            total_bal.setText(""+AccountBalance());
                        } catch (Exception e) {
                            Log.e("Update error", ""+e);
                        }
                    }else {
                        // The dialog closes after either toast, but not when validation fails.
                        Toast.makeText(AccountActivityEmp.this, "Entry Not Updated.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Range view: lets the user pick a from and a to date, then replaces the list with the
     * controller's range query. The picks go only into the "Date" preferences, which are cleared
     * first so no range left from an earlier dialog remains.
     */
    void check_past_log() {
        // Clears the "Date" file on open; share_past_log uses the same file, so opening either
        // dialog wipes the other's last picks.
        SharedPreferences deled = getSharedPreferences("Date", MODE_PRIVATE);deled.edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);
        TextView head = (TextView) dialog.findViewById(R.id.text_popup);
        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);
        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);
        Button show = (Button) dialog.findViewById(R.id.go);

        head.setVisibility(View.GONE);
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String from_date=select_date.getText().toString();
               String to_date=select_To_date.getText().toString();
               // The fields start with placeholder texts; a field still showing its placeholder
               // counts as not picked, and the query is not run.
               if (from_date.equals("Select From Date") || to_date.equals("Select To Date")){
                   Toast.makeText(AccountActivityEmp.this, "Please select date", Toast.LENGTH_SHORT).show();
               }else {
                   SharedPreferences pre=getSharedPreferences("Date", MODE_PRIVATE);

                   try {
                       plist.clear();
                       // getFromTo receives only the user id; the from and to dates picked here
                       // are stored only in the "Date" preferences.
                       plist = controller.getFromTo(_user_id);
                       adapter = new Account_adapter(plist, AccountActivityEmp.this);
                       amount_recycler.setAdapter(adapter);
                       adapter.notifyDataSetChanged();
                       // The dialog closes only if the reload succeeds; an exception is logged and
                       // the dialog stays open.
                       dialog.dismiss();

                   } catch (Exception e) {
                       Log.e("Error dsf",""+e);
                   }
               }

            }
        });

        // Opens a date picker for the start date; the chosen date is saved before the field text
        // is set.
        select_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today; these fields are overwritten on every opening.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                // Calendar.set takes the zero-based month the picker delivers, so
                                // no offset is added.
                                calendar.set(YEAR, MONTH, DAY);
                                // One date is stored in three forms: "yyyy-MM-dd" under
                                // "strDate0", the list's "dd MMM, yyyy" under "strDate" and "E, dd
                                // MMM, yyyy" with weekday under "strDate2", the last of which is
                                // also shown in the field.
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");
                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                SharedPreferences date_save = getSharedPreferences("Date", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("strDate0",date0);
                                editor.putString("strDate",date1);
                                editor.putString("strDate2",date2);
                                // commit writes synchronously, so the preference holds the date
                                // before this callback returns.
                                editor.commit();
                                select_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                // The latest selectable date is the current moment, so a future date cannot be
                // picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Same as the start picker but writes the "endDate" keys, so the start and end of the
        // range are stored separately.
        select_To_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");

                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                SharedPreferences date_save = getSharedPreferences("Date", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("endDate0",date0);
                                editor.putString("endDate",date1);
                                editor.putString("endDate2",date2);
                                editor.commit();
                                select_To_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Notice shown when the balance is zero or below. Its "Add" button still opens the normal
     * entry dialog, so the notice adds a step rather than blocking the entry.
     */
    void LowBalance() throws Exception{

        final Dialog dialog = new Dialog(this,R.style.CustomDialog);
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);

        Button close = (Button)dialog.findViewById(R.id.close);
        Button add = (Button)dialog.findViewById(R.id.add_amount);
        View radioGroup = dialog.findViewById(R.id.radio_ty);
        RadioGroup toggle = (RadioGroup)dialog.findViewById(R.id.toggle);
        EditText narration = (EditText)dialog.findViewById(R.id.narration_tct);
        EditText entry_as = (EditText)dialog.findViewById(R.id.entry_as);
        EditText amount = (EditText)dialog.findViewById(R.id.amount);
        TextView title = (TextView)dialog.findViewById(R.id.title);
        // Reuses the entry layout as a message box by hiding every input and relabelling the title
        // and buttons.
        radioGroup.setVisibility(View.GONE);
        toggle.setVisibility(View.GONE);
        narration.setVisibility(View.GONE);
        entry_as.setVisibility(View.GONE);
        amount.setVisibility(View.GONE);
        title.setText("You have insufficient balance");
        close.setText("Close");
        add.setText("Add");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The notice is dismissed only after the entry dialog opens without throwing; if it
        // throws, the notice stays on screen.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialogs();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Range delete: the user picks a from and a to date, and the controller removes the rows in
     * that range for this user. The picks go to the "Datedelete" preferences, cleared on open,
     * which keeps them apart from the view and share dialogs.
     */
    void delete_past_log() {
        SharedPreferences deled = getSharedPreferences("Datedelete", MODE_PRIVATE);deled.edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);
        TextView head = (TextView) dialog.findViewById(R.id.text_popup);
        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);
        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);
        Button show = (Button) dialog.findViewById(R.id.go);

        head.setVisibility(View.GONE);
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same date layout as the range view; only the button label differs.
        show.setText("Delete");
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from_date=select_date.getText().toString();
                String to_date=select_To_date.getText().toString();
                if (from_date.equals("Select From Date") || to_date.equals("Select To Date")){
                    Toast.makeText(AccountActivityEmp.this, "Please select date", Toast.LENGTH_SHORT).show();
                }else {
                    SharedPreferences pre=getSharedPreferences("Datedelete", MODE_PRIVATE);

                    try {
                        plist.clear();
                        // deleteFromTo receives only the user id; the range chosen here is stored
                        // only in the "Datedelete" preferences.
                        controller.deleteFromTo(_user_id);

                        // After deleting, the full list is reloaded rather than the range, and the
                        // empty-state text follows whether any rows remain.
                        plist = controller.getAllProduct(_user_id);
                        adapter = new Account_adapter(plist, AccountActivityEmp.this);
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        no_reminder_text.setVisibility(plist.isEmpty() ? View.VISIBLE : View.GONE);

                        float amount = controller.getCalculation(_user_id);
                        // The header balance is recomputed, since the removed rows may have
                        // changed the controller's total.
                        total_bal.setText(""+AccountBalance());
                    } catch (Exception e) {
                        Log.e("Error dsf",""+e);
                    }
                }

            }
        });

        select_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");
                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                // Start-date picks for the delete dialog are written to
                                // "Datedelete", not to "Date".
                                SharedPreferences date_save = getSharedPreferences("Datedelete", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("strDate0",date0);
                                editor.putString("strDate",date1);
                                editor.putString("strDate2",date2);
                                editor.commit();
                                select_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        select_To_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");

                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                // End-date picks for the delete dialog also go to "Datedelete"
                                // under the "endDate" keys.
                                SharedPreferences date_save = getSharedPreferences("Datedelete", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("endDate0",date0);
                                editor.putString("endDate",date1);
                                editor.putString("endDate2",date2);
                                editor.commit();
                                select_To_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Range export: picks a from and a to date into the "Date" preferences, fetches that range
     * into sharelist and, if it has rows, writes a spreadsheet and opens the share chooser. The
     * screen's list is not changed.
     */
    void share_past_log() {
        // Clearing "Date" here drops any range left by the view dialog before the user picks
        // again.
        SharedPreferences deled = getSharedPreferences("Date", MODE_PRIVATE);deled.edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);
        TextView head = (TextView) dialog.findViewById(R.id.text_popup);
        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);
        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);
        Button show = (Button) dialog.findViewById(R.id.go);
        // Same date layout as the range view; the button reads "Share".
        show.setText("Share");
        head.setVisibility(View.GONE);
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from_date = select_date.getText().toString();
                String to_date = select_To_date.getText().toString();
                if (from_date.equals("Select From Date") || to_date.equals("Select To Date")) {
                    Toast.makeText(AccountActivityEmp.this, "Please select date", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences pre = getSharedPreferences("Date", MODE_PRIVATE);
                    try {
                        // Emptied separately so a failure here does not stop the fetch below.
                        sharelist.clear();
                    }catch (Exception e){

                    }

                    try {

                        // Uses the same range query as the view dialog, so the export holds the
                        // rows the view would show for the same picks.
                        sharelist = controller.getFromTo(_user_id);
                        if (sharelist.isEmpty()) {
                            Toast.makeText(AccountActivityEmp.this,"There are no data for share.", Toast.LENGTH_LONG).show();
                        } else {
                            // The file name is fixed, so each export overwrites the previous file
                            // in the cache directory.
                            saveExcelFile(AccountActivityEmp.this, "SeltaVio.xls", sharelist);
                        }
                        // The dialog closes after an empty result as well as after an export; only
                        // an exception keeps it open.
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e("Error dsf",""+e);
                    }

                }
            }
        });
        select_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");
                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                // Export start dates share the "Date" file and keys with the view
                                // dialog.
                                SharedPreferences date_save = getSharedPreferences("Date", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("strDate0",date0);
                                editor.putString("strDate",date1);
                                editor.putString("strDate2",date2);
                                editor.commit();
                                select_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        select_To_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivityEmp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR  = year;
                                MONTH = monthOfYear;
                                DAY   = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat df1 = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df2 = new SimpleDateFormat("E, dd MMM, yyyy");

                                String date0 = df0.format(calendar.getTime());
                                String date1 = df1.format(calendar.getTime());
                                String date2 = df2.format(calendar.getTime());

                                SharedPreferences date_save = getSharedPreferences("Date", MODE_PRIVATE);
                                SharedPreferences.Editor editor = date_save.edit();
                                editor.putString("endDate0",date0);
                                editor.putString("endDate",date1);
                                editor.putString("endDate2",date2);
                                editor.commit();
                                select_To_date.setText(""+date2);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Writes the rows to a legacy binary .xls workbook with one header row and one row per entry,
     * saves it under the cache directory and passes it to share. Returns true once the workbook
     * has been written, even if sharing then fails.
     */
    private boolean saveExcelFile(Context context, String fileName, List<DBModel> sharelist) {

        boolean success = false;

        //New Workbook
        Workbook wb = new HSSFWorkbook();

        Cell c = null;

        //Cell style for header row
        CellStyle cs = wb.createCellStyle();
        // Header cells get a solid fill in an indexed workbook colour.
        cs.setFillForegroundColor((short) 50);
        cs.setFillPattern(CellStyle.SOLID_FOREGROUND);

        //Cell style for body row
        CellStyle cs1 = wb.createCellStyle();
        cs1.setFillForegroundColor((short) 50);
        // Body cells use no fill pattern, so the colour set on the line above does not show.
        cs1.setFillPattern(CellStyle.NO_FILL);

        //New Sheet
        Sheet sheet1 = null;
        // One sheet holds all rows; its name is fixed.
        sheet1 = wb.createSheet("SeltaVio");

        //Generate column headings
        Row row = sheet1.createRow(0);

        // Header columns in order: date, particulars, narration, amount type, amount; the loop
        // below fills cells 0 to 4 in the same order.
        c = row.createCell(0);
        c.setCellValue("Date");
        c.setCellStyle(cs);

        c = row.createCell(1);
        c.setCellValue("Particulars");
        c.setCellStyle(cs);

        c = row.createCell(2);
        c.setCellValue("Narration");
        c.setCellStyle(cs);


        c = row.createCell(3);
        c.setCellValue("Amount Type");
        c.setCellStyle(cs);

        c = row.createCell(4);
        c.setCellValue("Amount");
        c.setCellStyle(cs);


        // Row i of the list goes to sheet row i+1, since row 0 is the header: a list of 3 rows
        // fills sheet rows 1 to 3.
        for (int i = 0; i < sharelist.size(); i++) {
            Row row1 = sheet1.createRow(i+1);

            c = row1.createCell(0);
            String day = sharelist.get(i).getDate();
            c.setCellValue(day);
            c.setCellStyle(cs1);

            c = row1.createCell(1);
            String entryAs = sharelist.get(i).getEntry_as();
            c.setCellValue(entryAs);
            c.setCellStyle(cs1);

            c = row1.createCell(2);
            String narrationText = sharelist.get(i).getNarration();
            c.setCellValue(narrationText);
            c.setCellStyle(cs1);

            String entryType = sharelist.get(i).getType();

            // Stored types are turned into words: "Export" becomes "Paid", "Import" becomes
            // "Received" and the balance labels are kept. A row of any other type gets no cell in
            // column 3, which stays blank.
            if (entryType.equals("Op. Balance")){
                c = row1.createCell(3);
                c.setCellValue("Op. Balance");
                c.setCellStyle(cs1);

            }else if (entryType.equals("Cl. Balance")){
                c = row1.createCell(3);
                c.setCellStyle(cs1);
                c.setCellValue("Cl. Balance");

            }else if (entryType.equals("Export")){
                c = row1.createCell(3);
                c.setCellValue("Paid");
                c.setCellStyle(cs1);

            }else if (entryType.equals("Import")){
                c = row1.createCell(3);
                c.setCellValue("Received");
                c.setCellStyle(cs1);

            }

            // The amount is written as a text cell, since getAmount returns a String, so the
            // spreadsheet treats it as text rather than as a number.
            c = row1.createCell(4);
            String to = sharelist.get(i).getAmount();
            c.setCellValue(to);
            c.setCellStyle(cs1);

        }

        // POI widths are in 1/256ths of a character, so 15 * 300 = 4500 units is about 17.6
        // characters for each of the five columns.
        sheet1.setColumnWidth(0, (15 * 300));
        sheet1.setColumnWidth(1, (15 * 300));
        sheet1.setColumnWidth(2, (15 * 300));
        sheet1.setColumnWidth(3, (15 * 300));
        sheet1.setColumnWidth(4, (15 * 300));

        //Store path
        String filePath = ""+ context.getCacheDir() + "/" +fileName;

        // The write goes ahead only when external storage is mounted read-write; otherwise a toast
        // is shown and false is returned before any file is opened.
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e("", "Storage not available or read only");
            Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
            return false;
        }

        // The file sits in the app's cache directory; FileOutputStream creates it or truncates an
        // existing one.
        File file = new File(filePath);
        Log.e("path" ,""+file);
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(file);
            wb.write(os);
            Log.w("FileUtils", "Writing file" + file);
            // success is set before share, so an exception from share is logged by the second
            // catch but the method still returns true.
            success = true;
            // Runs only after the whole workbook has been written to the stream.
            share(file);
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);

        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // The stream is closed whether the write succeeded or threw; an error on close is
            // ignored.
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }

        return success;
    }

    /**
     * Checks the write-storage permission and, if it is missing, takes one of three routes: a
     * rationale dialog that asks again, a dialog that opens the app's settings, or a plain
     * request. Each route marks the permission as asked in permissionStatus.
     */
    private void checkRuntimePermission() {

        // Only the not-granted path asks or redirects; when the permission is held,
        // proceedAfterPermission is called straight away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // When the system says to show a rationale, i.e. the user has refused before without
            // blocking future prompts, the dialog's "Grant" asks again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(AccountActivityEmp.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                // Reached when no rationale is due but the preference shows an earlier request:
                // the code treats this as a blocked prompt, and "Grant" opens the app's details
                // screen in system settings.
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Set before the settings screen opens, together with its request code.
                        sentToSettings = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }

            // Written after any of the three routes, so on the first run the plain request is made
            // and every later run without the permission goes to the rationale or settings route.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        } else {
            //You already have the permission, just go ahead.
            proceedAfterPermission();
        }

    }

    /**
     * Handles only the storage request code; other results are passed to the superclass and go no
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {

            // An empty grantResults array, as when the request is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //The External Storage Write Permission is granted
                proceedAfterPermission();
            } else {
                // A refusal that still allows a rationale shows the dialog that can ask again; a
                // refusal without one just shows a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //Show Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(AccountActivityEmp.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                } else {
                    // getBaseContext is used for the toast; it is still shown within this
                    // activity's app context.
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /* Checks if external storage is mounted read-only */
    public static boolean isExternalStorageReadOnly() {
        // True only in the read-only mounted state; any other state, including unmounted, gives
        // false.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted for read and write */
    public static boolean isExternalStorageAvailable() {
        // True only when external storage is mounted read-write; saveExcelFile uses this together
        // with the read-only check before writing.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * Offers the written workbook to other apps through the system chooser, with the chooser title
     * taken from the send_to string resource.
     */
    void share(File file) {

        // Below API 19 nothing is done, so the file is written but no chooser opens.
        if(Build.VERSION.SDK_INT>=19) {

            // Lend the file out through the FileProvider
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            // The authority given to getUriForFile must match a FileProvider declared in the
            // manifest, and the file must lie under a path that provider is set up to serve;
            // otherwise getUriForFile throws and saveExcelFile's catch logs it.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
            // Grants the receiving app read access to the content URI only; without it the
            // receiver could not open the file.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("application/vnd.ms-excel");
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));


        }
    }

    /**
     * Called when the permission is already held and when it is granted; its body is empty, so
     * neither path does anything further.
     */
    private void proceedAfterPermission() {
    }


    /**
     * Adapter for the ledger list that also filters its rows by text. It keeps the full list for
     * filtering and a visible list that the filter replaces; the row views open the update dialog
     * for the row they show.
     */
    class Account_adapter extends BaseAdapter implements Filterable{
        public TextView date, amount_credit, amount_debit, narration;
        LinearLayout sap, sap2, back_cc;
        Context ctx;
        ValueFilter valueFilter;

        /**
         * Shadows the activity's plist: after filtering, this field holds the filtered rows while
         * the activity's field still holds the full set.
         */
        List<DBModel> plist = new ArrayList<DBModel>();
        /**
         * The full unfiltered list, kept so a shorter query can widen the results again.
         */
        List<DBModel> mStringFilterList = new ArrayList<>();
        public TextView tran_type;

        /**
         * Both fields start as the same list object; filtering later points plist at a new list
         * and leaves mStringFilterList untouched.
         */
        public Account_adapter(List<DBModel> fplist, Context ctx) {
            this.plist = fplist;
            this.mStringFilterList = fplist;
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            // Counts the visible, possibly filtered rows, which is what the scroll-to-last code in
            // the activity relies on.
            return plist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's string form rather than the DBModel; code that needs the model
            // reads plist directly, as the row click does.
            return String.valueOf(plist.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row view, so styles set for an earlier row never carry over
            // to another row.
            LayoutInflater inflater = getLayoutInflater();
            View listViewItem = inflater.inflate(R.layout.account_base, parent, false);
            date = (TextView) listViewItem.findViewById(R.id.date);
            amount_credit = (TextView) listViewItem.findViewById(R.id.amount_credit);
            amount_debit = (TextView) listViewItem.findViewById(R.id.amount_debit);
            narration = (TextView) listViewItem.findViewById(R.id.narration);
            sap = (LinearLayout) listViewItem.findViewById(R.id.date_sap);
            sap2 = (LinearLayout) listViewItem.findViewById(R.id.date_sap2);


            // The row field TextViews are shared adapter fields, overwritten on each call; only
            // the locals of this call are tied to this row.
            DBModel upload = plist.get(position);
            String type = upload.getType();
            narration.setText(upload.getEntry_as());
            // Dates are stored as "d MMM, yyyy", so the text before the comma, day and month, is
            // shown; a date without a comma is shown whole.
            String[] splitStr = upload.getDate().split(",");
            date.setText(splitStr[0]);


            // Opening-balance rows are the only ones that keep their date and show both
            // separators, with the amount in the debit column.
            if (type.equals("Op. Balance")){

                sap.setVisibility(View.VISIBLE);
                sap2.setVisibility(View.VISIBLE);

                amount_debit.setText(upload.getAmount());
                amount_credit.setText("");
                date.setTextColor(Color.parseColor("#3f3f3f"));
                narration.setTextColor(Color.parseColor("#A3A3A3"));
                amount_credit.setTextColor(Color.parseColor("#A3A3A3"));
                amount_debit.setTextColor(Color.parseColor("#A3A3A3"));

            }else if (type.equals("Cl. Balance")){
                // Closing-balance rows blank the date, hide the upper separator and put the amount
                // in the debit column in the same grey as opening rows.
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);
                amount_credit.setText("");
                amount_debit.setText(upload.getAmount());
                narration.setTextColor(Color.parseColor("#A3A3A3"));
                date.setTextColor(Color.parseColor("#A3A3A3"));
                amount_credit.setTextColor(Color.parseColor("#A3A3A3"));
                amount_debit.setTextColor(Color.parseColor("#A3A3A3"));

            }else if (type.equals("Export")){
                // Paid ("Export") rows put the amount in the credit column in red, with no date
                // shown.
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);

                amount_credit.setTextColor(Color.parseColor("#c73232"));
                amount_credit.setText(upload.getAmount());
                amount_debit.setText("");
                narration.setTextColor(Color.parseColor("#3f3f3f"));
            }else if (type.equals("Import")){
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);

                // Received ("Import") rows put the amount in the debit column in green; a row of
                // any other type gets none of these branches and shows the layout's default text.
                amount_debit.setTextColor(Color.parseColor("#00a60b"));
                amount_debit.setText(upload.getAmount());
                amount_credit.setText("");
                narration.setTextColor(Color.parseColor("#3f3f3f"));
            }


            // The click reads plist at click time with the captured position, so after filtering
            // it opens the row at that position in the filtered list, which is the row shown.
            listViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBModel fdatabase = plist.get(position);
                    ViewNerration(fdatabase);

                }
            });


            return listViewItem;
        }

        @Override
        public Filter getFilter() {
            // Made once on first use and then reused, so each adapter has one filter; a new
            // adapter starts with a new one.
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }
            return valueFilter;
        }

        /**
         * Matches rows whose DBModel.toString contains the query, ignoring case by upper-casing
         * both sides in the default locale.
         */
        private class ValueFilter extends Filter {
            @SuppressLint("DefaultLocale")
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                // A null or empty query returns the full list itself rather than a copy, so
                // clearing the search brings back every row.
                if (constraint != null && constraint.length() > 0) {
                    final List<DBModel> filterList = new ArrayList<DBModel>();
                    for (int i = 0; i < mStringFilterList.size(); i++) {
                        // The search text is matched against whatever DBModel.toString returns for
                        // each row.
                        if ((mStringFilterList.get(i).toString().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(mStringFilterList.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // For an empty query the count is the full size, so publishResults sets plist
                    // back to the original list.
                    results.count = mStringFilterList.size();
                    results.values = mStringFilterList;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // Runs on the UI thread after filtering; the cast expects the list in
                // results.values to be an ArrayList, and notifyDataSetChanged redraws the list
                // with the new rows.
                plist = (ArrayList<DBModel>) results.values;
                notifyDataSetChanged();
            }

        }

    }


}
