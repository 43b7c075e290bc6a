package com.seltavio.Boss.bean.CheckAttendanceBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of check-ins/outs: the date (yyyy-MM-dd) and the team members who checked in then.
 */
public class AttendanceDate {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("attendance")
    @Expose
    private List<AttendanceDatum> attendance = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AttendanceDatum> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<AttendanceDatum> attendance) {
        this.attendance = attendance;
    }

}
