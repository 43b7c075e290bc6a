// Employee tasks area: a team member's view of the TASKS rows (written by TasksArea, whose
// task_assign_by_boss also takes a team member's self task, user_type "t"). get_task_list_view
// (the boss's tasks, user_type "b"), get_task_list_by_self_emp (the self tasks),
// get_task_list_date_wise_by_emp (all of one day) and get_boss_list. Completion is TasksArea's
// task_compleate_by_employee; the comments are BossArea's task threads (get_commnet_list_by_task,
// submit_comments), counted here as comm_count.
//
// get_task_list_view answers two screens: the Retrofit page posts exactly emp_id, from_date and
// to_date and reads tasks grouped by date; the older list also posts company_id and task_status
// and reads one flat row per task. Dates are yyyy-MM-dd; an empty or missing bound or status
// does not filter. Status is "1"/"0" (both screens compare strings).
package com.seltavio.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EmpTasksArea {

    private EmpTasksArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("get_task_list_view", r -> bossTasks(st, r));
        s.route("get_task_list_by_self_emp", r -> selfTasks(st, r));
        s.route("get_task_list_date_wise_by_emp", r -> dayTasks(st, r));
        s.route("get_boss_list", r -> bosses(st));
    }

    private static Object bossTasks(Store st, Req r) {
        synchronized (st) {
            List<Map<String, Object>> tasks = tasks(st, r, "b");
            if (!r.params().containsKey("task_status")) {
                if (tasks.isEmpty()) {
                    return Json.obj("status", "0", "message", "No task found", "data", List.of());
                }
                Map<String, List<Object>> byDate = new LinkedHashMap<>();
                for (Map<String, Object> t : tasks) {
                    Map<String, Object> row = row(t, "task_id", "emp_id", "company_id", "task", "date", "time",
                            "priority", "comment", "task_status", "compleate_date", "is_created", "task_attachment");
                    row.put("comm_count", String.valueOf(TasksArea.comments(st, str(t, "task_id")).size()));
                    byDate.computeIfAbsent(str(t, "date"), d -> new ArrayList<>()).add(row);
                }
                List<Object> data = new ArrayList<>();
                byDate.forEach((date, rows) -> data.add(Json.obj("date", date, "tasks", rows)));
                return Json.ok("Task list", data);
            }
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : tasks) {
                Map<String, Object> row = row(t, "task_id", "company_id", "emp_id", "task", "date", "time", "priority",
                        "reminder", "task_status", "comment", "compleate_date", "compleate_time", "is_created");
                row.put("company_name", companyName(st, t));
                row.put("color", color(t));
                data.add(row);
            }
            return data.isEmpty() ? Json.fail("No task found") : Json.ok("Task list", data);
        }
    }

    private static Object selfTasks(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> t : tasks(st, r, "t")) {
                Map<String, Object> row = row(t, "task_id", "customer_id", "company_id", "emp_id", "task", "date", "time",
                        "priority", "reminder", "task_status", "comment", "compleate_date", "compleate_time", "is_created");
                row.put("color", color(t));
                data.add(row);
            }
        }
        return data.isEmpty() ? Json.fail("No self task found") : Json.ok("Self task list", data);
    }

    private static Object dayTasks(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> t : st.find(Store.TASKS, "emp_id", r.get("emp_id", ""))) {
                if (!str(t, "date").equals(r.get("date", ""))) {
                    continue;
                }
                Map<String, Object> row = row(t, "task_id", "customer_id", "company_id", "emp_id", "task", "date", "time",
                        "priority", "reminder", "task_status", "comment", "compleate_date", "compleate_time", "is_created");
                row.put("task_assign_by", str(t, "user_type"));
                row.put("submitted_by_emp", "");
                row.put("color", color(t));
                row.put("comment_type", "");
                row.put("company_name", companyName(st, t));
                data.add(row);
            }
        }
        return data.isEmpty() ? Json.fail("No task on this day") : Json.ok("Task list", data);
    }

    private static Object bosses(Store st) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : st.list(Store.CUSTOMERS)) {
            data.add(Json.obj("customer_id", str(c, "customer_id"), "name_of_owner", str(c, "name_of_owner")));
        }
        return Json.ok("Boss list", data);
    }

    /** The member's tasks of the given user_type within the posted dates and status, by date. */
    private static List<Map<String, Object>> tasks(Store st, Req r, String userType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.find(Store.TASKS, "emp_id", r.get("emp_id", ""))) {
            String date = str(t, "date");
            if (userType.equals(t.get("user_type"))
                    && (!r.has("from_date") || date.compareTo(r.get("from_date")) >= 0)
                    && (!r.has("to_date") || date.compareTo(r.get("to_date")) <= 0)
                    && (!r.has("task_status") || r.get("task_status").equals(t.get("task_status")))) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing(t -> str(t, "date")));
        return out;
    }

    private static Map<String, Object> row(Map<String, Object> t, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, str(t, key));
        }
        return row;
    }

    private static String companyName(Store st, Map<String, Object> t) {
        Map<String, Object> company = st.get(Store.COMPANIES, str(t, "company_id"));
        return company == null ? "" : str(company, "business_name");
    }

    private static String color(Map<String, Object> t) {
        return "complete".equals(t.get("task_status")) ? "#dadada" : "#FFF";
    }

    private static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
