package com.seltavio.Employee.emp_bean;

/**
 * A date of the employee's attendance calendar. Make_Attendance only declares a list of them.
 */
public class Cal_date {
}
