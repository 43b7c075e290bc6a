package com.seltavio.Models;

/**
 * One row of the team member's drawer: its icon and its name.
 */
public class EmpNaviUtils {
    private int empImageIcon;
    private String empName;

    public int getEmpImageIcon() {
        return empImageIcon;
    }

    public void setEmpImageIcon(int empImageIcon) {
        this.empImageIcon = empImageIcon;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
