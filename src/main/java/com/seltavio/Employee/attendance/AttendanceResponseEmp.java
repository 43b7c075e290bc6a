package com.seltavio.Employee.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of singout_emp and of submit_attendance_by_emp with a photo: {status, message} and,
 * for a sign-in, the day's attendance_id and the E_id of the sign-in entry.
 */
public class AttendanceResponseEmp {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("attendance_id")
    @Expose
    private String attendanceId;
    @SerializedName("E_id")
    @Expose
    private int eId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public int getEId() {
        return eId;
    }

}
