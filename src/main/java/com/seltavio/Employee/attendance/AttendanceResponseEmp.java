package com.seltavio.Employee.attendance;

/**
 * The reply of singout_emp and of submit_attendance_by_emp with a photo. No code reads a field of it.
 */
public class AttendanceResponseEmp {
}
