/*
 * Exercises the boss's home screen and the screens its navigation drawer and tiles reach, checking
 * what each one shows and what it writes to the server fixture's store. Each test creates a fresh
 * boss with newBoss and signs in, then moves between screens by tapping views and taking the
 * started screen with next(). List rows are made and bound straight from their adapters, so drawer
 * entries are tapped by position, from 0 for home to 9 for logout. boss() ties a signed-in screen
 * back to the stored customer record through the customer_id in the Login preferences.
 */
package com.seltavio.Boss.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Boss.FAQPackage.FaqActivity;
import com.seltavio.Boss.changepassword.Change_password;
import com.seltavio.Boss.home.Employee_Home;
import com.seltavio.Boss.home.FeedBack_Customer;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.R;
import com.seltavio.login.LoginActivity;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class BossHomeTest extends AppTest {

    private Home_page home(String business) {
        // Registers a new boss for the given business name and signs in with the password every
        // fixture boss here uses.
        return (Home_page) login(newBoss(business), "boss-pass");
    }

    /** The view of one row as the list shows it (created and bound by the list's adapter). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Made and bound off screen: the returned view carries the bound text and listeners but
        // has no layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps a drawer item and returns the screen it opens. */
    private <T extends Activity> T drawer(Activity page, int position) {
        // Position is the entry's index in the drawer adapter, and the click goes to that entry's
        // txt_navi_page view.
        row(page.findViewById(R.id.recyclerBossAdapter), position).findViewById(R.id.txt_navi_page).performClick();
        return next(page);
    }

    private static Map<String, Object> boss(Activity page) {
        // Reads the stored customer record by the customer_id that the Login preferences hold
        // after sign-in.
        return server.store().get(Store.CUSTOMERS, page.getSharedPreferences("Login", 0).getString("customer_id", ""));
    }

    private static void set(Object owner, int id, String text) {
        // Dialog and Activity share no type that declares findViewById, so the owner's class
        // decides which one to search; any other owner fails the cast.
        EditText field = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
        field.setText(text);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The text of the last Snackbar shown on the page. */
    private static String snackbar(Activity page) {
        // Two seconds of main looper time let the Snackbar be added to the window before the view
        // tree is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A one-element array lets the recursive walk hand back its match; it stays null when no
        // snackbar text exists, and then the method returns null.
        TextView[] last = {null};
        find(page.getWindow().getDecorView(), last);
        return last[0] == null ? null : last[0].getText().toString();
    }

    private static void find(View view, TextView[] last) {
        // Depth-first walk in child order; a later match overwrites an earlier one, so the last
        // snackbar text view in the tree wins.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            last[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), last);
            }
        }
    }

    @Test
    public void homeListsTheTeamAndAddsAMemberWhoThenLogsIn() {
        String bossMobile = newBoss("Shop");
        newEmployee(bossMobile, "Ravi");
        Home_page home = (Home_page) login(bossMobile, "boss-pass");
        Map<String, Object> boss = boss(home);
        // After sign-in the CREATE_COMPANY preferences carry the same company and customer ids as
        // the stored boss record.
        assertEquals(boss.get("company_id"), home.getSharedPreferences("CREATE_COMPANY", 0).getString("company_id", ""));
        assertEquals(boss.get("customer_id"), home.getSharedPreferences("CREATE_COMPANY", 0).getString("customer_id", ""));
        assertEquals("Shop", text(home, R.id.dashid));
        RecyclerView team = home.findViewById(R.id.team_list);
        waitFor(() -> team.getAdapter().getItemCount() == 1);
        assertEquals("Ravi", ((TextView) row(team, 0).findViewById(R.id.team_name)).getText().toString());

        String mobile = newMobile();
        home.findViewById(R.id.add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.member_save).performClick();
        // Saving the empty form is refused with a toast and leaves the dialog open.
        assertEquals("Please enter name, mobile number and password", ShadowToast.getTextOfLatestToast());
        set(form, R.id.member_name, "Meena");
        set(form, R.id.member_mobile, mobile);
        set(form, R.id.member_designation, "Driver");
        set(form, R.id.member_password, "meena-pass");
        form.findViewById(R.id.member_save).performClick();
        // The new member becomes the second row; the form then closes, and the detail line joins
        // designation and mobile with two spaces.
        waitFor(() -> team.getAdapter().getItemCount() == 2);
        assertFalse(form.isShowing());
        assertEquals("Driver  " + mobile, ((TextView) row(team, 1).findViewById(R.id.team_detail)).getText().toString());

        // The stored password works at once, and a member's sign-in lands on the team app's home.
        assertTrue(login(mobile, "meena-pass") instanceof Team_Home_page_new);
    }

    @Test
    public void newBossSeesAnEmptyTeamAndNoRecentActivity() {
        Home_page home = home("Solo");
        // For a boss without members, both the team list and the recent activity list show their
        // empty views.
        waitFor(() -> home.findViewById(R.id.team_empty).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.recent_empty).getVisibility() == View.VISIBLE);
    }

    /** A record the team member's phone stored (sign-in, check-in, task or daily report). */
    private static void record(String table, String... keysAndValues) {
        // Arguments alternate key and value, and the LinkedHashMap keeps them in the order given;
        // an odd count runs past the end of the array.
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        server.store().insert(table, row);
    }

    @Test
    public void homeShowsRecentActivityAndEachEntryOpensItsComments() {
        String bossMobile = newBoss("Traders");
        // newEmployee returns the mobile, which is used to find the emp_id the records must carry.
        String emp = (String) server.store().findOne(Store.EMPLOYEES, "mobile", newEmployee(bossMobile, "Sunil")).get("emp_id");
        // Five records over three dates: a check-in and a task on the newest date, attendance and
        // a report the day before, and a pending task with empty completion fields on the oldest.
        record(Store.ATTENDANCE, "emp_id", emp, "date", "2026-03-01", "time", "09:30", "gps_address", "MG Road");
        record(Store.CHECKINS, "emp_id", emp, "date", "2026-03-02", "time", "11:00", "gps_address", "Park Street");
        record(Store.TASKS, "emp_id", emp, "task", "Visit the client", "date", "2026-03-02", "time", "10:00 AM",
                "is_created", "2026-03-02 10:00:00", "compleate_date", "2026-03-03", "compleate_time", "05:00 PM");
        record(Store.REPORTS, "emp_id", emp, "comment", "Met three clients", "date", "2026-03-01", "time", "18:00");
        record(Store.TASKS, "emp_id", emp, "task", "Call the bank", "date", "2026-02-28", "time", "11:00 AM",
                "is_created", "2026-02-27 10:00:00", "compleate_date", "", "compleate_time", "");
        Home_page home = (Home_page) login(bossMobile, "boss-pass");
        RecyclerView recent = home.findViewById(R.id.recent_list);
        // Eight rows: one header per date, three in all, plus the five entries, with each date's
        // entries following its header.
        waitFor(() -> recent.getAdapter().getItemCount() == 8);
        // Row 0 is the newest date's header, a plain TextView; rows 1 and 2 are its entries and
        // row 3 is the next header.
        assertEquals("Mon, 02-Mar-2026", ((TextView) row(recent, 0)).getText().toString());
        assertEquals("Checked in at Park Street", ((TextView) row(recent, 1).findViewById(R.id.recent_desc)).getText().toString());
        assertEquals("Sun, 01-Mar-2026", ((TextView) row(recent, 3)).getText().toString());

        // kinds and rows line up: rows 1, 2, 4 and 5 are the check-in, task, attendance and report
        // entries, and each stored comment must carry the matching kind.
        String[] kinds = {"checkin", "task", "attendance", "report"};
        int[] rows = {1, 2, 4, 5};
        for (int i = 0; i < rows.length; i++) {
            row(recent, rows[i]).performClick();
            RecentActivity thread = next(home);
            assertEquals("Sunil", text(thread, R.id.text_name));
            // On the first thread only, an empty comment is refused with a toast before the real
            // one is sent.
            if (i == 0) {
                thread.findViewById(R.id.send_comment).performClick();
                waitFor(() -> "Please enter a comment".equals(ShadowToast.getTextOfLatestToast()));
            }
            if (i == 1) {
                // The task thread shows the given date and time from the task's date and time
                // fields, and its completion on the date row.
                assertEquals("Visit the client", text(thread, R.id.task_text));
                assertEquals("Mon, 02-Mar-2026 10:00 AM", text(thread, R.id.assign_text_date));
                assertEquals("Tue, 03-Mar-2026 05:00 PM", text(thread, R.id.text_date));
            }
            set(thread, R.id.comment_edit, "Seen " + kinds[i]);
            thread.findViewById(R.id.send_comment).performClick();
            RecyclerView list = thread.findViewById(R.id.comment_list);
            // The comment list has no adapter until comments load, and each thread's list holds
            // only its own new comment.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            Map<String, Object> stored = server.store().findOne(Store.COMMENTS, "comment", "Seen " + kinds[i]);
            assertEquals(kinds[i], stored.get("kind"));
            // Comments the boss sends are stored with comment_type b and the member's emp_id.
            assertEquals("b", stored.get("comment_type"));
            assertEquals(emp, stored.get("emp_id"));
        }
        // A pending task has no completion yet: its date row shows the task's own date and time.
        row(recent, 7).performClick();
        // Row 7 is the pending task under the oldest header.
        assertEquals("Sat, 28-Feb-2026 11:00 AM", text(next(home), R.id.text_date));
    }

    @Test
    public void aTaskGivenAtNoonShowsItsGivenTimeAsPm() {
        String bossMobile = newBoss("Bakery");
        String emp = (String) server.store().findOne(Store.EMPLOYEES, "mobile", newEmployee(bossMobile, "Asha")).get("emp_id");
        // Created at 12:15 in 24-hour form, so the given time must keep hour 12 and read PM.
        record(Store.TASKS, "emp_id", emp, "task", "Bake the cake", "date", "2026-03-04", "time", "01:00 PM",
                "is_created", "2026-03-04 12:15:00", "compleate_date", "2026-03-04", "compleate_time", "04:00 PM");
        Home_page home = (Home_page) login(bossMobile, "boss-pass");
        RecyclerView recent = home.findViewById(R.id.recent_list);
        // Two rows: the date header and the task.
        waitFor(() -> recent.getAdapter().getItemCount() == 2);
        row(recent, 1).performClick();
        RecentActivity thread = next(home);
        // The given time comes from is_created, not from the task's own time field, which holds
        // 01:00 PM.
        assertEquals("Wed, 04-Mar-2026 12:15 PM", text(thread, R.id.assign_text_date));
    }

    @Test
    public void memberPageShowsEditsAndDeletesTheMember() {
        String bossMobile = newBoss("Garage");
        String mobile = newEmployee(bossMobile, "Kiran");
        Home_page home = (Home_page) login(bossMobile, "boss-pass");
        RecyclerView team = home.findViewById(R.id.team_list);
        waitFor(() -> team.getAdapter().getItemCount() == 1);
        row(team, 0).performClick();
        Employee_Home page = next(home);
        // Waits until the member page has loaded the mobile; the page also saves it under
        // phone_emp in the employee_name preferences.
        waitFor(() -> text(page, R.id.emp_detail_mobile).equals(mobile));
        assertEquals("Sales", text(page, R.id.emp_detail_designation));
        assertEquals(mobile, page.getSharedPreferences("employee_name", 0).getString("phone_emp", ""));

        page.findViewById(R.id.emp_edit).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The edit form opens filled with the member's current values.
        assertEquals("Kiran", ((EditText) form.findViewById(R.id.member_name)).getText().toString());
        set(form, R.id.member_name, "Kiran Rao");
        form.findViewById(R.id.member_save).performClick();
        waitFor(() -> text(page, R.id.emp_detail_name).equals("Kiran Rao"));
        Map<String, Object> row = server.store().findOne(Store.EMPLOYEES, "mobile", mobile);
        assertEquals("Kiran Rao", row.get("name"));
        // Only the name changes in the stored record; the password stays the one the member was
        // created with.
        assertEquals("team-pass", row.get("password"));

        page.findViewById(R.id.emp_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the delete removes the member from the store and returns to the boss home.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertNull(server.store().findOne(Store.EMPLOYEES, "mobile", mobile));
        assertTrue(next(page) instanceof Home_page);
    }

    @Test
    public void drawerOpensHomeAndLogsOut() {
        Home_page home = home("Bakery");
        // Entry 0 reopens the home screen.
        assertTrue(drawer(home, 0) instanceof Home_page);

        // Entry 9 shows a logout confirmation dialog instead of starting a screen, so it is
        // clicked directly rather than through drawer().
        row(home.findViewById(R.id.recyclerBossAdapter), 9).findViewById(R.id.txt_navi_page).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Logout?", ((TextView) dialog.findViewById(R.id.txt_logout)).getText().toString());
        dialog.findViewById(R.id.log_out).performClick();
        assertTrue(next(home) instanceof LoginActivity);
        // Logging out opens the login screen and clears customer_id in the Login preferences.
        assertEquals("", home.getSharedPreferences("Login", 0).getString("customer_id", ""));
    }

    @Test
    public void profileShowsAndUpdatesTheBossDetails() {
        Home_page home = home("Tailor");
        // Entry 1 is the profile; it fills in from the store, and saving writes the new owner name
        // both to the store and to the Login preferences.
        ProfileView_Of_Boss profile = drawer(home, 1);
        waitFor(() -> text(profile, R.id.profile_business).equals("Tailor"));
        assertEquals(boss(profile).get("mobile"), text(profile, R.id.profile_mobile));
        set(profile, R.id.profile_name, "Anil Das");
        profile.findViewById(R.id.profile_save).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Anil Das", boss(profile).get("name_of_owner"));
        assertEquals("Anil Das", profile.getSharedPreferences("Login", 0).getString("name_of_owner", ""));
    }

    @Test
    public void contactFormChecksSendsAndShortcutsCallAndMail() {
        // Entry 2 is the contact form; its checks run in a fixed order: empty fields first, then a
        // 10-digit phone number, then the email format.
        Contact_page contact = drawer(home("Florist"), 2);
        contact.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill all the Details", snackbar(contact));
        set(contact, R.id.name_edit, "asha");
        set(contact, R.id.email_edit, "asha@mail.example");
        set(contact, R.id.mobile_edit, "12345");
        set(contact, R.id.mag_edit, "Please call me");
        contact.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid 10 digit Phone number", snackbar(contact));
        set(contact, R.id.mobile_edit, "9876543210");
        set(contact, R.id.email_edit, "asha-at-mail");
        contact.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter valid Email Address", snackbar(contact));
        set(contact, R.id.email_edit, "asha@mail.example");
        contact.findViewById(R.id.submit).performClick();
        // A valid form shows a confirmation dialog and stores the request under the boss's
        // customer_id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> sent = server.store().findOne("contact_requests", "mobile", "9876543210");
        assertEquals("Please call me", sent.get("message"));
        assertEquals(boss(contact).get("customer_id"), sent.get("customer_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // Closing that dialog goes back to the home screen.
        assertTrue(next(contact) instanceof Home_page);

        // CALL_PHONE is granted first so the call shortcut can start its call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.phone_ic).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel: 55501000000", call.getDataString());
        // The mail shortcut starts a SENDTO intent with a mailto address.
        contact.findViewById(R.id.email_ic).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@contact.example", mail.getDataString());
    }

    @Test
    public void contactFormTakesAnAddressWithASubdomain() {
        // An address with more than one dot after the at sign passes the email check and is stored
        // as typed.
        Contact_page contact = drawer(home("Printer"), 2);
        set(contact, R.id.name_edit, "ravi");
        set(contact, R.id.email_edit, "ravi@mail.co.in");
        set(contact, R.id.mobile_edit, "9876500000");
        set(contact, R.id.mag_edit, "Need a demo");
        contact.findViewById(R.id.submit).performClick();
        waitFor(() -> server.store().findOne("contact_requests", "mobile", "9876500000") != null);
        assertEquals("ravi@mail.co.in", server.store().findOne("contact_requests", "mobile", "9876500000").get("email"));
    }

    @Test
    public void faqOpensAndClosesThreeLevels() {
        // Entry 3 is the FAQ, with three top-level groups.
        FaqActivity faq = drawer(home("Studio"), 3);
        ExpandableListView list = faq.findViewById(R.id.expandible_listview);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        list.expandGroup(1);
        assertTrue(list.isGroupExpanded(1));
        // Expanding group 1 collapses group 0, which was open before.
        assertFalse(list.isGroupExpanded(0));

        // Each top-level child is itself an ExpandableListView of topics, built here by the
        // adapter with no recycled view.
        ExpandableListView topics = (ExpandableListView) list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        ExpandableListAdapter second = topics.getExpandableListAdapter();
        assertEquals("Attendance", ((TextView) second.getGroupView(1, false, null, topics).findViewById(R.id.faq_text)).getText());
        topics.expandGroup(1);
        assertTrue(topics.isGroupExpanded(1));
        // The answers are the children of this second level.
        TextView answer = second.getChildView(1, 0, true, null, topics).findViewById(R.id.faq_text);
        assertTrue(answer.getText().toString().startsWith("Team-members marking sign-in"));
        topics.collapseGroup(1);
        assertFalse(topics.isGroupExpanded(1));
    }

    @Test
    public void termsShowTheServerText() {
        Home_page home = home("Cafe");
        // Inside the offline() block the terms page, entry 4, fails to load: its progress bar
        // hides and a toast reports the failure.
        offline(() -> {
            Terms_page none = drawer(home, 4);
            waitFor(() -> none.findViewById(R.id.wp7progressBar).getVisibility() == View.GONE);
            assertEquals("Unable to load terms and conditions", ShadowToast.getTextOfLatestToast());
        });
        Terms_page terms = drawer(home, 4);
        // The server's terms are HTML, so the expected value is their rendered plain text.
        String shown = Html.fromHtml(server.store().text(Store.TERMS)).toString();
        waitFor(() -> text(terms, R.id.term_con).equals(shown));
    }

    @Test
    public void feedbackNeedsACommentThenSendsTheAnswers() {
        // Entry 5, feedback, requires a comment before anything is sent.
        FeedBack_Customer feedback = drawer(home("Salon"), 5);
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("Please Add Comment", snackbar(feedback));
        // Two of the three switches are toggled on; the untouched one is stored as no.
        feedback.findViewById(R.id.use_full_switch).performClick();
        feedback.findViewById(R.id.expensive_switch).performClick();
        set(feedback, R.id.comment_edit, "Works well");
        feedback.findViewById(R.id.submit).performClick();
        // On success a dialog appears whose title view exists once the reply arrives.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals("Your Feedback Submitted Successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        Map<String, Object> sent = server.store().findOne("feedback", "comment", "Works well");
        assertEquals("yes", sent.get("usefull_app"));
        assertEquals("yes", sent.get("Expensive"));
        assertEquals("no", sent.get("easy_to_understand"));
        assertEquals(boss(feedback).get("customer_id"), sent.get("customer_id"));
    }

    @Test
    public void inviteAFriendSharesTheStoreLinks() {
        Home_page home = home("Gym");
        // Entry 6 starts a share chooser rather than a screen of the app, so its intent is read
        // directly.
        row(home.findViewById(R.id.recyclerBossAdapter), 6).findViewById(R.id.txt_navi_page).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent wrapped in the chooser carries the app's store page link in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.seltavio"));
    }

    @Test
    public void followUsShowsTheSocialLinksOfTheCatalogueSite() {
        Home_page home = home("Boutique");
        // Entry 7 shows the empty view while the catalogue site has no social links stored.
        FollowUsBoss none = drawer(home, 7);
        waitFor(() -> none.findViewById(R.id.follow_empty).getVisibility() == View.VISIBLE);

        // the links the boss keeps on the catalogue site
        post("microsite_social_link", "company_id", (String) boss(home).get("company_id"),
                "facebook", "https://facebook.example/boutique", "linked_in", "https://linkedin.example/boutique");
        // Opened again, this time from the follow page's own drawer, after two links were stored;
        // only those two buttons show.
        FollowUsBoss follow = drawer(none, 7);
        waitFor(() -> follow.findViewById(R.id.follow_facebook).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.findViewById(R.id.follow_linkedin).getVisibility());
        assertEquals(View.GONE, follow.findViewById(R.id.follow_twitter).getVisibility());
        follow.findViewById(R.id.follow_facebook).performClick();
        // A link button opens its stored address with a view intent.
        Intent open = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://facebook.example/boutique", open.getDataString());
    }

    @Test
    public void changePasswordRefusesAWrongOneAndTheNewOneLogsIn() {
        String mobile = newBoss("Pharmacy");
        // Entry 8 changes the password; the old password must match the stored one first.
        Change_password change = drawer(login(mobile, "boss-pass"), 8);
        set(change, R.id.old_password, "wrong");
        set(change, R.id.new_password, "new-pass");
        set(change, R.id.confirm_password, "new-pass");
        change.findViewById(R.id.change_submit).performClick();
        waitFor(() -> "Old password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        set(change, R.id.old_password, "boss-pass");
        change.findViewById(R.id.change_submit).performClick();
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the change, the new password signs in.
        assertTrue(login(mobile, "new-pass") instanceof Home_page);
    }

    @Test
    public void switchOpensTheTeamApp() {
        Home_page home = home("Hardware");
        ((Switch) home.findViewById(R.id.switch_btn)).setChecked(true);
        // Checking the switch starts the team app and marks the session with boss under key_boss
        // in the Boss_key preferences.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(next(home) instanceof Team_Home_page_new);
        assertEquals("boss", home.getSharedPreferences("Boss_key", 0).getString("key_boss", ""));
    }

    @Test
    public void anAccountTheServerNoLongerHoldsIsLoggedOut() {
        Home_page home = home("Closed");
        // Once the customer record is deleted on the server, the next home load signs out: login
        // opens and customer_id is cleared.
        server.store().delete(Store.CUSTOMERS, (String) boss(home).get("customer_id"));
        Home_page again = drawer(home, 0);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(next(again) instanceof LoginActivity);
        assertEquals("", again.getSharedPreferences("Login", 0).getString("customer_id", ""));
    }

    @Test
    public void packagesShowSixPlansAndBuyDoesNothing() {
        Home_page home = home("Books");
        // The packages tile lists six plans; row 3 is billed annually, and its buy button starts
        // nothing.
        home.findViewById(R.id.home_packages).performClick();
        PackagesActivity packages = next(home);
        RecyclerView plans = packages.findViewById(R.id.pendtask_rView);
        assertEquals(6, plans.getAdapter().getItemCount());
        View annual = row(plans, 3);
        assertEquals("Billed Annually", ((TextView) annual.findViewById(R.id.duration)).getText().toString());
        annual.findViewById(R.id.buy).performClick();
        assertNull(shadowOf(packages).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheServerText() {
        Home_page home = home("Optician");
        home.findViewById(R.id.home_about).performClick();
        About_us_boss about = next(home);
        // The about text comes from the server, and only its opening is checked.
        waitFor(() -> text(about, R.id.about_us).startsWith("About SeltaVio"));
    }
}
