package com.seltavio.Employee.emp_bean;

/**
 * A task of one calendar day, with its dates already formatted for display.
 */
public class Cal_list_emp_bean {
    private String task_id;
    private String emp_id;
    private String task;
    private String date;
    private String time;
    private String priority;
    private String boss_name;
    private String status;
    private String comment;
    private String compleate_date;
    private String compleate_time;
    private String assign_date;
    private String assign_time;

    public Cal_list_emp_bean(String task_id, String customer_id, String emp_id, String task, String date, String time,
                             String priority, String reminder, String task_assign_by, String boss_name, String color,
                             String status, String comment, String compleate_date, String compleate_time,
                             String assign_date, String assign_time, String company_id) {
        this.task_id = task_id;
        this.emp_id = emp_id;
        this.task = task;
        this.date = date;
        this.time = time;
        this.priority = priority;
        this.boss_name = boss_name;
        this.status = status;
        this.comment = comment;
        this.compleate_date = compleate_date;
        this.compleate_time = compleate_time;
        this.assign_date = assign_date;
        this.assign_time = assign_time;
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

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPriority() {
        return priority;
    }

    public String getBoss_name() {
        return boss_name;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public String getCompleate_date() {
        return compleate_date;
    }

    public String getCompleate_time() {
        return compleate_time;
    }

    public String getAssign_date() {
        return assign_date;
    }

    public String getAssign_time() {
        return assign_time;
    }
}
