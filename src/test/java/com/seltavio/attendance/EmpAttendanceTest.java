/*
 * Drives the employee's attendance screens through Robolectric, starting from a logged-in home
 * screen and checking results in the stub server's store. The host's side is faked in three ways:
 * a shadow geocoder builds an address from the coordinates, the location manager is given a
 * last-known GPS fix, and camera results are fed back as a small bitmap. Each test calls open()
 * first, because open() sets the place and the shared empId and home fields that rows(), past()
 * and history() read. Assertions read the ATTENDANCE, CHECKINS, COMMENTS and FILES tables,
 * SharedPreferences, toasts, dialogs and started or stopped services.
 */
package com.seltavio.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Employee.Get_Gps_Location;
import com.seltavio.Employee.attendance.SignInAttendanceActvity;
import com.seltavio.Employee.attendance.View_Attendance;
import com.seltavio.R;
import com.seltavio.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The employee's attendance, from the employee home: sign-in/out, check-in/out, histories, comments. */
@Config(shadows = EmpAttendanceTest.DeviceGeocoder.class)
public class EmpAttendanceTest extends AppTest {

    /** The device's geocoder (the host's): a street named after the coordinates; none at sea (0, 0). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Replaces Geocoder.getFromLocation and ignores max. Only an exact (0, 0) returns an empty
         * list. Any other point returns one address whose first line shows both coordinates to two
         * decimals, so 12.97, 77.59 becomes "Plot 12.97, Ring Road 77.59".
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            if (lat == 0 && lng == 0) {
                return Collections.emptyList();
            }
            Address a = new Address(Locale.US);
            // Locale.US keeps the decimal separator a dot whatever the JVM's default locale is, so
            // the expected strings in the tests stay fixed.
            a.setAddressLine(0, String.format(Locale.US, "Plot %.2f, Ring Road %.2f", lat, lng));
            return Collections.singletonList(a);
        }
    }

    /**
     * Robolectric's application, shared by the permission, location, connectivity and service
     * shadows used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() from the store's emp_id. rows(), past() and the comment posts key on it, so
     * they are only valid after open().
     */
    private String empId;
    /**
     * The logged-in home activity. Tests click its buttons again to reopen a screen and compare
     * its class against the intents that navigate back.
     */
    private Activity home;

    /**
     * Runs before each test and grants fine location and camera, so the screens see both
     * permissions as already granted.
     */
    @Before
    public void permissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** The host's part: the device's last known place. */
    private void locate(double lat, double lng) {
        // The fix is set only for the GPS provider and is stamped with the current time.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** A new team member logged in at the given place; returns the screen the home button opens. */
    private <T extends Activity> T open(int button, double lat, double lng) {
        // The location is set before login and before the screen opens, so it is already in place
        // when the screen first reads it.
        locate(lat, lng);
        // The value from newEmployee is used as the mobile number for logging in with "team-pass"
        // and for finding the employee row.
        String mobile = newEmployee(newBoss("Shop"), "Ravi");
        home = login(mobile, "team-pass");
        // String.valueOf turns the stored id, numeric or not, into the string key that later
        // queries and posts use.
        empId = String.valueOf(server.store().findOne(Store.EMPLOYEES, "mobile", mobile).get("emp_id"));
        home.findViewById(button).performClick();
        // next(home) returns the activity the click started. T is inferred from the caller's
        // variable, such as SignInAttendanceActvity.
        return next(home);
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> rows(String table) {
        // Returns every row of the table whose emp_id matches, in the store's order. Tests index
        // into it with get(0) and get(1).
        return server.store().find(table, "emp_id", empId);
    }

    /** The host's part: the camera app returns a photo. */
    private void photo(Activity a) {
        // Takes the next activity started for a result and checks that it is the image-capture
        // request before answering it.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Returns the 4x4 bitmap under the "data" extra with RESULT_OK, which delivers it to the
        // screen's result handler as a captured photo.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    // ---- sign-in and sign-out (Make_Attendance) ----

    private static String today() {
        // Gives the current date in the default time zone, in the same yyyy-MM-dd form that past()
        // posts.
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The newest dialog of the screen's own (a title; progress dialogs have none). */
    private static Dialog titled() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest, so a later progress dialog without a
        // title view is skipped in favour of the screen's own dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.title) != null) {
                return shown.get(i);
            }
        }
        // Returns null when no shown dialog has a title view.
        return null;
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void signInWithConfirmThenSignOut() {
        Activity a = open(R.id.home_attendance, 12.97, 77.59);
        // This screen shows raw coordinates to four decimals with hemisphere letters, not the
        // geocoder's address.
        waitFor(() -> text(a, R.id.gps_location).equals("12.9700 N, 77.5900 E"));
        a.findViewById(R.id.image).performClick();
        // Tapping the image does not sign in straight away; it first raises this confirmation
        // dialog.
        Dialog confirm = titled();
        assertEquals("Sign-In?", title(confirm));
        confirm.findViewById(R.id.yes).performClick();
        waitFor(() -> "Thanks for sign-in.Have a good day!".equals(title(titled())));
        // The sign-in state is kept as is_login in the ATTENDANCE_KEY preferences and is written
        // asynchronously, which is why this waits.
        waitFor(() -> a.getSharedPreferences("ATTENDANCE_KEY", 0).getBoolean("is_login", false));
        Map<String, Object> day = rows(Store.ATTENDANCE).get(0);
        assertEquals("12.9700 N, 77.5900 E", day.get("gps_address"));
        // The latitude is stored as the string "12.97", not as a number.
        assertEquals("12.97", day.get("add_lat"));
        // After sign-in the sign-out control replaces the sign-in image.
        assertTrue(shown(a, R.id.done_click) && !shown(a, R.id.image));

        a.findViewById(R.id.done_click).performClick();
        // The thank-you dialog is checked at once, while the sign-out row update is awaited on the
        // next lines, so the dialog does not wait for the server.
        Dialog thanks = titled();
        assertEquals("Thanks for sign-out.Have a good evening!", title(thanks));
        waitFor(() -> !String.valueOf(rows(Store.ATTENDANCE).get(0).get("signout_time")).isEmpty());
        assertEquals("12.9700 N, 77.5900 E", rows(Store.ATTENDANCE).get(0).get("signout_location"));
        // Sign-out stops the Get_Gps_Location service. Closing the dialog then starts the home
        // activity again.
        waitFor(this::stopped);
        thanks.findViewById(R.id.close).performClick();
        assertEquals(home.getClass().getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private boolean stopped() {
        // Each call takes one entry from the stopped-service queue, so waitFor keeps polling until
        // the GPS service's entry appears. It returns false when the queue is empty.
        Intent i = shadowOf(app).getNextStoppedService();
        return i != null && i.getComponent().getClassName().equals(Get_Gps_Location.class.getName());
    }

    @Test
    public void secondSignInOfTheDayThenSignOutAfterReopening() {
        Activity a = open(R.id.home_attendance, 12.97, 77.59);
        // The day's first sign-in is made as another device would make it. The regex keeps the
        // digits after "E_id": in the JSON reply; with no match, replaceAll would return the whole
        // reply.
        String first = past("submit_attendance_by_emp", today(), "Head Office").replaceAll(".*\"E_id\":(\\d+).*", "$1");
        // The first sign-in is closed here, so the screen's sign-in becomes the second one of the
        // day.
        post("emp_logout", "E_id", first, "signout_location", "Head Office");
        waitFor(() -> text(a, R.id.gps_location).equals("12.9700 N, 77.5900 E"));
        a.findViewById(R.id.image).performClick();
        titled().findViewById(R.id.yes).performClick();
        waitFor(() -> "Signed-in again successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The repeat sign-in goes to CHECKINS and is read at index 1. Its E_id must be the one
        // kept in the ATTENDANCE_ID_KEY preferences.
        String second = String.valueOf(rows(Store.CHECKINS).get(1).get("E_id"));
        assertEquals(second, a.getSharedPreferences("ATTENDANCE_ID_KEY", 0).getString("E_id", ""));

        home.findViewById(R.id.home_attendance).performClick();
        Activity again = next(home);
        // Signing out from a reopened screen uses the stored E_id.
        again.findViewById(R.id.done_click).performClick();
        waitFor(() -> !String.valueOf(rows(Store.CHECKINS).get(1).get("signout_time")).isEmpty());
        // Both the repeat row and the day's ATTENDANCE row end up with a sign-out time.
        assertTrue(!String.valueOf(rows(Store.ATTENDANCE).get(0).get("signout_time")).isEmpty());
    }

    @Test
    public void signInNeedsAnAddressAndBackClearsTheStack() {
        // At (0, 0) the geocoder returns nothing, so the screen asks for a location and refuses to
        // sign in.
        Activity a = open(R.id.home_attendance, 0, 0);
        waitFor(() -> text(a, R.id.gps_location).equals("Select your location"));
        a.findViewById(R.id.image).performClick();
        assertEquals("Not Current Location", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(Store.ATTENDANCE).isEmpty());

        a.onBackPressed();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(home.getClass().getName(), back.getComponent().getClassName());
        // The mask checks that clear-top, clear-task and new-task are all set, whatever other
        // flags the intent carries.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, back.getFlags() & flags);
    }

    // ---- sign-in and sign-out with a photo ----

    @Test
    public void signInWithPhotoThenSignOutWithPhoto() {
        // The check-in button opens the photo screen, which shows the geocoder's address rather
        // than coordinates.
        SignInAttendanceActvity a = open(R.id.home_check_in, 12.97, 77.59);
        waitFor(() -> shown(a, R.id.sign_in_photo));
        assertEquals("Plot 12.97, Ring Road 77.59", text(a, R.id.sign_location));

        a.findViewById(R.id.sign_in_photo).performClick();
        // Tapping sign-in launches the camera, and the returned photo completes the sign-in.
        photo(a);
        waitFor(() -> shown(a, R.id.sign_out_photo));
        Map<String, Object> day = rows(Store.ATTENDANCE).get(0);
        assertEquals("Plot 12.97, Ring Road 77.59", day.get("gps_address"));
        // The stored signin_image value must name an entry in the FILES table.
        assertTrue(server.store().findOne(Store.FILES, "file", day.get("signin_image")) != null);
        assertTrue(text(a, R.id.sign_status).startsWith("Signed-in at Plot 12.97"));
        // Photo sign-in starts the Get_Gps_Location service, and photo sign-out stops it two steps
        // later.
        assertEquals(Get_Gps_Location.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(day.get("E_id"), a.getSharedPreferences("ATTENDANCE_ID_KEY", 0).getString("E_id", ""));

        a.findViewById(R.id.sign_out_photo).performClick();
        photo(a);
        waitFor(() -> text(a, R.id.sign_status).startsWith("Signed-out at Plot 12.97"));
        day = rows(Store.ATTENDANCE).get(0);
        assertTrue(!String.valueOf(day.get("signout_image")).isEmpty());
        assertEquals(Get_Gps_Location.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Once the day is signed out, neither photo button is shown.
        assertTrue(!shown(a, R.id.sign_in_photo) && !shown(a, R.id.sign_out_photo));
    }

    @Test
    public void signInWithPhotoNeedsAPlace() {
        SignInAttendanceActvity a = open(R.id.home_check_in, 0, 0);
        waitFor(() -> shown(a, R.id.sign_in_photo));
        // Without an address this screen reads "Location not found" and, like the other screen,
        // rejects sign-in with a toast.
        assertEquals("Location not found", text(a, R.id.sign_location));
        a.findViewById(R.id.sign_in_photo).performClick();
        assertEquals("Not Current Location", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(Store.ATTENDANCE).isEmpty());
    }

    // ---- check-in and check-out of visits ----

    @Test
    public void checkInCommentCheckOutAndStatus() throws Exception {
        SignInAttendanceActvity a = open(R.id.home_check_in, 28.61, 77.21);
        waitFor(() -> shown(a, R.id.sign_in_photo));
        assertEquals("Plot 28.61, Ring Road 77.21", text(a, R.id.location));
        a.findViewById(R.id.check_in).performClick();
        // The check-in time appears only after the server replies, so the test waits for it.
        waitFor(() -> !text(a, R.id.check_in_time).isEmpty());
        Map<String, Object> visit = rows(Store.CHECKINS).get(0);
        assertEquals("Plot 28.61, Ring Road 77.21", visit.get("gps_address"));
        // The server keeps 24-hour HH:mm, and the screen shows 12-hour hh:mm a in the default
        // locale, so "14:05" shows as "02:05 PM". A ParseException here is why the method throws
        // Exception.
        String shownTime = new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse((String) visit.get("time")));
        assertEquals(shownTime, text(a, R.id.check_in_time));
        // After check-in the screen offers check-out and the comment box.
        assertTrue(shown(a, R.id.check_out) && shown(a, R.id.commnet_check));

        ((EditText) a.findViewById(R.id.comments)).setText("Met the buyer");
        a.findViewById(R.id.send).performClick();
        waitFor(() -> !server.store().find(Store.COMMENTS, "comment", "Met the buyer").isEmpty());
        // Comments sent by the employee are stored with comment_type "t".
        assertEquals("t", server.store().find(Store.COMMENTS, "comment", "Met the buyer").get(0).get("comment_type"));

        // the status on reopening: the visit is open, its check-in time in 12-hour form
        home.findViewById(R.id.home_check_in).performClick();
        SignInAttendanceActvity again = next(home);
        // On reopening, the open visit brings back the check-out button and the same 12-hour time.
        waitFor(() -> shown(again, R.id.check_out));
        assertEquals(shownTime, text(again, R.id.check_in_time));

        again.findViewById(R.id.check_out).performClick();
        waitFor(() -> !text(again, R.id.check_out_time).isEmpty());
        // Check-out records the current geocoded address as signout_location.
        assertEquals("Plot 28.61, Ring Road 77.21", rows(Store.CHECKINS).get(0).get("signout_location"));
        assertTrue(shown(again, R.id.check_in));
    }

    @Test
    public void openVisitFromNoonShowsItsCheckInAsPm() {
        open(R.id.home_check_in, 28.61, 77.21);
        Map<String, Object> emp = server.store().get(Store.EMPLOYEES, empId);
        // Posts an open visit with its time already in 12-hour form at 12:30 PM, the hour where
        // 12-hour and 24-hour readings can disagree.
        post("submit_multi_attendance", "company_id", String.valueOf(emp.get("company_id")), "emp_id", empId,
                "date", today(), "gps_address", "Client A", "time", "12:30 PM");
        home.findViewById(R.id.home_check_in).performClick();
        SignInAttendanceActvity again = next(home);
        waitFor(() -> !text(again, R.id.check_in_time).isEmpty());
        // The reopened screen must show 12:30 PM, so noon is not turned into midnight or 00:30.
        assertEquals("12:30 PM", text(again, R.id.check_in_time));
    }

    @Test
    public void visitAfterTheDaysSignOutStaysAVisit() {
        SignInAttendanceActvity a = open(R.id.home_check_in, 28.61, 77.21);
        // The day's sign-in is created and signed out before the visit, to show that a later
        // check-in is still recorded as a visit.
        String day = past("submit_attendance_by_emp", today(), "Head Office").replaceAll(".*\"E_id\":(\\d+).*", "$1");
        post("emp_logout", "E_id", day, "signout_location", "Head Office");
        a.findViewById(R.id.check_in).performClick();
        waitFor(() -> "Checked-in successfully".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.check_out).performClick();
        waitFor(() -> !text(a, R.id.check_out_time).isEmpty());
        // The visit appears in the check-in list reply, and the day's sign-out time stays set.
        assertTrue(post("check_in_check_out_list_emp", "emp_id", empId).contains("Plot 28.61, Ring Road 77.21"));
        assertTrue(!String.valueOf(rows(Store.ATTENDANCE).get(0).get("signout_time")).isEmpty());
    }

    @Test
    public void checkInOfflineShowsTheMessage() {
        SignInAttendanceActvity a = open(R.id.home_check_in, 28.61, 77.21);
        // A null active network makes the app see no connection. The toast is read without
        // waiting, so it is raised before any request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.check_in).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Nothing is stored while offline.
        assertTrue(rows(Store.CHECKINS).isEmpty());
    }

    @Test
    public void checkInWithoutAPlaceReopensTheScreen() {
        SignInAttendanceActvity a = open(R.id.home_check_in, 0, 0);
        assertEquals("Location not found", text(a, R.id.location));
        a.findViewById(R.id.check_in).performClick();
        // With no address, check-in restarts the same screen and finishes the current one instead
        // of posting.
        assertEquals(SignInAttendanceActvity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
    // ---- histories ----

    /** The history screen, from Make_Attendance's calendar icon. */
    private View_Attendance history() {
        // The history screen is reached through the attendance screen's calendar icon, not from
        // home directly.
        home.findViewById(R.id.home_attendance).performClick();
        Activity attendance = next(home);
        attendance.findViewById(R.id.calendar_image).performClick();
        return next(attendance);
    }

    /** A sign-in or visit made on another day, as the employee's other device would. */
    private String past(String endpoint, String date, String place) {
        Map<String, Object> emp = server.store().get(Store.EMPLOYEES, empId);
        // Every record made here has time 09:15 AM and a fixed image string. The server's reply
        // text is returned so callers can pull out E_id.
        return post(endpoint, "company_id", String.valueOf(emp.get("company_id")), "emp_id", empId, "date", date,
                "gps_address", place, "time", "09:15 AM", "image", "aGVsbG8=");
    }

    private static RecyclerView list(Fragment page) {
        // getView is null until the fragment has created its view, so callers wait before using
        // it.
        return page.getView().findViewById(R.id.reportDaterView);
    }

    /** Picks a date in the filter dialog's date field. */
    private static void pick(Dialog filter, int field, int y, int m, int d) {
        filter.findViewById(field).performClick();
        // Assumes the field's click opens a DatePickerDialog as the newest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in DatePickerDialog, so 0 means January and 2 means March.
        picker.updateDate(y, m, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the positive button, so the field is filled
        // before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void filter(Fragment page, int y, int m, int fromD, int toD) {
        page.getView().findViewById(R.id.filter_image).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter, R.id.task_datefrom, y, m, fromD);
        pick(filter, R.id.task_dateto, y, m, toD);
        filter.findViewById(R.id.submit).performClick();
    }

    private static BottomSheetDialogFragment sheet(Fragment page) {
        // Idling first lets the comment sheet's fragment attach. It is taken as the page's first
        // child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (BottomSheetDialogFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    private static void comment(BottomSheetDialogFragment sheet, String text) {
        ((EditText) sheet.getView().findViewById(R.id.enter_chat)).setText(text);
        sheet.getView().findViewById(R.id.send_chat).performClick();
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // A list with no adapter yet counts as zero rows, so waitFor can poll before the data
        // arrives.
        return a == null ? 0 : a.getItemCount();
    }

    @Test
    public void signInHistoryPhotoFilterCommentsAndRefresh() {
        open(R.id.home_check_in, 12.97, 77.59);
        past("submit_attendance_by_emp", "2026-01-05", "Warehouse");
        past("submit_attendance_by_emp", "2026-02-10", "Head Office");
        View_Attendance h = history();
        Fragment page = h.getSupportFragmentManager().getFragments().get(0);
        // Two sign-ins on other days give two rows. The newer one, on 10 February, comes first
        // with its place and time.
        waitFor(() -> count(list(page)) == 2);
        RecyclerView rows = list(page);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Head Office @09:15 AM", ((TextView) first.findViewById(R.id.address)).getText().toString());
        // The comment count is part of the row text and starts at zero.
        assertEquals("Comments(0)", ((TextView) first.findViewById(R.id.att_comments)).getText().toString());

        first.findViewById(R.id.image_logo).performClick();
        // Tapping the logo opens a dialog that holds an image view for the sign-in photo.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image_view) != null);

        // January 1 to 31 leaves only the 5 January sign-in.
        filter(page, 2026, 0, 1, 31);
        waitFor(() -> count(list(page)) == 1);

        // pull to refresh keeps the filter and stops spinning
        past("submit_attendance_by_emp", "2026-01-06", "Depot");
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swip_daily_refresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        waitFor(() -> count(list(page)) == 2);

        list(page).getLayoutManager().findViewByPosition(0).findViewById(R.id.att_comments).performClick();
        BottomSheetDialogFragment sheet = sheet(page);
        assertEquals("Comments", ((TextView) sheet.getView().findViewById(R.id.name)).getText().toString());
        comment(sheet, "Reached early");
        // Looks up the attendance_id of the 6 January row, which is the row the comment went to
        // and the one the boss comments on below.
        String id = String.valueOf(server.store().find(Store.ATTENDANCE, "date", "2026-01-06").get(0).get("attendance_id"));
        waitFor(() -> count(sheet.getView().findViewById(R.id.comments_list)) == 1);
        assertEquals("t", server.store().find(Store.COMMENTS, "comment", "Reached early").get(0).get("comment_type"));

        // the boss comments from another device; the sheet's refresh shows it
        post("submit_attendance_comments", "comment", "Noted", "attendance_id", id, "emp_id", empId, "company_id", "1", "comment_type", "b");
        sheet.getView().findViewById(R.id.image_up_down).performClick();
        waitFor(() -> count(sheet.getView().findViewById(R.id.comments_list)) == 2);

        // An empty comment is sent before the sheet is closed ahead of the reply.
        comment(sheet, "");
        closeBeforeTheReply(sheet);
    }

    @Test
    public void visitHistoryByDateFilterAndComments() {
        open(R.id.home_check_in, 12.97, 77.59);
        // Two visits on 1 March and one on 4 March give two day groups. Only Client B gets a
        // sign-out place.
        past("submit_multi_attendance", "2026-03-01", "Client A");
        String e = past("submit_multi_attendance", "2026-03-01", "Client B").replaceAll(".*\"E_id\":(\\d+).*", "$1");
        post("emp_logout", "E_id", e, "signout_location", "Client B gate");
        past("submit_multi_attendance", "2026-03-04", "Client C");
        View_Attendance h = history();
        // Posting setCurrentItem on the view queues the switch to the second tab, the visit
        // history, and it runs once the pager is laid out.
        h.findViewById(R.id.viewpager).post(() -> ((ViewPager) h.findViewById(R.id.viewpager)).setCurrentItem(1));
        waitFor(() -> h.getSupportFragmentManager().getFragments().size() == 2
                && count(list(h.getSupportFragmentManager().getFragments().get(1))) == 2);
        Fragment page = h.getSupportFragmentManager().getFragments().get(1);
        // The newer day comes first, so position 1 is 1 March, a Sunday, shown as "Sun,
        // 01-Mar-2026".
        View day = list(page).getLayoutManager().findViewByPosition(1);
        assertEquals("Sun, 01-Mar-2026", ((TextView) day.findViewById(R.id.txt_date)).getText().toString());
        RecyclerView visits = day.findViewById(R.id.reportrView);
        waitFor(() -> visits.getChildCount() == 2);
        // The second visit of the day is Client B, and its sign-out place is followed by " @" and
        // a time.
        assertTrue(((TextView) visits.getChildAt(1).findViewById(R.id.sign_out_address)).getText().toString().startsWith("Client B gate @"));

        // March 2 to 4 leaves only the 4 March group, which holds Client C.
        filter(page, 2026, 2, 2, 4);
        waitFor(() -> count(list(page)) == 1);

        // Takes the first visit of the first remaining day group and opens its comment sheet.
        View visit = ((RecyclerView) list(page).getLayoutManager().findViewByPosition(0).findViewById(R.id.reportrView)).getChildAt(0);
        visit.findViewById(R.id.comments).performClick();
        BottomSheetDialogFragment sheet = sheet(page);
        comment(sheet, "Order booked");
        waitFor(() -> count(sheet.getView().findViewById(R.id.comments_list)) == 1);
        assertEquals("t", server.store().find(Store.COMMENTS, "comment", "Order booked").get(0).get("comment_type"));

        // offline, the comment comes back into the box with an error
        EditText box = sheet.getView().findViewById(R.id.enter_chat);
        // The toast count before going offline lets the test detect the error toast without
        // knowing its text.
        int toasts = ShadowToast.shownToastCount();
        offline(() -> {
            comment(sheet, "Second order");
            // When the send fails, the sheet puts the text back in the box.
            waitFor(() -> "Second order".equals(box.getText().toString()));
        });
        assertTrue(ShadowToast.shownToastCount() > toasts);
        comment(sheet, "");
        closeBeforeTheReply(sheet);
    }
}
