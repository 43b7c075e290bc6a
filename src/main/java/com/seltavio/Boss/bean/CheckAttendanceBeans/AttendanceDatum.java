/*
 * Gson fills this from one element of an AttendanceDate's attendance list. Every field is a string
 * taken as sent, and a key missing from the JSON leaves its field null.
 */
package com.seltavio.Boss.bean.CheckAttendanceBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team member who checked in on a day: name, id, photo and the date.
 */
public class AttendanceDatum {

    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    /**
     * The attendance record's own id, separate from empId, so one member can appear under
     * different attendance ids.
     */
    @SerializedName("attendance_id")
    @Expose
    private String attendanceId;
    /**
     * The image value is kept as the raw string from the reply; nothing here turns it into a path
     * or URL.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private String date;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
