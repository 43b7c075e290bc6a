/*
 * Checks the boss's views of team attendance: the two-tab screen (sign-in/out and check-in/out)
 * with its day screen, bottom-sheet comments, maps and export; the attendance page with verify,
 * comment, filter, details and map; and the same views opened from one member's page. Each test
 * first seeds records by posting to the endpoints the employee screens use, then logs the boss in,
 * opens a screen and polls with waitFor until adapter counts or dialog states show that the
 * background loads are done. @Before gives every test a boss with one employee, Ravi. Rows are
 * laid out by row and read through texts, which flattens every visible TextView.
 */
package com.seltavio.Boss.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltavio.AppTest;
import com.seltavio.Boss.home.AttendancePackage.BossAttendanceActivity;
import com.seltavio.Boss.home.AttendancePackage.BossCheckInOutPage;
import com.seltavio.Boss.home.AttendancePackage.BossSignInOutPage;
import com.seltavio.Boss.home.AttendancePackage.SubBossCheckInOut;
import com.seltavio.MapActivity;
import com.seltavio.R;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.showattendanceonmap.ShowAttendanceOnMap;
import com.seltavio.login.LoginActivity;
import com.seltavio.stub.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The boss's team attendance: the two tabs, the attendance page and the maps. */
public class AttendanceTest extends AppTest {
    /**
     * Set for each test by team(); a test may replace boss before opening a screen, as the
     * empty-team test does.
     */
    String boss, emp, empId, companyId;
    /**
     * Holds the attendance screen opened by signInEntry and some tests, so later steps can start
     * activities from it.
     */
    BossAttendanceActivity a;

    /**
     * JUnit runs this before each test, so each test gets a new boss and a new Ravi.
     */
    @Before
    public void team() {
        boss = newBoss("Shop");
        emp = newEmployee(boss, "Ravi");
        // The ids are read as strings because the posts send every field as text; String.valueOf
        // would turn a missing column into "null".
        Map<String, Object> row = server.store().findOne(Store.EMPLOYEES, "mobile", emp);
        empId = String.valueOf(row.get("emp_id"));
        companyId = String.valueOf(row.get("company_id"));
    }

    String member(String name) {
        // Adds another employee under the same boss and returns their emp_id.
        return String.valueOf(server.store().findOne(Store.EMPLOYEES, "mobile", newEmployee(boss, name)).get("emp_id"));
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so day(2) is always the date two days
        // before today.
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The team member signs in as the sign-in screen does; returns {attendance_id, E_id}. */
    String[] signIn(String who, String date, String time, String place) throws Exception {
        // Posts what the sign-in screen posts. The coordinates are always 22.57 and 88.36, the
        // values the map tests expect.
        JSONObject r = new JSONObject(post("submit_attendance_by_emp", "company_id", companyId, "emp_id", who,
                "date", date, "gps_address", place, "add_lat", "22.57", "add_long", "88.36", "time", time));
        // E_id is the key that emp_logout takes to sign the same record out.
        return new String[] {r.getString("attendance_id"), r.getString("E_id")};
    }

    /** All the texts shown under the view. */
    static String texts(View v) {
        // INVISIBLE and GONE views, and everything under them, add nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // EditText and Button are TextViews too, so their text is included; each piece ends in
            // a newline, which lets assertions match adjacent texts such as "Sign-in
            // ...\nSign-out".
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in order, so the result follows the layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Lays the list out and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        // An exact 1080 by 5000 layout makes the RecyclerView create holders for the rows that
        // fit; a row that does not fit has no holder, and its itemView lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    BossAttendanceActivity attendance() {
        Activity home = login(boss, "boss-pass");
        // Returns the started screen without waiting, so callers wait on its lists themselves.
        home.findViewById(R.id.home_attendance).performClick();
        return next(home);
    }

    static View tab(BossAttendanceActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the type; it is null if that fragment has no
        // view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Opens the popup of the filter's team member field, waits for the team and searches it. */
    static RecyclerView pickMember(Dialog filter, String query) {
        filter.findViewById(R.id.team_member).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView team = popup.findViewById(R.id.tasks_rView);
        // Two is the whole team of Ravi and one other member, so callers must have made exactly
        // one extra member first.
        waitFor(() -> team.getAdapter().getItemCount() == 2);
        ((SearchView) popup.findViewById(R.id.task_search)).setQuery(query, false);
        // The queries are upper case while the names are not, so the search must ignore case to
        // narrow the list to one.
        waitFor(() -> team.getAdapter().getItemCount() == 1);
        return team;
    }

    /** Takes the date the latest date picker offers (today). */
    static void pickToday() {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void search(View page, String query, RecyclerView list, int rows) {
        ((SearchView) page.findViewById(R.id.search)).setQuery(query, false);
        // The list filters in the background, so the count is polled.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void signInTabListsSearchesAndFilters() throws Exception {
        // Three records: Ravi today with a sign-out, Ravi two days ago and Asha yesterday, giving
        // three rows.
        String[] today = signIn(empId, day(0), "09:15 AM", "MG Road");
        post("emp_logout", "E_id", today[1], "signout_location", "Park Street");
        signIn(empId, day(2), "08:00", "Howrah");
        signIn(member("Asha"), day(1), "10:00", "Salt Lake");
        BossAttendanceActivity a = attendance();
        View page = tab(a, BossSignInOutPage.class);
        RecyclerView list = page.findViewById(R.id.loadempList);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        String first = texts(row(list, 0));
        // The first row is today's; the sign-out shows its place followed by "@" and the time it
        // was logged.
        assertTrue(first, first.contains("Ravi") && first.contains("MG Road @09:15 AM") && first.contains("Park Street @"));
        assertTrue(first.contains(new SimpleDateFormat("EE, dd-MMM-yyyy").format(new Date())) && first.contains("Comments(0)"));
        search(page, "ASHA", list, 1);
        // "10:00" was sent without a suffix and is shown as "10:00 AM".
        assertTrue(texts(row(list, 0)).contains("Salt Lake @10:00 AM"));
        search(page, "", list, 3);

        page.findViewById(R.id.filter_task).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView team = pickMember(filter, "RA");
        // The day view stays shown while the filter popup is open.
        assertEquals(View.VISIBLE, page.findViewById(R.id.daily_show).getVisibility());
        row(team, 0).performClick();
        assertEquals("Ravi", ((TextView) filter.findViewById(R.id.team_member)).getText().toString());
        filter.findViewById(R.id.task_datefrom).performClick();
        pickToday();
        // Ravi from today only leaves one record, as the one from two days ago falls before the
        // start date.
        filter.findViewById(R.id.submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("MG Road"));
    }

    @Test
    public void signInSearchFindsEveryMemberOfADay() throws Exception {
        signIn(empId, day(0), "10:00", "MG Road");
        signIn(member("Asha"), day(0), "09:00", "Esplanade");
        View page = tab(attendance(), BossSignInOutPage.class);
        RecyclerView list = page.findViewById(R.id.loadempList);
        // Both sign-ins are today, so they share one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The search matches any member within a day's row: NOBODY empties the list, ASHA brings
        // the day back.
        search(page, "NOBODY", list, 0);
        search(page, "ASHA", list, 1);
        assertTrue(texts(row(list, 0)).contains("Esplanade"));
    }

    @Test
    public void recycledSignInRowShowsItsOwnSignOut() throws Exception {
        post("emp_logout", "E_id", signIn(empId, day(0), "10:00", "MG Road")[1], "signout_location", "Park Street");
        signIn(member("Asha"), day(0), "09:00", "Esplanade");
        RecyclerView list = tab(attendance(), BossSignInOutPage.class).findViewById(R.id.loadempList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Each day row holds its own nested list of entries; the first is Ravi's, with a sign-out.
        RecyclerView entries = row(list, 0).findViewById(R.id.reportrView);
        RecyclerView.ViewHolder holder = entries.getChildViewHolder(entries.getChildAt(0));
        assertTrue(texts(holder.itemView).contains("Park Street @"));
        // Rebinding the same holder to Asha's entry, which has no sign-out, must clear the
        // sign-out text instead of keeping Park Street.
        entries.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.sign_out_address)).getText().toString());
    }

    /** A visit as the check-in page posts it; returns its E_id. */
    String checkIn(String who, String date, String time, String place) throws Exception {
        // Posts what the check-in page posts and returns E_id for emp_logout.
        return new JSONObject(post("submit_multi_attendance", "company_id", companyId, "emp_id", who, "date", date,
                "gps_address", place, "time", time)).getString("E_id");
    }

    @Test
    public void checkInTabListsSearchesFiltersAndOpensTheMembersDay() throws Exception {
        post("emp_logout", "E_id", checkIn(empId, day(0), "11:00 AM", "Client A"), "signout_location", "Client A gate");
        checkIn(empId, day(0), "02:30 PM", "Client C");
        checkIn(member("Asha"), day(1), "10:00", "Client B");
        BossAttendanceActivity a = attendance();
        View page = tab(a, BossCheckInOutPage.class);
        RecyclerView list = page.findViewById(R.id.reportDaterView);
        // The two visits today and Asha's visit yesterday give two date rows, in that order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).contains("Ravi") && texts(row(list, 1)).contains("Asha"));
        ((RecyclerView) row(list, 0).findViewById(R.id.reportrView)).getChildAt(0).findViewById(R.id.attendance_layout).performClick();
        SubBossCheckInOut day = next(a);
        RecyclerView visits = day.findViewById(R.id.loadempList);
        waitFor(() -> visits.getAdapter().getItemCount() == 2);
        assertEquals("Ravi", ((TextView) day.findViewById(R.id.dashid)).getText().toString());
        String first = texts(row(visits, 0));
        assertTrue(first, first.contains("Client A @11:00 AM") && first.contains("Client A gate @") && first.contains("Comments(0)"));
        assertTrue(texts(row(visits, 1)).contains("Client C @02:30 PM"));

        row(visits, 1).findViewById(R.id.comments).performClick();
        // Lets the bottom sheet fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = sheet(day);
        ((EditText) sheet.findViewById(R.id.enter_chat)).setText("Met the buyer?");
        sheet.findViewById(R.id.send_chat).performClick();
        RecyclerView thread = sheet.findViewById(R.id.comments_list);
        // The comment list gets its adapter only after the first load, so both the adapter and the
        // count are checked.
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(thread, 0)).contains("Met the buyer?"));
        // A comment sent by the boss is stored with comment_type "b".
        assertEquals("b", server.store().findOne(Store.COMMENTS, "comment", "Met the buyer?").get("comment_type"));

        search(page, "ASHA", list, 1);
        search(page, "", list, 2);
        page.findViewById(R.id.filter_task).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // "AS" narrows the team to Asha, and picking her with no dates leaves only her row.
        row(pickMember(filter, "AS"), 0).performClick();
        filter.findViewById(R.id.submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(row(list, 0)).contains("Asha"));
    }

    @Test
    public void recycledVisitRowShowsItsOwnCheckOut() throws Exception {
        post("emp_logout", "E_id", checkIn(empId, day(0), "11:00 AM", "Client A"), "signout_location", "Client A gate");
        checkIn(empId, day(0), "02:30 PM", "Client C");
        a = attendance();
        RecyclerView list = tab(a, BossCheckInOutPage.class).findViewById(R.id.reportDaterView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((RecyclerView) row(list, 0).findViewById(R.id.reportrView)).getChildAt(0).findViewById(R.id.attendance_layout).performClick();
        SubBossCheckInOut day = next(a);
        RecyclerView visits = day.findViewById(R.id.loadempList);
        waitFor(() -> visits.getAdapter().getItemCount() == 2);
        // Rebinding Ravi's first-visit holder to his second visit, which has no check-out, must
        // clear the check-out text.
        RecyclerView.ViewHolder holder = visits.getChildViewHolder(row(visits, 0));
        assertTrue(texts(holder.itemView).contains("Client A gate @"));
        visits.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.sign_out_address)).getText().toString());
    }

    /** The view of the bottom sheet the activity shows. */
    static View sheet(FragmentActivity a) {
        // Returns the view of the first bottom sheet fragment on the activity.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no sheet");
    }

    /** Ravi's sign-in (with a selfie) and sign-out today, as the sign-in tab's first entry. */
    View signInEntry() throws Exception {
        // Unlike signIn, this sends finer coordinates and a selfie as Base64, so the map and
        // selfie tests can check them.
        JSONObject r = new JSONObject(post("submit_attendance_by_emp", "company_id", companyId, "emp_id", empId,
                "date", day(0), "gps_address", "MG Road", "add_lat", "22.5726", "add_long", "88.3639",
                "time", "09:15 AM", "image", Base64.getEncoder().encodeToString(SELFIE)));
        post("emp_logout", "E_id", r.getString("E_id"), "signout_location", "Park Street");
        // Stores the screen in a so that callers can open what the entry starts from it.
        a = attendance();
        RecyclerView list = tab(a, BossSignInOutPage.class).findViewById(R.id.loadempList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first child of the first row's nested list is Ravi's entry.
        return ((RecyclerView) row(list, 0).findViewById(R.id.reportrView)).getChildAt(0);
    }

    /**
     * Only compared byte for byte with the uploaded file, so its content just has to survive the
     * upload.
     */
    static final byte[] SELFIE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3};

    @Test
    public void selfieOpensFullScreen() throws Exception {
        View entry = signInEntry();
        entry.findViewById(R.id.image_logo).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing() && full.findViewById(R.id.image_view) != null);
        // The store keeps the uploaded selfie's file name in signin_image, which is then fetched
        // from the uploads.
        String file = String.valueOf(server.store().findOne(Store.ATTENDANCE, "emp_id", empId).get("signin_image"));
        try (InputStream in = new URL("https://api.example/webapi/uploads/" + file).openStream()) {
            assertTrue(Arrays.equals(SELFIE, in.readAllBytes()));
        }
    }

    @Test
    public void membersMapShowsTheirPlaces() throws Exception {
        // An older sign-in adds a second place, so the map shows two markers.
        signIn(empId, day(3), "08:00", "Howrah");
        signInEntry().findViewById(R.id.view_att_map).performClick();
        MapActivity map = next(a);
        List<MarkerOptions> markers = markers(map, 2);
        assertEquals("Ravi", markers.get(0).getTitle());
        // The first marker is today's sign-in, at signInEntry's 22.5726.
        assertEquals(22.5726, markers.get(0).getPosition().latitude, 1e-9);
        assertTrue(markers.get(0).getSnippet().startsWith("MG Road"));
    }

    /** The markers on the screen's map once there are n. */
    static List<MarkerOptions> markers(FragmentActivity screen, int n) {
        // A one-element array lets the async callback hand the map back out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Polls until the map is ready and holds exactly n markers.
        waitFor(() -> map[0] != null && map[0].markers().size() == n);
        return map[0].markers();
    }

    @Test
    public void signInCommentsSheet() throws Exception {
        View entry = signInEntry();
        entry.findViewById(R.id.att_comments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = sheet(a);
        assertEquals("Ravi", ((TextView) sheet.findViewById(R.id.name)).getText().toString());
        ((EditText) sheet.findViewById(R.id.enter_chat)).setText("Late today");
        sheet.findViewById(R.id.send_chat).performClick();
        RecyclerView thread = sheet.findViewById(R.id.comments_list);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(thread, 0)).contains("Late today"));
        Map<String, Object> c = server.store().findOne(Store.COMMENTS, "comment", "Late today");
        // Comments from this sheet are stored with kind "attendance" as well as the boss's type
        // "b".
        assertEquals("attendance", c.get("kind"));
        assertEquals("b", c.get("comment_type"));
    }

    @Test
    public void infoAndExport() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        a = attendance();
        a.findViewById(R.id.info).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.info_conform).getRootView()).contains("Sign-In/Out helps"));
        // The click sits inside the poll, so it is repeated until a viewer is started for the
        // export.
        waitFor(() -> {
            a.findViewById(R.id.Export_file).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent sheet = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sheet.getAction());
        try (InputStream in = new URL(sheet.getDataString()).openStream()) {
            String csv = new String(in.readAllBytes(), "UTF-8");
            // Each CSV field is quoted, and the time sent as "09:15 AM" appears as "09:15".
            assertTrue(csv, csv.contains("\"Ravi\",\"" + day(0) + "\",\"09:15\",\"MG Road\""));
        }
    }

    @Test
    public void demoLoginGetsTheNoticeInsteadOfFilterAndComments() {
        LoginActivity login = launch();
        login.findViewById(R.id.skin_bt).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = next(login);
        home.findViewById(R.id.home_attendance).performClick();
        a = next(home);
        for (Class<? extends Fragment> type : Arrays.asList(BossSignInOutPage.class, BossCheckInOutPage.class)) {
            tab(a, type).findViewById(R.id.filter_task).performClick();
            // For a demo login, submitting either tab's filter shows the notice instead of
            // filtering.
            ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals("You cannot access to task filter.", ((TextView) notice.findViewById(R.id.txt_short)).getText().toString());
        }
    }

    @Test
    public void daysWithoutRecordsShowTheEmptyTextAndAnEmptyTeamItsOwn() {
        // Replaced before login, so this boss has no records and no team members.
        boss = newBoss("Empty");
        a = attendance();
        int[] texts = {R.string.attendance_boss_sign_out, R.string.attendance_boss_check_out};
        for (int i = 0; i < 2; i++) {
            View page = tab(a, i == 0 ? BossSignInOutPage.class : BossCheckInOutPage.class);
            waitFor(() -> page.findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
            // The two tabs show different empty texts, taken from the string resources.
            assertEquals(a.getString(texts[i]), ((TextView) page.findViewById(R.id.content)).getText().toString());
            page.findViewById(R.id.filter_task).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.team_member).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            waitFor(() -> popup.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
            // With no team, the member popup shows its no-data text and hides show_one.
            assertEquals(View.GONE, popup.findViewById(R.id.show_one).getVisibility());
        }
    }

    Attendance_page page() {
        Activity home = login(boss, "boss-pass");
        home.findViewById(R.id.home_attendance_page).performClick();
        Attendance_page page = next(home);
        // Returns once the latest dialog, the loading one, has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    static String list(Attendance_page page) {
        RecyclerView list = page.findViewById(R.id.list_item);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's texts are ended by "|", so a one-row list equals that row's texts plus
            // "|".
            sb.append(texts(row(list, i))).append("|");
        }
        return sb.toString();
    }

    static String when(int daysAgo, String time) {
        // The long literal keeps the multiplication from overflowing an int: when(5, ...)
        // subtracts 432,000,000 ms.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)) + " " + time;
    }

    @Test
    public void attendancePageShowsTodayTheLastDateAndAPickedDate() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        signIn(member("Asha"), day(0), "02:05 PM", "Esplanade");
        signIn(empId, day(3), "08:00", "Howrah");
        signIn(empId, day(5), "10:00", "Salt Lake");
        Attendance_page page = page();
        String today = list(page);
        // The page shows "9:15 AM" for "09:15 AM", without the leading zero, after the dd-MMM-yyyy
        // date.
        assertTrue(today, today.contains("Ravi\n" + when(0, "9:15 AM") + "\nMG Road") && today.contains("Esplanade"));
        ((SearchView) page.findViewById(R.id.search)).setQuery("ASHA", false);
        // Polls until the search leaves exactly one row.
        waitFor(() -> list(page).equals(texts(row(page.findViewById(R.id.list_item), 0)) + "|"));
        assertTrue(list(page).contains("Asha"));

        page.findViewById(R.id.today_atte).performClick();
        // The last-date button loads the most recent earlier day with records, here three days ago
        // with Howrah, and caches it in CREATE_ATTENDANCE.
        waitFor(() -> list(page).contains("Howrah"));
        assertTrue(page.getSharedPreferences("CREATE_ATTENDANCE", 0).getString("attendance_data", "").contains("Howrah"));

        page.findViewById(R.id.att_calendar).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -5);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        pickToday();
        waitFor(() -> list(page).contains("Salt Lake"));
        assertTrue(list(page).contains(when(5, "10:00 AM")));
    }

    @Test
    public void verifyingARecord() throws Exception {
        String id = signIn(empId, day(0), "09:15 AM", "MG Road")[0];
        Attendance_page page = page();
        CheckBox box = row(page.findViewById(R.id.list_item), 0).findViewById(R.id.check_box);
        assertTrue(!box.isChecked());
        box.performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.title) != null
                && ((TextView) d.findViewById(R.id.title)).getText().toString().equals("Attendance verified")));
        // The store marks a verified record with view_status "1".
        assertEquals("1", server.store().get(Store.ATTENDANCE, id).get("view_status"));
        // After verifying, the box on the rebound row can no longer be clicked.
        waitFor(() -> !((CheckBox) row(page.findViewById(R.id.list_item), 0).findViewById(R.id.check_box)).isClickable());
    }

    @Test
    public void recycledRowShowsItsOwnBox() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        String asha = member("Asha");
        // Asha's record is verified before the page opens, so its box starts checked.
        post("verify_attendance_by_boss", "emp_id", asha, "attendance_id", signIn(asha, day(0), "09:30", "Esplanade")[0]);
        Attendance_page page = page();
        RecyclerView list = page.findViewById(R.id.list_item);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Binding the same holder to each record in turn shows the box follows the record and not
        // the holder's earlier state.
        list.getAdapter().bindViewHolder(holder, 0);
        assertTrue(((CheckBox) holder.itemView.findViewById(R.id.check_box)).isChecked());
        list.getAdapter().bindViewHolder(holder, 1);
        assertTrue(!((CheckBox) holder.itemView.findViewById(R.id.check_box)).isChecked());
    }

    @Test
    public void commentingARecord() throws Exception {
        String id = signIn(empId, day(0), "09:15 AM", "MG Road")[0];
        Attendance_page page = page();
        row(page.findViewById(R.id.list_item), 0).findViewById(R.id.atte_click).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Ravi", ((TextView) popup.findViewById(R.id.name_text)).getText().toString());
        assertEquals(when(0, "9:15 AM"), ((TextView) popup.findViewById(R.id.date_time_text)).getText().toString());
        popup.findViewById(R.id.save).performClick();
        // An empty comment is refused before any call.
        assertEquals("Please add comment", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.comment_edit_text)).setText("On time");
        popup.findViewById(R.id.save).performClick();
        waitFor(() -> !popup.isShowing() && list(page).contains("On time"));
        // The comment is stored as the record's boss_comment.
        assertEquals("On time", server.store().get(Store.ATTENDANCE, id).get("boss_comment"));
    }

    @Test
    public void exportOpensTheSheet() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        Attendance_page page = page();
        waitFor(() -> {
            page.findViewById(R.id.Export).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        // The export file is named after the company id.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/webapi/uploads/attendance_" + companyId + ".csv"));
    }

    @Test
    public void filterByMemberAndDates() throws Exception {
        // Asha has no records but still fills the second place in the name spinner.
        member("Asha");
        signIn(empId, day(0), "09:15 AM", "MG Road");
        signIn(empId, day(3), "08:00", "Howrah");
        Attendance_page page = page();
        page.findViewById(R.id.filter).performClick();
        Attendance_filter filter = next(page);
        Spinner names = filter.findViewById(R.id.name_spin);
        waitFor(() -> names.getCount() == 2);
        assertEquals("Ravi", names.getItemAtPosition(0).toString());
        // With no dates set, submit lists both of Ravi's records.
        filter.findViewById(R.id.submit).performClick();
        RecyclerView list = filter.findViewById(R.id.filter_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        filter.findViewById(R.id.from_date).performClick();
        pickToday();
        filter.findViewById(R.id.submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String row = texts(row(list, 0));
        // The record is neither signed out nor verified.
        assertTrue(row, row.contains("Sign-in 9:15 AM @ MG Road") && row.contains("Not signed out") && row.contains("Not verified"));
        names.setSelection(1);
        filter.findViewById(R.id.submit).performClick();
        // Asha has no records, so the no-data text shows.
        waitFor(() -> filter.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailsShowTheRecordsSignInsAndSignOuts() throws Exception {
        String[] first = signIn(empId, day(0), "09:15 AM", "MG Road");
        post("emp_logout", "E_id", first[1], "signout_location", "Park Street");
        // A visit without company_id still joins Ravi's day in the details.
        post("submit_multi_attendance", "emp_id", empId, "date", day(0), "gps_address", "Esplanade", "time", "01:40 PM");
        Attendance_page page = page();
        row(page.findViewById(R.id.list_item), 0).findViewById(R.id.forward_attendance).performClick();
        AttendanceDetailsActivity details = next(page);
        RecyclerView list = details.findViewById(R.id.details_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ravi", ((TextView) details.findViewById(R.id.dashid)).getText().toString());
        // A signed-out record shows its sign-in and sign-out lines in that order.
        assertTrue(texts(row(list, 0)).contains("Sign-in 09:15 AM @ MG Road\nSign-out "));
        assertTrue(texts(row(list, 0)).contains(" @ Park Street"));
        assertTrue(texts(row(list, 1)).contains("Sign-in 01:40 PM @ Esplanade\nNot signed out"));
    }

    @Test
    public void viewOnMapShowsThePlace() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        Attendance_page page = page();
        row(page.findViewById(R.id.list_item), 0).findViewById(R.id.atte_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_on_map).performClick();
        ShowAttendanceOnMap map = next(page);
        MarkerOptions marker = markers(map, 1).get(0);
        assertEquals("Ravi", marker.getTitle());
        assertEquals("MG Road", marker.getSnippet());
        // The longitude is signIn's fixed 88.36.
        assertEquals(88.36, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void emptyDayAndBackHome() {
        Attendance_page page = page();
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_no_data).getVisibility());
        page.onBackPressed();
        // Back starts Home_page explicitly rather than only finishing.
        assertEquals(Home_page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page of the team's first member (Ravi), opened from the boss home's team list. */
    Employee_Home memberPage() {
        Activity home = login(boss, "boss-pass");
        RecyclerView team = home.findViewById(R.id.team_list);
        waitFor(() -> team.getAdapter().getItemCount() > 0);
        // Ravi is the first member in the boss home's team list.
        row(team, 0).performClick();
        Employee_Home page = next(home);
        // The member page saves the member's mobile in preferences; matching it to emp shows that
        // Ravi's page loaded.
        waitFor(() -> page.getSharedPreferences("employee_name", 0).getString("phone_emp", "").equals(emp));
        return page;
    }

    @Test
    public void membersPageOpensTheirAttendanceOnly() throws Exception {
        signIn(empId, day(0), "09:15 AM", "MG Road");
        checkIn(empId, day(0), "11:00", "Client A");
        String asha = member("Asha");
        signIn(asha, day(0), "09:30", "Esplanade");
        checkIn(asha, day(0), "12:00", "Client B");
        Employee_Home member = memberPage();
        member.findViewById(R.id.emp_attendance).performClick();
        a = next(member);
        RecyclerView signs = tab(a, BossSignInOutPage.class).findViewById(R.id.loadempList);
        RecyclerView visits = tab(a, BossCheckInOutPage.class).findViewById(R.id.reportDaterView);
        // Asha has a sign-in and a visit too, so one row in each list shows that the filtering is
        // by member.
        waitFor(() -> signs.getAdapter().getItemCount() == 1 && visits.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(signs, 0)).contains("MG Road") && !texts(row(signs, 0)).contains("Esplanade"));
        assertTrue(texts(row(visits, 0)).contains("Ravi") && !texts(row(visits, 0)).contains("Asha"));

        member.findViewById(R.id.emp_attendance_page).performClick();
        Attendance_page page = next(member);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list(page).contains("MG Road") && !list(page).contains("Esplanade"));
        page.onBackPressed();
        // Back from a member's attendance page starts Employee_Home, not the boss home.
        assertEquals(Employee_Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapsActivityMarksTheMembersLastPlace() throws Exception {
        signIn(empId, day(1), "09:00", "Howrah");
        signIn(empId, day(0), "09:15 AM", "MG Road");
        Employee_Home member = memberPage();
        member.findViewById(R.id.emp_location).performClick();
        MapsActivity map = next(member);
        // Only one marker, Ravi's latest place; the older Howrah sign-in is left out.
        MarkerOptions marker = markers(map, 1).get(0);
        assertEquals("Ravi", marker.getTitle());
        // The snippet is the member's mobile, not an address.
        assertEquals(emp, marker.getSnippet());
        assertEquals(22.57, marker.getPosition().latitude, 1e-9);
    }
}
