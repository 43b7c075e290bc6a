package com.seltavio.Employee.emp_inter_face;

/**
 * Marker interface of the employee screens. It holds no constants, so that a class implementing
 * both it and BaseUrl never sees an ambiguous name.
 */
public interface BaseUrl_emp {
}
