package com.seltavio.Employee.emp_bean;

/**
 * The reply of recent_activity_by_emp. No code reads a field of it.
 */
public class RecenntsResp {
}
