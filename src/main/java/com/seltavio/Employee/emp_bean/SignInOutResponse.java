package com.seltavio.Employee.emp_bean;

/**
 * The reply of emp_singin_out_status and get_attendance_response_signin_out. No code reads a field of it.
 */
public class SignInOutResponse {
}
