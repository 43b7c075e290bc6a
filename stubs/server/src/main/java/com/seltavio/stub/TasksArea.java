// Tasks area: tasks the boss assigns to team members and their comment threads, kept per company
// and employee. task_assign_by_boss (multipart, the attachment kept under uploads),
// task_edit_by_boss, delete_task_by_boss, task_compleate_by_employee, get_task_list_by_boss
// (pending) and get_completed_task_list. A task's comments are BossArea's COMMENTS rows of kind
// "task" (item_id = task_id).
//
// A TASKS row: task_id, company_id, customer_id, emp_id, task, date (yyyy-MM-dd), time (hh:mm a),
// priority, reminder, task_attachment (stored file name or ""), task_status ("pending" or
// "complete", the word the app compares), user_type ("b" boss, "t" team member), is_created
// (yyyy-MM-dd HH:mm:ss), compleate_date, compleate_time, comment.
//
// The task lists answer in two shapes: the Retrofit pages post exactly company_id, emp_id,
// from_date, to_date and get tasks grouped by date with a numeric status; the older lists post
// more fields (from_time, to_time, priority) or only customer_id and get one flat row per task
// with the status as text.
package com.seltavio.stub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TasksArea {

    static final String PENDING = "pending";
    static final String COMPLETE = "complete";

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private TasksArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("task_assign_by_boss", r -> assign(st, r));
        s.route("task_edit_by_boss", r -> edit(st, r));
        s.route("delete_task_by_boss", r -> delete(st, r));
        s.route("task_compleate_by_employee", r -> complete(st, r));
        s.route("get_task_list_by_boss", r -> list(st, r, PENDING));
        s.route("get_completed_task_list", r -> list(st, r, COMPLETE));
    }

    // ---- tasks ----

    private static Object assign(Store st, Req r) {
        if (!r.has("company_id") || !r.has("emp_id") || !r.has("task") || !r.has("date") || !r.has("time")) {
            return Json.fail("Please fill all the details");
        }
        synchronized (st) {
            Map<String, Object> emp = member(st, r.get("company_id"), r.get("emp_id"));
            if (emp == null) {
                return Json.fail("Team member not found");
            }
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("company_id", r.get("company_id"));
            task.put("customer_id", r.get("customer_id", LoginArea.str(emp, "customer_id")));
            task.put("emp_id", r.get("emp_id"));
            task.put("task", r.get("task").trim());
            task.put("date", r.get("date"));
            task.put("time", r.get("time"));
            task.put("priority", r.get("priority", "Normal"));
            task.put("reminder", r.get("reminder", ""));
            task.put("task_attachment", r.get("uploaded_file", ""));
            task.put("task_status", PENDING);
            task.put("user_type", r.get("user_type", "b"));
            task.put("is_created", Store.now());
            task.put("compleate_date", "");
            task.put("compleate_time", "");
            task.put("comment", "");
            String id = st.insert(Store.TASKS, "task_id", task);
            return Json.obj("status", "1", "message", "Task assigned successfully", "task_id", id);
        }
    }

    private static Object edit(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> task = companyTask(st, r);
            if (task == null) {
                return Json.fail("Task not found");
            }
            if (r.get("task") != null && !r.has("task")) {
                return Json.fail("Please fill all the details");
            }
            Map<String, Object> changes = new LinkedHashMap<>();
            for (String key : new String[] {"task", "date", "time", "priority"}) {
                if (r.has(key)) {
                    changes.put(key, r.get(key).trim());
                }
            }
            st.update(Store.TASKS, LoginArea.str(task, "task_id"), changes);
            return Json.ok("Task updated successfully");
        }
    }

    private static Object delete(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> task = companyTask(st, r);
            if (task == null) {
                return Json.fail("Task not found");
            }
            String id = LoginArea.str(task, "task_id");
            for (Map<String, Object> c : comments(st, id)) {
                st.delete(Store.COMMENTS, LoginArea.str(c, "id"));
            }
            st.delete(Store.TASKS, id);
            return Json.ok("Task deleted successfully");
        }
    }

    private static Object complete(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> task = st.get(Store.TASKS, r.get("task_id"));
            if (task == null || !LoginArea.str(task, "emp_id").equals(r.get("emp_id", ""))) {
                return Json.fail("Task not found");
            }
            LocalDateTime now = LocalDateTime.now();
            st.update(Store.TASKS, r.get("task_id"), Json.obj("task_status", COMPLETE,
                    "compleate_date", now.format(DATE), "compleate_time", now.format(TIME),
                    "comment", r.get("comment", "")));
            return Json.ok("Task completed");
        }
    }

    /** The task named by task_id when it belongs to the posted company (or customer), else null. */
    private static Map<String, Object> companyTask(Store st, Req r) {
        Map<String, Object> task = st.get(Store.TASKS, r.get("task_id"));
        if (task == null) {
            return null;
        }
        boolean ours = r.has("company_id") ? LoginArea.str(task, "company_id").equals(r.get("company_id"))
                : LoginArea.str(task, "customer_id").equals(r.get("customer_id", ""));
        return ours ? task : null;
    }

    // ---- task lists ----

    private static Object list(Store st, Req r, String status) {
        boolean grouped = r.params().containsKey("company_id") && !r.params().containsKey("from_time");
        List<Map<String, Object>> tasks = new ArrayList<>();
        synchronized (st) {
            List<Map<String, Object>> rows = r.params().containsKey("company_id")
                    ? st.find(Store.TASKS, "company_id", r.get("company_id"))
                    : st.find(Store.TASKS, "customer_id", r.get("customer_id", ""));
            for (Map<String, Object> t : rows) {
                String date = LoginArea.str(t, "date");
                if ((r.has("emp_id") && !r.get("emp_id").equals(t.get("emp_id")))
                        || (r.has("from_date") && date.compareTo(r.get("from_date")) < 0)
                        || (r.has("to_date") && date.compareTo(r.get("to_date")) > 0)
                        || (r.has("priority") && !r.get("priority").equals(t.get("priority")))
                        // the older pending list is handed every task and keeps the pending ones itself
                        || ((grouped || COMPLETE.equals(status)) && !status.equals(t.get("task_status")))) {
                    continue;
                }
                tasks.add(t);
            }
            tasks.sort(Comparator.comparing(t -> LoginArea.str(t, "date")));
            if (tasks.isEmpty()) {
                return grouped ? Json.obj("status", 0, "message", "No task found", "data", List.of())
                        : Json.fail("No task found");
            }
            return grouped ? Json.obj("status", 1, "message", "Task list", "data", groups(st, tasks))
                    : Json.ok("Task list", flat(st, tasks));
        }
    }

    /** [{date, tasks:[...]}] in date order, as the Retrofit pages read it. */
    private static List<Object> groups(Store st, List<Map<String, Object>> tasks) {
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Map<String, Object> t : tasks) {
            Map<String, Object> emp = st.get(Store.EMPLOYEES, LoginArea.str(t, "emp_id"));
            Map<String, Object> row = Json.obj("task_id", t.get("task_id"), "company_id", t.get("company_id"),
                    "emp_id", t.get("emp_id"), "emp_name", emp == null ? "" : LoginArea.str(emp, "name"),
                    "image", emp == null ? "" : LoginArea.str(emp, "image"));
            for (String key : new String[] {"task", "date", "time", "priority", "task_status", "is_created",
                    "compleate_date", "task_attachment"}) {
                row.put(key, LoginArea.str(t, key));
            }
            row.put("comm_count", String.valueOf(comments(st, LoginArea.str(t, "task_id")).size()));
            byDate.computeIfAbsent(LoginArea.str(t, "date"), d -> new ArrayList<>()).add(row);
        }
        List<Object> out = new ArrayList<>();
        byDate.forEach((date, rows) -> out.add(Json.obj("date", date, "tasks", rows)));
        return out;
    }

    /** One row per task with every field the older lists read. */
    private static List<Object> flat(Store st, List<Map<String, Object>> tasks) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : tasks) {
            Map<String, Object> emp = st.get(Store.EMPLOYEES, LoginArea.str(t, "emp_id"));
            String name = emp == null ? "" : LoginArea.str(emp, "name");
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[] {"task_id", "company_id", "customer_id", "emp_id", "task", "date",
                    "time", "priority", "reminder", "task_status", "comment", "compleate_date", "compleate_time",
                    "is_created", "task_attachment"}) {
                row.put(key, LoginArea.str(t, key));
            }
            row.put("task_assign_by", LoginArea.str(t, "user_type"));
            row.put("color", COMPLETE.equals(t.get("task_status")) ? "#dadada" : "#FFF");
            row.put("name", name);
            row.put("empname", List.of(Json.obj("emp_id", t.get("emp_id"), "name", name)));
            out.add(row);
        }
        return out;
    }

    /** The task's comments: BossArea's COMMENTS rows of kind "task". */
    static List<Map<String, Object>> comments(Store st, String taskId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.find(Store.COMMENTS, "item_id", taskId)) {
            if ("task".equals(c.get("kind"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The team member of the company, or null. */
    private static Map<String, Object> member(Store st, String companyId, String empId) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, empId);
        return emp != null && companyId.equals(emp.get("company_id")) && !"1".equals(emp.get("is_boss")) ? emp : null;
    }
}
