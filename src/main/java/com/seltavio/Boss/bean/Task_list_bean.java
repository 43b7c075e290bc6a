package com.seltavio.Boss.bean;

import org.json.JSONArray;

/**
 * A task of the boss's older task lists: the task, its due date and time, priority, status, the
 * assigned team members (the "empname" array as JSON text), for a completed task when it was
 * completed, and its attachment and given date as the server sent them. The name starts as the
 * members' names joined with ",", so a search finds rows that were never drawn.
 */
public class Task_list_bean {
    private String task_id, company_id, emp_id, task, date, time, priority, reminder, task_assign_by, comment,
            task_status, color, is_created, completedDate, emp_names_array, task_attachment, assign_date;
    private String name = "";

    public Task_list_bean() {
    }

    public Task_list_bean(String task_id, String company_id, String emp_id, String task, String date, String time,
                          String priority, String reminder, String task_assign_by, String comment,
                          String task_status, String color, String is_created, String completedDate,
                          String emp_names_array, String task_attachment, String assign_date) {
        this.task_id = task_id;
        this.company_id = company_id;
        this.emp_id = emp_id;
        this.task = task;
        this.date = date;
        this.time = time;
        this.priority = priority;
        this.reminder = reminder;
        this.task_assign_by = task_assign_by;
        this.comment = comment;
        this.task_status = task_status;
        this.color = color;
        this.is_created = is_created;
        this.completedDate = completedDate;
        this.emp_names_array = emp_names_array;
        this.task_attachment = task_attachment;
        this.assign_date = assign_date;
        try {
            JSONArray names = new JSONArray(emp_names_array);
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < names.length(); i++) {
                joined.append(i == 0 ? "" : ",").append(names.getJSONObject(i).getString("name"));
            }
            name = joined.toString();
        } catch (Exception e) {
            name = "";
        }
    }

    public String getTask_id() {
        return task_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_created() {
        return is_created;
    }

    public void setIs_created(String is_created) {
        this.is_created = is_created;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getEmp_names_array() {
        return emp_names_array;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public String getTask_attachment() {
        return task_attachment;
    }

    public String getAssign_date() {
        return assign_date;
    }
}
