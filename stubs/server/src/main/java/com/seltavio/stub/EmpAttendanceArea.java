// Employee attendance area: sign-in/out (with an optional photo), check-in/out of visits and the
// employee's histories, plus Google's reverse geocoding. The comment threads on sign-ins and
// visits are the Boss area's (COMMENTS rows of kind "attendance" and "checkin").
//
// Tables (shared with the boss's attendance screens), fields named as the app names them:
// - ATTENDANCE, one row a day an employee signs in (attendance_id): emp_id, company_id,
//   customer_id, date "yyyy-MM-dd", time (sign-in) "HH:mm", gps_address, add_lat, add_long,
//   signin_image, signout_time "yyyy-MM-dd HH:mm" or "", signout_location, signout_image (stored
//   upload names or ""), E_id (the period the day's current sign-in opened), boss_comment,
//   boss_atten_status and view_status (the boss's verification, "0"/"1").
// - CHECKINS, one row a period (E_id): kind "sign" (a sign-in, attendance_id set) or "multi" (a
//   visit, a check-in), emp_id, company_id, customer_id, date, time, gps_address, signout_time,
//   signout_location, in the same formats.
// The app sends times as "hh:mm a"; they are kept (AttendanceArea.time) and replied as "HH:mm",
// sign-out times as "yyyy-MM-dd HH:mm", which the screens parse. E_id is a number in replies (the app's beans declare it int).
package com.seltavio.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EmpAttendanceArea {

    static final String ALREADY_SIGNED_IN = "Already signed-in. Try sign-out later";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private EmpAttendanceArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("submit_attendance_by_emp", r -> signIn(st, r));
        s.route("submit_multi_attendance", r -> multi(st, r));
        s.route("emp_logout", r -> close(st, r.get("E_id"), r.get("signout_location", ""), ""));
        s.route("singout_emp", r -> signOut(st, r));
        s.route("emp_singin_out_status", r -> signInStatus(st, r));
        s.route("emp_checkin_out_status", r -> checkInStatus(st, r));
        s.route("get_attendance_list_by_emp", r -> signInList(st, r));
        s.route("check_in_check_out_list_emp", r -> checkInList(st, r));
        s.route("/maps/api/geocode/json", EmpAttendanceArea::geocode);
    }

    // ---- sign-in and sign-out ----

    /** The day's first sign-in: an ATTENDANCE row and its entry; a photo comes as base64 "image". */
    private static Object signIn(Store st, Req r) throws Exception {
        synchronized (st) {
            Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
            if (emp == null) {
                return Json.fail("Unknown employee");
            }
            if (!r.has("gps_address")) {
                return Json.fail("Location not found");
            }
            String date = r.get("date", LocalDate.now().toString());
            for (Map<String, Object> day : st.find(Store.ATTENDANCE, "emp_id", r.get("emp_id"))) {
                if (date.equals(day.get("date"))) {
                    return Json.fail(ALREADY_SIGNED_IN);
                }
            }
            Map<String, Object> row = owner(emp);
            row.put("date", date);
            row.put("time", AttendanceArea.time(r.get("time", "")));
            row.put("gps_address", r.get("gps_address"));
            row.put("add_lat", r.get("add_lat", ""));
            row.put("add_long", r.get("add_long", ""));
            row.put("signin_image", photo(r, "signin"));
            row.put("signout_time", "");
            row.put("signout_location", "");
            row.put("signout_image", "");
            row.put("E_id", "");
            row.put("boss_comment", "");
            row.put("boss_atten_status", "0");
            row.put("view_status", "0");
            row.put("record_create_date", Store.now());
            String attendanceId = st.insert(Store.ATTENDANCE, "attendance_id", row);
            String eId = openEntry(st, emp, "sign", attendanceId, date, r);
            st.update(Store.ATTENDANCE, attendanceId, Map.of("E_id", eId));
            return Json.obj("status", "1", "message", "Signed-in successfully", "attendance_id", attendanceId,
                    "E_id", Integer.valueOf(eId));
        }
    }

    /**
     * Another entry of the day. A post from the check-in page (which sends company_id) is a visit
     * (check-in). Make_Attendance's post after the day's sign-out is a new sign-in that reopens
     * the day; before it, a visit too.
     */
    private static Object multi(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
            if (emp == null) {
                return Json.fail("Unknown employee");
            }
            if (!r.has("gps_address")) {
                return Json.fail("Location not found");
            }
            String date = r.get("date", LocalDate.now().toString());
            Map<String, Object> day = null;
            for (Map<String, Object> d : st.find(Store.ATTENDANCE, "emp_id", r.get("emp_id"))) {
                if (date.equals(d.get("date")) && !str(d, "signout_time").isEmpty()) {
                    day = d;
                }
            }
            if (day == null || r.has("company_id")) {
                String eId = openEntry(st, emp, "multi", "", date, r);
                return Json.obj("status", "1", "message", "Checked-in successfully", "E_id", Integer.valueOf(eId));
            }
            String attendanceId = str(day, "attendance_id");
            String eId = openEntry(st, emp, "sign", attendanceId, date, r);
            st.update(Store.ATTENDANCE, attendanceId,
                    Map.of("E_id", eId, "signout_time", "", "signout_location", "", "signout_image", ""));
            return Json.obj("status", "1", "message", "Signed-in again successfully", "E_id", Integer.valueOf(eId));
        }
    }

    private static Object signOut(Store st, Req r) throws Exception {
        synchronized (st) {
            Map<String, Object> day = st.get(Store.ATTENDANCE, r.get("attendance_id"));
            if (day == null) {
                return Json.fail("No such attendance");
            }
            return close(st, str(day, "E_id"), r.get("signout_location", ""), photo(r, "signout"));
        }
    }

    /** Closes an entry; closing a sign-in entry signs the day out. */
    private static Object close(Store st, String eId, String address, String image) {
        synchronized (st) {
            Map<String, Object> entry = st.get(Store.CHECKINS, eId);
            if (entry == null) {
                return Json.fail("No such sign-in or check-in");
            }
            if (!str(entry, "signout_time").isEmpty()) {
                return Json.fail("sign".equals(entry.get("kind")) ? "Already signed-out" : "Already checked-out");
            }
            Map<String, Object> out = Json.obj("signout_time", LocalDateTime.now().format(DATE_TIME),
                    "signout_location", address);
            st.update(Store.CHECKINS, eId, out);
            if (!"sign".equals(entry.get("kind"))) {
                return Json.ok("Checked-out successfully");
            }
            out.put("signout_image", image);
            st.update(Store.ATTENDANCE, str(entry, "attendance_id"), out);
            return Json.ok("Signed-out successfully");
        }
    }

    /** The employee's sign-in of today, or status "0". */
    private static Object signInStatus(Store st, Req r) {
        String today = LocalDate.now().toString();
        for (Map<String, Object> day : st.find(Store.ATTENDANCE, "emp_id", r.get("emp_id"))) {
            if (today.equals(day.get("date"))) {
                return Json.ok("Signed-in today", signInItem(st, day));
            }
        }
        return Json.fail("Not signed-in today");
    }

    /** The employee's sign-ins, newest first, within from_date..to_date ("" = open). */
    private static Object signInList(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> day : newestFirst(st.find(Store.ATTENDANCE, "emp_id", r.get("emp_id")))) {
            if (inRange(str(day, "date"), r)) {
                data.add(signInItem(st, day));
            }
        }
        if (data.isEmpty()) {
            return Json.obj("status1", "0", "message", "No attendance found");
        }
        return Json.obj("status1", "1", "message", "Attendance list", "data", data);
    }

    private static Map<String, Object> signInItem(Store st, Map<String, Object> day) {
        String id = str(day, "attendance_id");
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[] {"attendance_id", "emp_id", "customer_id", "company_id", "date", "time",
                "gps_address", "add_lat", "add_long", "signout_time", "signout_location", "signin_image",
                "signout_image"}) {
            item.put(key, str(day, key));
        }
        item.put("comment_count", commentCount(st, "attendance", str(day, "attendance_id")));
        return item;
    }

    // ---- check-in and check-out (visits) ----

    private static String openEntry(Store st, Map<String, Object> emp, String kind, String attendanceId,
                                    String date, Req r) {
        Map<String, Object> entry = owner(emp);
        entry.put("kind", kind);
        entry.put("attendance_id", attendanceId);
        entry.put("date", date);
        entry.put("time", AttendanceArea.time(r.get("time", "")));
        entry.put("gps_address", r.get("gps_address"));
        entry.put("signout_time", "");
        entry.put("signout_location", "");
        entry.put("record_create_date", Store.now());
        return st.insert(Store.CHECKINS, "E_id", entry);
    }

    /** The employee's latest visit, or status "0". */
    private static Object checkInStatus(Store st, Req r) {
        List<Map<String, Object>> visits = visits(st, r.get("emp_id"));
        if (visits.isEmpty()) {
            return Json.fail("No check-in yet");
        }
        return Json.ok("Check-in status", visitItem(st, visits.get(visits.size() - 1)));
    }

    /** The employee's visits grouped by date, newest date first, within from_date..to_date. */
    private static Object checkInList(Store st, Req r) {
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Map<String, Object> visit : visits(st, r.get("emp_id"))) {
            if (inRange(str(visit, "date"), r)) {
                byDate.computeIfAbsent(str(visit, "date"), d -> new ArrayList<>()).add(visitItem(st, visit));
            }
        }
        List<Object> data = new ArrayList<>();
        byDate.keySet().stream().sorted(Comparator.reverseOrder())
                .forEach(d -> data.add(Json.obj("date", d, "check_in", byDate.get(d))));
        return data.isEmpty() ? Json.fail("No check-in found") : Json.ok("Check-in list", data);
    }

    private static List<Map<String, Object>> visits(Store st, String empId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> entry : st.find(Store.CHECKINS, "emp_id", empId)) {
            if ("multi".equals(entry.get("kind"))) {
                out.add(entry);
            }
        }
        return out;
    }

    private static Map<String, Object> visitItem(Store st, Map<String, Object> visit) {
        Map<String, Object> item = Json.obj("E_id", Integer.valueOf(str(visit, "E_id")));
        for (String key : new String[] {"emp_id", "company_id", "date", "time", "gps_address", "signout_time",
                "signout_location"}) {
            item.put(key, str(visit, key));
        }
        item.put("comm_count", commentCount(st, "checkin", str(visit, "E_id")));
        return item;
    }

    // ---- comment counts ----

    private static String commentCount(Store st, String kind, String id) {
        int n = 0;
        for (Map<String, Object> c : st.find(Store.COMMENTS, "item_id", id)) {
            n += kind.equals(c.get("kind")) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    // ---- Google's reverse geocoding ----

    /** An address computed from latlng=LAT,LNG; none for 0,0 (no fix) or bad input. */
    private static Object geocode(Req r) {
        String[] ll = r.get("latlng", "").split(",");
        try {
            double lat = Double.parseDouble(ll[0].trim());
            double lng = Double.parseDouble(ll[1].trim());
            if (lat != 0 || lng != 0) {
                String address = String.format(Locale.ROOT, "%.4f %s, %.4f %s", Math.abs(lat), lat < 0 ? "S" : "N",
                        Math.abs(lng), lng < 0 ? "W" : "E");
                return Json.obj("results", List.of(Json.obj("formatted_address", address,
                        "geometry", Json.obj("location", Json.obj("lat", lat, "lng", lng)))), "status", "OK");
            }
        } catch (RuntimeException e) {
            // not two numbers: nothing found
        }
        return Json.obj("results", List.of(), "status", "ZERO_RESULTS");
    }

    // ---- helpers ----

    private static Map<String, Object> owner(Map<String, Object> emp) {
        return Json.obj("emp_id", str(emp, "emp_id"), "company_id", str(emp, "company_id"),
                "customer_id", str(emp, "customer_id"));
    }

    /** A base64 photo in "image" kept as an upload; "" when none was sent. */
    private static String photo(Req r, String prefix) throws Exception {
        if (!r.has("image")) {
            return "";
        }
        return r.saveFile("image", prefix + ".jpg", Base64.getMimeDecoder().decode(r.get("image")));
    }

    private static boolean inRange(String date, Req r) {
        String from = r.get("from_date", "");
        String to = r.get("to_date", "");
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "date")).reversed());
        return rows;
    }

    private static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
