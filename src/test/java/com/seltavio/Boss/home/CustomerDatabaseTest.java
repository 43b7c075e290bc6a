/*
 * Robolectric tests that drive the customer database screens through the app's own UI, for a boss
 * and for an employee, against the store of the test server. Records are either added through the
 * form or posted straight to the server as another device would. The screens are then reached by
 * chaining helpers: login, then list, then openRow or newForm, then submitAndClose. Each step
 * waits for its asynchronous load before the next one reads views. Assertions check views,
 * dialogs, toasts, started intents and the stored rows.
 */
package com.seltavio.Boss.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Employee.navigation_emp.CustomerDatabaseLIst;
import com.seltavio.Employee.navigation_emp.Database_view;
import com.seltavio.R;
import com.seltavio.login.LoginActivity;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomerDatabaseTest extends AppTest {

    /**
     * Finds the first row of the table whose mobile equals the given value and returns one field
     * as text; boss and employee handles are matched as mobiles, and a missing field becomes
     * "null" through String.valueOf.
     */
    private static String id(String table, String mobile, String field) {
        return String.valueOf(server.store().findOne(table, "mobile", mobile).get(field));
    }

    /** A record of the boss's company, as another device adds it: created by empId, type 4 (Services). */
    private static void record(String boss, String empId) {
        // Bypasses the UI, taking customer_id and company_id from the boss's own row; an empty
        // empId stores a record with no team member, mobile2 is left empty for
        // callWithoutMobileIsRefused, and type 4 shows as "Services".
        post("submit_detail_for_cus_database_by_boss", "customer_id", id(Store.CUSTOMERS, boss, "customer_id"),
                "company_id", id(Store.CUSTOMERS, boss, "company_id"), "emp_id", empId,
                "name_of_business", "mehta stores", "name_of_contact1", "Anil Mehta", "mobile1", "9876500001",
                "name_of_contact2", "Sunil", "mobile2", "", "business_type", "4", "city", "Pune");
    }

    /**
     * Tests treat the last element as the newest record and compare sizes before and after an
     * action to prove something was or was not stored.
     */
    private static List<Map<String, Object>> records() {
        return server.store().list(Store.CUSTOMER_RECORDS);
    }

    /**
     * EditText extends TextView, so this reads form fields as well as labels.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * The list loads asynchronously; the wait ends when rows arrive or when the no_record view
     * becomes visible, so an empty result also ends it.
     */
    private static void waitForList(Activity list) {
        waitFor(() -> ((ListView) list.findViewById(R.id.customer_list)).getCount() > 0
                || list.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
    }

    /** The customer list opened from the home the login shows. */
    private <T extends Activity> T list(Activity home) {
        // The generic return lets the boss list and the employee list share this path; the
        // caller's declared type picks which screen it expects.
        home.findViewById(R.id.home_customers).performClick();
        T list = next(home);
        waitForList(list);
        return list;
    }

    private <T extends Activity> T openRow(Activity list, int row) {
        ListView lv = list.findViewById(R.id.customer_list);
        // Builds a fresh row view from the adapter and passes the row as both position and id, as
        // a real tap on that row would.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return next(list);
    }

    /** The boss's first record, opened from the list in view mode, its type loaded. */
    private Add_Customer_data_boss bossRecord(String boss) {
        Add_Customer_data_boss add = openRow(list(login(boss, "boss-pass")), 0);
        // A type spinner holding a single entry marks view mode, where only the stored type is
        // loaded; a new form holds 6 entries and edit mode holds 5.
        waitFor(() -> ((Spinner) add.findViewById(R.id.text_bus_type)).getCount() == 1);
        return add;
    }

    private Add_Customer_data_boss newForm(Activity home) {
        Customer_data_base_Report list = list(home);
        list.findViewById(R.id.add_customer).performClick();
        Add_Customer_data_boss add = next(list);
        // Waiting for all 6 types ensures later selections by position land on a loaded list; in a
        // new form, position 2 is stored as business_type "2".
        waitFor(() -> ((Spinner) add.findViewById(R.id.text_bus_type)).getCount() == 6);
        return add;
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // setSelection can apply later, so this waits until the spinner reports the position
        // before the next step reads or submits the form.
        waitFor(() -> ((Spinner) a.findViewById(spinner)).getSelectedItemPosition() == position);
    }

    /** Submits the form and closes the "Added" dialog, which reopens the list. */
    private Customer_data_base_Report submitAndClose(Add_Customer_data_boss add) {
        add.findViewById(R.id.Submit).performClick();
        // The "Added" dialog appears only after the server answers, so the wait must come before
        // the title is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals("Added", ((TextView) added.findViewById(R.id.title)).getText().toString());
        added.findViewById(R.id.close).performClick();
        // Closing the dialog starts the list from the form, so the next screen is taken from add,
        // not from the original list.
        Customer_data_base_Report list = next(add);
        waitForList(list);
        return list;
    }

    /** Taps Call in the confirm dialog with CALL_PHONE granted (the host's part); the call intent. */
    private static Intent call(Activity screen, int icon, String number) {
        screen.findViewById(icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text has two spaces between "Call" and the number, matching the dialog
        // label exactly.
        assertEquals("Call  " + number, ((TextView) dialog.findViewById(R.id.txt_logout)).getText().toString());
        // The permission is granted before the tap; with it granted the tap must dismiss the
        // dialog and start an ACTION_CALL activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.sign_out_1).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent;
    }

    @Test
    public void bossAddsRecordWithTeamMember() {
        String boss = newBoss("Shop");
        String emp = newEmployee(boss, "Ravi Kumar");
        Add_Customer_data_boss add = newForm(login(boss, "boss-pass"));
        Spinner team = add.findViewById(R.id.emp_name);
        // A count of 2 means the team list has loaded; the boss's only employee sits at position
        // 1, which select later picks.
        waitFor(() -> team.getCount() == 2);
        assertEquals("Ravi Kumar", team.getItemAtPosition(1).toString());

        set(add, R.id.text_name, "Mehta Stores");
        set(add, R.id.text_contact_one, "Anil Mehta");
        set(add, R.id.text_contact_mob_one, "9876500001");
        set(add, R.id.text_city, "Pune");
        select(add, R.id.text_bus_type, 2);
        select(add, R.id.emp_name, 1);
        Customer_data_base_Report list = submitAndClose(add);

        assertEquals("Mehta Stores", text(list, R.id.business_name));
        Map<String, Object> rec = records().get(records().size() - 1);
        assertEquals("Anil Mehta", rec.get("name_of_contact1"));
        assertEquals("2", rec.get("business_type"));
        // Selecting the team member must store that employee's emp_id, not the boss's id.
        assertEquals(id(Store.EMPLOYEES, emp, "emp_id"), rec.get("emp_id"));
        assertEquals(id(Store.CUSTOMERS, boss, "company_id"), rec.get("company_id"));
    }

    @Test
    public void bossListsAndViewsRecord() {
        String boss = newBoss("Shop");
        String emp = newEmployee(boss, "Ravi Kumar");
        // One record names the employee and one names nobody, so the list must show both, whoever
        // created them.
        record(boss, id(Store.EMPLOYEES, emp, "emp_id"));
        record(boss, "");
        Customer_data_base_Report list = list(login(boss, "boss-pass"));
        assertEquals(2, ((ListView) list.findViewById(R.id.customer_list)).getCount());

        Add_Customer_data_boss add = bossRecord(boss);
        // In view mode the team spinner holds only the creator, so a count of 1 shows it is
        // loaded; row 0 is the record created by Ravi Kumar.
        waitFor(() -> ((Spinner) add.findViewById(R.id.emp_name)).getCount() == 1);
        assertEquals("mehta stores", text(add, R.id.text_name));
        assertEquals("Anil Mehta", text(add, R.id.text_contact_one));
        assertEquals("Services", ((Spinner) add.findViewById(R.id.text_bus_type)).getSelectedItem().toString());
        assertEquals("Ravi Kumar", ((Spinner) add.findViewById(R.id.emp_name)).getSelectedItem().toString());
        String today = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(new Date());
        // The created-on line uses today's date in English "EEE, d MMM yyyy" form, with two spaces
        // after "on".
        assertEquals("Created By : Ravi Kumar on  " + today, text(add, R.id.create_name_emp));
        // View mode locks the form: fields are not focusable, Submit is hidden, and plus is
        // offered to switch to edit.
        assertFalse(add.findViewById(R.id.text_name).isFocusable());
        assertEquals(View.GONE, add.findViewById(R.id.Submit).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.plus).getVisibility());
    }

    @Test
    public void bossEditsRecord() {
        String boss = newBoss("Shop");
        record(boss, "");
        Add_Customer_data_boss add = bossRecord(boss);
        // Plus switches to edit mode, which reloads the type spinner and makes it clickable.
        add.findViewById(R.id.plus).performClick();
        assertEquals("Edit Contact Details", text(add, R.id.text));
        Spinner types = add.findViewById(R.id.text_bus_type);
        waitFor(() -> types.getCount() > 1);
        assertEquals(5, types.getCount()); // the stored type once, then the other four
        assertEquals("Services", types.getItemAtPosition(0).toString());
        assertTrue(types.isClickable());

        set(add, R.id.text_contact_one, "Neha Mehta");
        // Position 1 is the first type after the stored one, and it is saved as business_type "1".
        select(add, R.id.text_bus_type, 1);
        submitAndClose(add);
        Map<String, Object> rec = records().get(records().size() - 1);
        assertEquals("Neha Mehta", rec.get("name_of_contact1"));
        assertEquals("1", rec.get("business_type"));
    }

    @Test
    public void editOfRecordDeletedMeanwhileSaysSo() {
        String boss = newBoss("Shop");
        record(boss, "");
        Add_Customer_data_boss add = bossRecord(boss);
        add.findViewById(R.id.plus).performClick();
        waitFor(() -> ((Spinner) add.findViewById(R.id.text_bus_type)).getCount() > 1);
        // Another device deletes the record while the form is open.
        post("delete_customer_database_by_boss", "customer_id", id(Store.CUSTOMERS, boss, "customer_id"),
                "company_id", id(Store.CUSTOMERS, boss, "company_id"),
                "customer_database_id", String.valueOf(records().get(records().size() - 1).get("id")));
        set(add, R.id.text_contact_one, "Neha Mehta");
        add.findViewById(R.id.Submit).performClick();
        waitFor(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));
        // After "Record not found" the form stays open, so the user's edits are not thrown away.
        assertFalse(add.isFinishing());
    }

    @Test
    public void bossDeletesRecord() {
        String boss = newBoss("Shop");
        record(boss, "");
        int before = records().size();
        Customer_data_base_Report list = list(login(boss, "boss-pass"));
        ListView lv = list.findViewById(R.id.customer_list);
        // The delete icon is tapped on a row view built from the adapter, and the AlertDialog's
        // positive button confirms it.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With its only record gone, the list shows no_record, which also proves it reloaded after
        // the delete.
        waitFor(() -> list.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        assertEquals("No record found", text(list, R.id.no_record));
        assertEquals("Customer deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, records().size());
    }

    @Test
    public void bossCallsContact() {
        String boss = newBoss("Shop");
        record(boss, "");
        Intent call = call(bossRecord(boss), R.id.mobile_1, "9876500001");
        // The tel URI keeps the space after the colon, as in the dialog text.
        assertEquals("tel: 9876500001", call.getData().toString());
    }

    @Test
    public void callWithoutMobileIsRefused() {
        String boss = newBoss("Shop");
        record(boss, "");
        Add_Customer_data_boss add = bossRecord(boss);
        // The latest dialog is captured first, so assertSame below proves the tap opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // mobile2 was stored empty by record, so this tap must show the toast instead of a call
        // dialog.
        add.findViewById(R.id.mobile_2).performClick();
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog()); // no call dialog
    }

    @Test
    public void bossPicksPlace() {
        Add_Customer_data_boss add = newForm(login(newBoss("Shop"), "boss-pass"));
        add.findViewById(R.id.add_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // Picking a place starts the picker for a result; the test then hands back the picker's
        // extras itself.
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", pick.intent.getAction());
        // The picker's part: the place the user chose.
        Intent place = new Intent().putExtra("place_name", "Mehta Stores")
                .putExtra("place_address", "12 MG Road, Pune").putExtra("place_latitude", 18.52)
                .putExtra("place_longitude", 73.85);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, place);
        // Of the returned extras, only the address is asserted, shown in text_address, and the
        // form stays open.
        assertEquals("12 MG Road, Pune", text(add, R.id.text_address));
        assertFalse(add.isFinishing());
    }

    @Test
    public void addFormShowsFirstFailingCheck() {
        // Checks run in order and each Submit reports only the first failure: name, then contact,
        // then mobile.
        int before = records().size();
        Add_Customer_data_boss add = newForm(login(newBoss("Shop"), "boss-pass"));
        EditText name = add.findViewById(R.id.text_name);
        EditText contact = add.findViewById(R.id.text_contact_one);
        EditText mobile = add.findViewById(R.id.text_contact_mob_one);
        add.findViewById(R.id.Submit).performClick();
        assertEquals("Enter business name", name.getError().toString());
        assertNull(contact.getError());

        name.setText("Mehta Stores");
        add.findViewById(R.id.Submit).performClick();
        assertEquals("Enter name of contact", contact.getError().toString());
        assertNull(mobile.getError());

        contact.setText("Anil Mehta");
        mobile.setText("98765432");
        add.findViewById(R.id.Submit).performClick();
        // An 8-digit mobile fails the 9-digit minimum; focus moves to that field, and nothing
        // reaches the store.
        assertEquals("Please enter at least 9 digits", mobile.getError().toString());
        assertTrue(mobile.hasFocus());
        assertEquals(before, records().size());
    }

    @Test
    public void demoLoginGetsNotice() {
        LoginActivity login = launch();
        // skin_bt starts a demo session without credentials; the wait covers the asynchronous
        // start of the home screen.
        login.findViewById(R.id.skin_bt).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Add_Customer_data_boss add = newForm(next(login));
        set(add, R.id.text_name, "Mehta Stores");
        set(add, R.id.text_contact_one, "Anil Mehta");
        set(add, R.id.text_contact_mob_one, "9876500001");
        int before = records().size();
        // The form is valid, yet a demo session gets a notice dialog instead of a submit, and the
        // record count stays unchanged.
        add.findViewById(R.id.Submit).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("This is Demo-Login", ((TextView) notice.findViewById(R.id.txt_logout)).getText().toString());
        assertEquals("You cannot access submit directory.", ((TextView) notice.findViewById(R.id.txt_short)).getText().toString());
        assertEquals(before, records().size());
    }

    /** The employee's first record, opened from the employee home's list. */
    private Database_view employeeRecord() {
        String boss = newBoss("Shop");
        String emp = newEmployee(boss, "Ravi Kumar");
        record(boss, id(Store.EMPLOYEES, emp, "emp_id"));
        // The employee logs in with the team password and reaches a separate list screen type,
        // which still shows the boss's company records.
        CustomerDatabaseLIst list = list(login(emp, "team-pass"));
        assertEquals("mehta stores", text(list, R.id.business_name));
        Database_view view = openRow(list, 0);
        // As on the boss side, one type entry marks the view screen as loaded.
        waitFor(() -> ((Spinner) view.findViewById(R.id.text_bus_type)).getCount() == 1);
        return view;
    }

    @Test
    public void employeeListsAndViewsRecord() {
        Database_view view = employeeRecord();
        // The view screen upper-cases the first letter of the name, while the list above shows it
        // as stored.
        assertEquals("Mehta stores", text(view, R.id.text_name));
        assertEquals("Anil Mehta", text(view, R.id.text_contact_one));
        assertEquals("Pune", text(view, R.id.text_city));
        assertEquals("Services", ((Spinner) view.findViewById(R.id.text_bus_type)).getSelectedItem().toString());
    }

    @Test
    public void employeeCallsContact() {
        // The shared call helper also fits the employee's view, which uses the same icon and
        // dialog ids.
        Intent call = call(employeeRecord(), R.id.mobile_1, "9876500001");
        assertEquals("tel: 9876500001", call.getData().toString());
    }
}
