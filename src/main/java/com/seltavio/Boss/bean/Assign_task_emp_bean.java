package com.seltavio.Boss.bean;

/**
 * A team member as offered in a name spinner: shows the name, carries the id.
 */
public class Assign_task_emp_bean {
    private String emp_id;
    private String name;

    public Assign_task_emp_bean(String emp_id, String name) {
        this.emp_id = emp_id;
        this.name = name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    @Override
    public String toString() {
        return name;
    }
}
