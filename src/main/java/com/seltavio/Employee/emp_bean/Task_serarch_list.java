package com.seltavio.Employee.emp_bean;

/**
 * A boss (business owner) as offered in the task search list: shows the name, carries the id.
 */
public class Task_serarch_list {
    private String name_of_owner;
    private String customer_id;

    public Task_serarch_list(String name_of_owner, String customer_id) {
        this.name_of_owner = name_of_owner;
        this.customer_id = customer_id;
    }

    @Override
    public String toString() {
        return name_of_owner;
    }
}
