package com.seltavio.Employee.emp_bean;

/**
 * A task of one calendar day, with its dates already formatted for display: the same fields as a
 * task of the employee's task lists.
 */
public class Cal_list_emp_bean extends Task_list_emp_bean {

    public Cal_list_emp_bean(String task_id, String customer_id, String emp_id, String task, String date, String time,
                             String priority, String reminder, String task_assign_by, String boss_name, String color,
                             String status, String comment, String compleate_date, String compleate_time,
                             String assign_date, String assign_time, String company_id) {
        super(task_id, company_id, emp_id, task, date, time, priority, reminder, boss_name, color, status, comment,
                compleate_date, compleate_time, assign_date, assign_time);
    }
}
