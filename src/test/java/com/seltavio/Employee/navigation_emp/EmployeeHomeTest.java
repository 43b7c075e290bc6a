/*
 * Drives the team member's screens under Robolectric against the test server provided by AppTest.
 * Each test creates its own boss and member, logs in, taps home, drawer and More entries, and
 * checks both the screens started and the rows in the server's store. home() sets the boss and
 * mobile fields that emp() and several tests read later, so it has to run first. row() lays a
 * RecyclerView out so its view holders exist, and drawer() builds on it. page() fetches the same
 * web pages the WebViews load, so their content can be checked over plain HTTP.
 */
package com.seltavio.Employee.navigation_emp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Employee.Get_Gps_Location;
import com.seltavio.R;
import com.seltavio.login.LoginActivity;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/** The team member's home, drawer, More pages and recent activity, reached from the login. */
public class EmployeeHomeTest extends AppTest {
    /**
     * The identifier newBoss returned, which is also passed to login as the boss's user name; it
     * is set by home().
     */
    private String boss;
    /**
     * The member's mobile number, used both as the login name and as the lookup key for emp(); it
     * is set by home().
     */
    private String mobile;

    /**
     * Each call creates a new boss named "Shop" and a new member named "Ravi", so each test works
     * on its own rows. The cast holds because a team login opens Team_Home_page_new.
     */
    private Team_Home_page_new home() {
        boss = newBoss("Shop");
        mobile = newEmployee(boss, "Ravi");
        return (Team_Home_page_new) login(mobile, "team-pass");
    }

    /**
     * Re-reads the member's row on every call, so checks made after a save see the stored values
     * and not a copy. It depends on mobile, so call it only after home().
     */
    private Map<String, Object> emp() {
        return server.store().findOne(Store.EMPLOYEES, "mobile", mobile);
    }

    /** The list laid out on a tall screen, and its row at position. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at an exact 1080 by 8000 pixels makes the RecyclerView bind
        // holders for every row that fits. Without a layout, findViewHolderForAdapterPosition
        // returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // The position must be among the bound rows; a row beyond the 8000-pixel height has no
        // holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer's menu entry at position. */
    private static void drawer(Activity page, int position) {
        // Drawer positions used here are 0 home, 1 profile, 2 logout, 3 calendar, 4 FAQ, 5 invite,
        // 6 terms, 7 change password and 8 follow us. The click goes to the row's txt_navi_emp
        // view, not to the row itself.
        row(page.findViewById(R.id.recyclerEmpAdapter), position).findViewById(R.id.txt_navi_emp).performClick();
    }

    /**
     * Returns the activity that the click started, through AppTest's next. The type is inferred
     * from the caller's variable, so a different screen fails there with a ClassCastException.
     */
    private <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls read consecutive
     * starts.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A web page as the WebView loads it (GET), or its form posted (POST with the fields). */
    private static String page(String url, String... form) {
        // The form is given as name and value pairs. Only values are URL-encoded, so a pair
        // "title", "Weekly review" becomes the body title=Weekly+review, and pairs after the first
        // are joined with '&'.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                // Enabling output makes HttpURLConnection send a POST; with no form fields the
                // request stays a GET.
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The "\\A" delimiter makes the Scanner return the whole body as one token. An empty
            // body makes next() throw, and that ends up as the AssertionError below.
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Any network or parsing failure fails the test with its cause, so no caller needs a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * ShadowWebView records the last URL passed to loadUrl; this returns it.
     */
    private static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The WebView's part: the page finishes loading (a failed load too) before any resource loaded. */
    private static void pageFinished(Activity a) {
        // Calls the activity's own WebViewClient directly, as the WebView does when a load ends.
        WebView web = a.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, url(a));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A record the team member's phone stored (sign-in, check-in, task or daily report). */
    private static void record(String table, String... keysAndValues) {
        // A LinkedHashMap keeps the columns in the order given; the arguments alternate between
        // key and value.
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Writing straight into the store bypasses the app, so the home screen's recent list can
        // be checked against known rows.
        server.store().insert(table, row);
    }

    @Test
    public void recentActivityOpensEachThreadAndAddsTheMembersComments() {
        // A new member has no records yet, so the first home shows the empty recent view.
        Team_Home_page_new none = home();
        waitFor(() -> none.findViewById(R.id.recent_empty).getVisibility() == View.VISIBLE);
        String empId = String.valueOf(emp().get("emp_id"));
        record(Store.ATTENDANCE, "emp_id", empId, "date", "2026-03-01", "time", "09:30", "gps_address", "MG Road",
                "record_create_date", "2026-03-01 09:30:00");
        record(Store.TASKS, "emp_id", empId, "task", "Visit the client", "date", "2026-03-02", "time", "10:00 AM",
                "is_created", "2026-03-02 08:00:00", "compleate_date", "2026-03-03", "compleate_time", "05:00 PM");
        record(Store.REPORTS, "emp_id", empId, "comment", "Met three clients", "date", "2026-03-01", "time", "18:00",
                "record_create_date", "2026-03-01 18:00:00");
        // Logging in again creates a new home that loads the three records just inserted.
        Team_Home_page_new home = (Team_Home_page_new) login(mobile, "team-pass");
        RecyclerView recent = home.findViewById(R.id.recent_list);
        waitFor(() -> recent.getAdapter() != null);
        // The expected order, task then report then sign-in, matches the records' creation stamps
        // from latest to earliest.
        assertEquals(3, recent.getAdapter().getItemCount());
        assertEquals("Task", ((TextView) row(recent, 0).findViewById(R.id.recent_kind)).getText().toString());
        assertEquals("Met three clients", ((TextView) row(recent, 1).findViewById(R.id.recent_desc)).getText().toString());
        // The sign-in row's description is built from the gps_address value.
        assertEquals("Signed in at MG Road", ((TextView) row(recent, 2).findViewById(R.id.recent_desc)).getText().toString());

        // Index i is both the row position and the kind word stored with each comment sent from
        // that thread.
        String[] kinds = {"task", "report", "attendance"};
        for (int i = 0; i < kinds.length; i++) {
            row(recent, i).performClick();
            RecentActivityEmp thread = next(home);
            assertEquals("Ravi", text(thread, R.id.text_name));
            // Only the task thread has the assigned and completion dates. assign_text_date comes
            // from is_created, so "08:00:00" shows as 08:00 AM; text_date joins compleate_date
            // with compleate_time.
            if (i == 0) {
                assertEquals("Visit the client", text(thread, R.id.task_text));
                assertEquals("Mon, 02-Mar-2026 08:00 AM", text(thread, R.id.assign_text_date));
                assertEquals("Tue, 03-Mar-2026 05:00 PM", text(thread, R.id.text_date));
                // Sending from an empty box only shows a toast. waitFor is used because the toast
                // may appear after queued work runs.
                thread.findViewById(R.id.send_comment).performClick();
                waitFor(() -> "Please enter a comment".equals(ShadowToast.getTextOfLatestToast()));
            }
            ((EditText) thread.findViewById(R.id.comment_edit)).setText("Done " + kinds[i]);
            thread.findViewById(R.id.send_comment).performClick();
            RecyclerView list = thread.findViewById(R.id.comment_list);
            // Each thread starts with no comments, so a count of 1 means the comment just sent is
            // listed.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            Map<String, Object> stored = server.store().findOne(Store.COMMENTS, "comment", "Done " + kinds[i]);
            assertEquals(kinds[i], stored.get("kind"));
            // Comments sent by the member are stored with comment_type "t" and the member's own
            // emp_id.
            assertEquals("t", stored.get("comment_type"));
            assertEquals(empId, stored.get("emp_id"));
        }
    }

    @Test
    public void profileShowsAndSavesTheMembersDetails() {
        Team_Home_page_new home = home();
        drawer(home, 1);
        Edit_Profile profile = next(home);
        // The profile fills in asynchronously, so the test waits on the mobile field. Designation
        // and address are the values the member row was created with.
        waitFor(() -> text(profile, R.id.profile_mobile).equals(mobile));
        assertEquals("Sales", text(profile, R.id.profile_designation));
        assertEquals("Park Street", text(profile, R.id.profile_address));
        EditText name = profile.findViewById(R.id.profile_name);
        // A name of only a space is rejected with a field error, so whitespace alone counts as
        // empty.
        name.setText(" ");
        profile.findViewById(R.id.profile_save).performClick();
        assertEquals("Enter name", name.getError().toString());
        name.setText("Ravi Kumar");
        ((EditText) profile.findViewById(R.id.profile_address)).setText("Lake Road");
        profile.findViewById(R.id.profile_save).performClick();
        // A successful save finishes the profile screen.
        waitFor(profile::isFinishing);
        assertEquals("Ravi Kumar", emp().get("name"));
        assertEquals("Lake Road", emp().get("address"));
        // Designation is not edited on this screen, so its stored value must survive the save.
        assertEquals("Sales", emp().get("designation"));
        // next(profile) is the screen the save started, and its header shows the new name.
        assertEquals("Ravi Kumar", text(next(profile), R.id.names));
    }

    /**
     * Fills all three fields and submits, so each case below is a single call.
     */
    private static void password(Activity change, String old, String fresh, String confirm) {
        ((EditText) change.findViewById(R.id.old_password)).setText(old);
        ((EditText) change.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) change.findViewById(R.id.confirm_password)).setText(confirm);
        change.findViewById(R.id.change_submit).performClick();
    }

    @Test
    public void changePasswordChecksThenChangesTheLogin() {
        Team_Home_page_new home = home();
        drawer(home, 7);
        Change_password_emp change = next(home);
        // The empty-field and mismatch checks run on the device, so their toasts are there at
        // once. Checking the old password needs the server, hence the waitFor.
        password(change, "", "new-pass", "new-pass");
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        password(change, "team-pass", "new-pass", "other");
        assertEquals("New and confirm password do not match", ShadowToast.getTextOfLatestToast());
        password(change, "wrong", "new-pass", "new-pass");
        waitFor(() -> "Old password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        password(change, "team-pass", "new-pass", "new-pass");
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Success finishes the screen, stores the new password, and lets a login with it reach the
        // team home.
        assertTrue(change.isFinishing());
        assertEquals("new-pass", emp().get("password"));
        assertTrue(login(mobile, "new-pass") instanceof Team_Home_page_new);
    }

    @Test
    public void bossInTheTeamAppSwitchesBackToTheBossApp() {
        Team_Home_page_new team = home();
        // A plain member's team home hides the app switcher.
        assertEquals(View.GONE, team.findViewById(R.id.lin_switcht).getVisibility());

        // A boss who turns on the switch opens the team home, where the switcher is then visible.
        Activity bossHome = login(boss, "boss-pass");
        ((Switch) bossHome.findViewById(R.id.switch_btn)).setChecked(true);
        waitFor(() -> shadowOf(bossHome).peekNextStartedActivity() != null);
        Team_Home_page_new asTeam = next(bossHome);
        assertEquals(View.VISIBLE, asTeam.findViewById(R.id.lin_switcht).getVisibility());
        ((Switch) asTeam.findViewById(R.id.switch_btn)).setChecked(true);
        waitFor(() -> shadowOf(asTeam).peekNextStartedActivity() != null);
        assertEquals(Home_page.class.getName(), started(asTeam));
        // Switching back stores "boss" under key_boss in the Boss_key preferences, starts the boss
        // home and finishes the team screen.
        assertEquals("boss", asTeam.getSharedPreferences("Boss_key", 0).getString("key_boss", ""));
        assertTrue(asTeam.isFinishing());
    }

    @Test
    public void drawerOpensEachScreen() {
        Team_Home_page_new home = home();
        assertEquals("Ravi", text(home, R.id.names));
        assertEquals("Shop", text(home, R.id.dashid));
        // Positions 2 (logout) and 5 (invite) are null because they open a dialog and a chooser,
        // not a screen class; their own tests cover them.
        Class<?>[] screens = {Team_Home_page_new.class, Edit_Profile.class, null, Calendar_page.class,
                Faq_page_emp.class, null, Tearm_and_con_emp.class, Change_password_emp.class, FollowUsEmp.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                drawer(home, i);
                // started() consumes each intent, so every pass reads the start caused by its own
                // tap.
                assertEquals(screens[i].getName(), started(home));
            }
        }
        // After these taps the home is finishing, yet its drawer still works for the checks below.
        assertTrue(home.isFinishing());

        drawer(home, 4);
        Faq_page_emp faq = next(home);
        assertEquals("FAQ", text(faq, R.id.dashid));
        // The FAQ lists three expandable groups, and going back from it starts the team home
        // again.
        assertEquals(3, ((ExpandableListView) faq.findViewById(R.id.expandible_listview)).getExpandableListAdapter().getGroupCount());
        faq.onBackPressed();
        assertEquals(Team_Home_page_new.class.getName(), started(faq));

        drawer(home, 6);
        Tearm_and_con_emp terms = next(home);
        // The terms text loads asynchronously, and the progress bar is hidden once it has arrived.
        waitFor(() -> text(terms, R.id.term_text).contains("By using SeltaVio"));
        assertEquals(View.GONE, terms.findViewById(R.id.wp7progressBar).getVisibility());
    }

    @Test
    public void followUsOpensTheBusinessLinks() {
        Team_Home_page_new home = home();
        drawer(home, 8);
        FollowUsEmp none = next(home);
        // With no links saved for the company, only the empty view shows.
        waitFor(() -> none.findViewById(R.id.follow_empty).getVisibility() == View.VISIBLE);
        // AppTest's post stores a link for the member's company. A new follow screen, opened from
        // the first one's drawer, loads it.
        post("microsite_social_link", "company_id", String.valueOf(emp().get("company_id")),
                "facebook", "https://facebook.example/shop");
        drawer(none, 8);
        FollowUsEmp follow = next(none);
        waitFor(() -> follow.findViewById(R.id.follow_facebook).getVisibility() == View.VISIBLE);
        // Only the links that exist are shown, so the missing one stays hidden and the empty view
        // goes away.
        assertEquals(View.GONE, follow.findViewById(R.id.follow_twitter).getVisibility());
        assertEquals(View.GONE, follow.findViewById(R.id.follow_empty).getVisibility());
        // Tapping a link starts an ACTION_VIEW intent with the stored address as its data.
        follow.findViewById(R.id.follow_facebook).performClick();
        Intent view = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://facebook.example/shop", view.getDataString());
        follow.onBackPressed();
        assertEquals(Team_Home_page_new.class.getName(), started(follow));
    }

    @Test
    public void inviteSharesTheStoreLink() {
        Team_Home_page_new home = home();
        drawer(home, 5);
        // Invite starts a chooser that wraps an ACTION_SEND carrying the store link, and the home
        // stays open.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share SeltaVio-Lite Play store link", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.seltavio"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndStopsTheLocationService() {
        Team_Home_page_new home = home();
        // Logout first asks in a dialog, and "no" closes it without leaving the home.
        drawer(home, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Logout?", ((TextView) dialog.findViewById(R.id.txt_logout)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        drawer(home, 2);
        // Confirming starts the login screen, stops Get_Gps_Location, empties both login
        // preference files and finishes the home.
        ShadowDialog.getLatestDialog().findViewById(R.id.log_out).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        assertEquals(Get_Gps_Location.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(home.getSharedPreferences("Employee_Login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(home.getSharedPreferences("Login_Key", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreSectionsOpenTheirPagesAndComingSoon() {
        Team_Home_page_new home = home();
        String company = String.valueOf(emp().get("company_id"));
        String empId = String.valueOf(emp().get("emp_id"));
        EmpMoreActivity more = open(home, R.id.home_more_sections);
        // The show view turning visible marks that the sections have loaded; there are four, and
        // position 1 is Meetings.
        waitFor(() -> more.findViewById(R.id.show).getVisibility() == View.VISIBLE);
        RecyclerView list = more.findViewById(R.id.recycler_more);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Meetings", ((TextView) row(list, 1).findViewById(R.id.more_name)).getText().toString());

        row(list, 1).performClick();
        BulletinBoardActvityEmp section = next(more);
        assertEquals("Meetings", section.getSupportActionBar().getTitle());
        // The Meetings address joins the company id, "t" and the member's id; for example, company
        // 5 and member 12 give .../Mom/5/t/12.
        String url = "https://www.corp.example/webapi/Mom/" + company + "/t/" + empId;
        assertEquals(url, url(section));
        // The page is read directly: empty at first, then a posted title and text appear, and an
        // unknown member id is refused.
        assertTrue(page(url).contains("Nothing posted yet"));
        assertTrue(page(url, "title", "Weekly review", "text", "Targets for May").contains("Targets for May"));
        assertTrue(page(url).contains("Weekly review"));
        assertTrue(page("https://www.corp.example/webapi/Mom/" + company + "/t/999").contains("does not exist"));

        row(list, 3).performClick(); // a section still to come (status "2")
        Dialog soon = ShadowDialog.getLatestDialog();
        assertTrue(soon.isShowing());
        assertEquals("SeltaVio-Lite", ((TextView) soon.findViewById(R.id.seltaVio_popup)).getText().toString());
        soon.findViewById(R.id.buttonOk).performClick();
        assertFalse(soon.isShowing());

        // The info dialog's copy button puts the login address on the clipboard and shows a toast.
        more.findViewById(R.id.url_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) more.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("https://corp.example/webapi/More_user/login", link);
        assertEquals("Link Copied", ShadowToast.getTextOfLatestToast());
        // That address is a login form: a wrong password is refused, and the right one answers
        // with the member's Bulletin board path.
        assertTrue(page(link, "mobile", mobile, "password", "wrong").contains("Invalid mobile number or password"));
        assertTrue(page(link, "mobile", mobile, "password", "team-pass")
                .contains("/webapi/Bulletin_board/" + company + "/t/" + empId));
    }

    @Test
    public void moreHomeOpensBoardMeetingsCoffeeCornerAndComingSoon() {
        Team_Home_page_new home = home();
        String company = String.valueOf(emp().get("company_id"));
        String empId = String.valueOf(emp().get("emp_id"));
        MoreHomeActivityEmp more = open(home, R.id.home_more);
        assertEquals("More", text(more, R.id.dashid));

        // Meetings picked in More Sections, then back: the Bulletin Board is still the board
        EmpMoreActivity sections = open(home, R.id.home_more_sections);
        waitFor(() -> sections.findViewById(R.id.show).getVisibility() == View.VISIBLE);
        row(sections.findViewById(R.id.recycler_more), 1).performClick();
        next(sections).onBackPressed();
        // In this layout the Assign_Tasks id opens the Bulletin Board, Attendance opens Meetings
        // and Attendance_1 opens the coffee corner.
        BulletinBoardActvityEmp board = open(more, R.id.Assign_Tasks);
        assertEquals("Bulletin Board", board.getSupportActionBar().getTitle());
        assertEquals("https://www.corp.example/webapi/Bulletin_board/" + company + "/t/" + empId, url(board));

        MOMActivityEmp meetings = open(more, R.id.Attendance);
        assertEquals("https://www.corp.example/webapi/Mom/" + company + "/t/" + empId, url(meetings));

        CoffeeCornerActvityEmp corner = open(more, R.id.Attendance_1);
        String cornerUrl = url(corner);
        assertEquals("https://www.corp.example/webapi/Coffee_corner/" + company + "/t/" + empId, cornerUrl);
        // add_corner opens a web form whose action posts to submit_add_coffeecorner.
        CreateCornerActvityEmp add = open(corner, R.id.add_corner);
        String form = url(add);
        assertEquals("https://www.service.example/webapi/EmproWebServices/Add_coffeecorner_by_user", form);
        assertTrue(page(form).contains("action=\"submit_add_coffeecorner\""));
        String submit = "https://www.service.example/webapi/EmproWebServices/submit_add_coffeecorner";
        // The submit endpoint checks the credentials first, then requires both a title and a text,
        // and only then posts.
        assertTrue(page(submit, "mobile", mobile, "password", "x", "title", "Tea", "text", "At 4").contains("Invalid"));
        assertTrue(page(submit, "mobile", mobile, "password", "team-pass", "title", "Tea", "text", "")
                .contains("Please enter a title and a text"));
        assertTrue(page(submit, "mobile", mobile, "password", "team-pass", "title", "Tea", "text", "At 4")
                .contains("Posted"));
        // A post accepted by the endpoint shows up on the member's coffee corner page.
        assertTrue(page(cornerUrl).contains("At 4"));

        // The coming-soon entry shows the same popup the More sections list shows for unfinished
        // sections.
        more.findViewById(R.id.comming_soon).performClick();
        Dialog soon = ShadowDialog.getLatestDialog();
        assertTrue(soon.isShowing());
        assertEquals("SeltaVio-Lite", ((TextView) soon.findViewById(R.id.seltaVio_popup)).getText().toString());
    }

    @Test
    public void meetingsAndAddCoffeeCornerPagesFinishWithoutResourcesLoaded() {
        // Both pages must stay open when their client reports the page finished.
        MoreHomeActivityEmp more = open(home(), R.id.home_more);
        MOMActivityEmp meetings = open(more, R.id.Attendance);
        pageFinished(meetings);
        assertFalse(meetings.isFinishing());
        // The coffee corner screen is opened only to reach its add_corner button.
        CreateCornerActvityEmp add = open(open(more, R.id.Attendance_1), R.id.add_corner);
        pageFinished(add);
        assertFalse(add.isFinishing());
    }
}
