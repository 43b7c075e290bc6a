// Attendance area: the boss's side of a team member's sign-ins and sign-outs (ATTENDANCE, one row
// a member a day, with place, coordinates and selfies) and the periods inside them and the visits
// (CHECKINS, E_id), which EmpAttendanceArea writes as the team member's screens post them, and
// the boss's verification and comment on a day's attendance. It answers the
// boss's lists in the shapes Attendance_page (flat rows, each with its periods under
// "attendance") and the sign-in tab (rows grouped by date) parse, with the number of comments
// BossArea keeps on each, the check-in lists, the member's last place and the attendance sheet,
// a CSV written to the uploads. Times are kept as "HH:mm", sign-out times as "yyyy-MM-dd HH:mm".
package com.seltavio.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class AttendanceArea {

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter[] TIMES = {
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mm a").toFormatter(Locale.US),
            DateTimeFormatter.ofPattern("H:mm"),
    };

    private AttendanceArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("get_attendance_list_by_boss_daydate_wise", r -> r.get("from_date") != null
                ? grouped(st, r.get("company_id", ""), r.get("emp_id", ""), r.get("from_date", ""), r.get("to_date", ""))
                : flat(st, r.get("company_id", ""), r.get("emp_id", ""), r.get("date", today()), r.get("date", today())));
        s.route("get_last_date_attendance", r -> lastDate(st, r.get("company_id", "")));
        s.route("get_attendance_report_list", r -> flat(st, r.get("company_id", ""), r.get("emp_id", ""),
                r.get("from_date", ""), r.get("to_date", "")));
        s.route("get_multi_attendance_list", r -> periods(st, r.get("attendance_id", "")));
        s.route("verify_attendance_by_boss", r -> mark(st, r, Json.obj("view_status", "1", "boss_atten_status", "1"),
                "Attendance verified"));
        s.route("submit_attendance_comment_by_boss", r -> r.has("comment")
                ? mark(st, r, Json.obj("boss_comment", r.get("comment").trim()), "Comment saved")
                : Json.fail("Please add comment"));
        s.route("get_check_in_check_out_by_boss", r -> visitsByDate(st, r));
        s.route("get_multi_checkin_out_list", r -> visits(st, r.get("emp_id", ""), r.get("date", "")));
        s.route("show_emp_on_map", r -> lastPlace(st, r.get("emp_id", "")));
        s.route("get_employee_attendance_seat", r -> sheet(s, r));
    }

    // ---- the boss's lists ----

    /** Attendance rows of the company (and member) between two dates ("" = open), newest first. */
    private static List<Map<String, Object>> rows(Store st, String companyId, String empId, String from, String to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : st.find(Store.ATTENDANCE, "company_id", companyId)) {
            String date = str(row, "date");
            if ((empId.isEmpty() || empId.equals(row.get("emp_id")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                out.add(row);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "date") + " " + str(m, "time")).reversed());
        return out;
    }

    private static Object flat(Store st, String companyId, String empId, String from, String to) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> row : rows(st, companyId, empId, from, to)) {
            Map<String, Object> item = record(st, row);
            item.put("attendance", periodList(st, str(row, "attendance_id")));
            data.add(item);
        }
        return data.isEmpty() ? Json.fail("No attendance found") : Json.ok("Attendance list", data);
    }

    private static Object grouped(Store st, String companyId, String empId, String from, String to) {
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Map<String, Object> row : rows(st, companyId, empId, from, to)) {
            byDate.computeIfAbsent(str(row, "date"), d -> new ArrayList<>()).add(record(st, row));
        }
        List<Object> data = new ArrayList<>();
        byDate.forEach((date, list) -> data.add(Json.obj("date", date, "company_id", companyId, "attendance", list)));
        return data.isEmpty() ? Json.fail("No attendance found") : Json.ok("Attendance list", data);
    }

    /** The company's attendance of the last day before today that has any. */
    private static Object lastDate(Store st, String companyId) {
        String last = "";
        for (Map<String, Object> row : rows(st, companyId, "", "", "")) {
            String date = str(row, "date");
            if (date.compareTo(today()) < 0 && date.compareTo(last) > 0) {
                last = date;
            }
        }
        return last.isEmpty() ? Json.fail("No attendance found") : flat(st, companyId, "", last, last);
    }

    private static Map<String, Object> record(Store st, Map<String, Object> row) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, str(row, "emp_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[] {"attendance_id", "emp_id", "company_id", "date", "time", "gps_address",
                "add_lat", "add_long", "signout_time", "signout_location", "signin_image", "signout_image",
                "boss_comment", "boss_atten_status", "view_status"}) {
            item.put(key, str(row, key));
        }
        item.put("signin_time", str(row, "date") + " " + str(row, "time"));
        item.put("emp_name", emp == null ? "" : str(emp, "name"));
        item.put("image", emp == null ? "" : str(emp, "image"));
        item.put("comm_count", commentCount(st, "attendance", str(row, "attendance_id")));
        return item;
    }

    private static List<Object> periodList(Store st, String attendanceId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.find(Store.CHECKINS, "attendance_id", attendanceId)) {
            out.add(Json.obj("attendance_id", attendanceId, "date", str(p, "date"), "time", str(p, "time"),
                    "gps_address", str(p, "gps_address"), "signout_time", str(p, "signout_time"),
                    "signout_location", str(p, "signout_location")));
        }
        return out;
    }

    private static Object periods(Store st, String attendanceId) {
        List<Object> data = attendanceId.isEmpty() ? List.of() : periodList(st, attendanceId);
        return data.isEmpty() ? Json.fail("No sign-in found") : Json.ok("Sign-ins and sign-outs", data);
    }

    private static Object mark(Store st, Req r, Map<String, Object> changes, String message) {
        synchronized (st) {
            Map<String, Object> row = st.get(Store.ATTENDANCE, r.get("attendance_id"));
            if (row == null || !str(row, "emp_id").equals(r.get("emp_id", ""))) {
                return Json.fail("No such attendance");
            }
            st.update(Store.ATTENDANCE, str(row, "attendance_id"), changes);
            return Json.ok(message);
        }
    }

    // ---- check-ins and check-outs (visits) ----

    private static List<Map<String, Object>> visitRows(Store st, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String empId = r.get("emp_id", "");
        String from = r.get("from_date", "");
        String to = r.get("to_date", "");
        for (Map<String, Object> v : st.find(Store.CHECKINS, "company_id", r.get("company_id", ""))) {
            String date = str(v, "date");
            if ("multi".equals(v.get("kind")) && (empId.isEmpty() || empId.equals(v.get("emp_id")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                out.add(v);
            }
        }
        return out;
    }

    /** One row a member a date, dates newest first. */
    private static Object visitsByDate(Store st, Req r) {
        Map<String, Map<String, Object>> byDate = new TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> v : visitRows(st, r)) {
            Map<String, Object> members = byDate.computeIfAbsent(str(v, "date"), d -> new LinkedHashMap<>());
            Map<String, Object> emp = st.get(Store.EMPLOYEES, str(v, "emp_id"));
            members.putIfAbsent(str(v, "emp_id"), Json.obj("emp_name", emp == null ? "" : str(emp, "name"),
                    "emp_id", str(v, "emp_id"), "attendance_id", str(v, "E_id"),
                    "image", emp == null ? "" : str(emp, "image"), "date", str(v, "date")));
        }
        List<Object> data = new ArrayList<>();
        byDate.forEach((date, members) -> data.add(Json.obj("date", date, "attendance", new ArrayList<>(members.values()))));
        return data.isEmpty() ? Json.fail("No check-in found") : Json.ok("Check-in list", data);
    }

    /** One member's visits of one date; status is a number here (the bean declares Integer). */
    private static Object visits(Store st, String empId, String date) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> v : st.find(Store.CHECKINS, "emp_id", empId)) {
            if ("multi".equals(v.get("kind")) && date.equals(v.get("date"))) {
                data.add(Json.obj("E_id", str(v, "E_id"), "emp_id", empId, "date", date,
                        "time", str(v, "time"), "gps_address", str(v, "gps_address"),
                        "signout_time", str(v, "signout_time"), "signout_location", str(v, "signout_location"),
                        "comm_count", commentCount(st, "checkin", str(v, "E_id"))));
            }
        }
        return data.isEmpty() ? Json.obj("status", 0, "message", "No check-in found")
                : Json.obj("status", 1, "message", "Check-in list", "data", data);
    }

    // ---- comments (threads kept by BossArea) ----

    /** The number of comments on an attendance or a check-in (kind "attendance" or "checkin"). */
    private static String commentCount(Store st, String kind, String id) {
        int n = 0;
        for (Map<String, Object> c : st.find(Store.COMMENTS, "item_id", id)) {
            n += kind.equals(c.get("kind")) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    // ---- place and sheet ----

    /** The member's last signed-in place, in the reply shape the map screen reads. */
    private static Object lastPlace(Store st, String empId) {
        List<Object> places = new ArrayList<>();
        for (Map<String, Object> row : st.find(Store.ATTENDANCE, "emp_id", empId)) {
            if (!str(row, "add_lat").isEmpty() && !str(row, "add_long").isEmpty()) {
                places.add(Json.obj("booking_id", str(row, "attendance_id"), "car_lat", str(row, "add_lat"),
                        "car_long", str(row, "add_long")));
            }
        }
        return Json.obj("ride_details", places.isEmpty() ? places : List.of(places.get(places.size() - 1)));
    }

    /** Writes the company's attendance as a CSV file to the uploads and answers its address. */
    private static Object sheet(StubServer s, Req r) throws Exception {
        String companyId = r.get("company_id", "");
        if (s.store().get(Store.COMPANIES, companyId) == null) {
            return Json.fail("Unknown company");
        }
        StringBuilder csv = new StringBuilder("Name,Date,Sign-in,Sign-in place,Sign-out,Sign-out place,Verified\n");
        for (Map<String, Object> row : rows(s.store(), companyId, "", "", "")) {
            Map<String, Object> item = record(s.store(), row);
            for (String key : new String[] {"emp_name", "date", "time", "gps_address", "signout_time", "signout_location"}) {
                csv.append('"').append(str(item, key).replace("\"", "\"\"")).append("\",");
            }
            csv.append("1".equals(item.get("view_status")) ? "yes" : "no").append('\n');
        }
        String name = "attendance_" + companyId + ".csv";
        Files.write(s.uploads().resolve(name), csv.toString().getBytes(StandardCharsets.UTF_8));
        String host = r.header("Host") == null ? "api.example" : r.header("Host");
        return Json.obj("status", "1", "message", "Attendance sheet", "url", "https://" + host + StubServer.UPLOADS_PREFIX + name);
    }

    // ---- helpers ----

    /** "09:05 PM", "9:05 pm" or "21:05" as "21:05"; anything else as sent. */
    static String time(String sent) {
        for (DateTimeFormatter f : TIMES) {
            try {
                return LocalTime.parse(sent.trim(), f).format(HH_MM);
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return sent;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String str(Map<String, Object> row, String key) {
        return LoginArea.str(row, key);
    }
}
