/*
 * Gson maps the envelope here, the days into AttendanceDate and each day's members into
 * AttendanceDatum, giving the nested shape reply, then day, then member. Status is a string here,
 * unlike the Integer in AttendanceCheckIn.
 */
package com.seltavio.Boss.bean.CheckAttendanceBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_check_in_check_out_by_boss: {status, message, data}, the check-in/out
 * days of the team.
 */
public class AttendanceResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than empty when the reply omits "data", so callers check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<AttendanceDate> data = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AttendanceDate> getData() {
        return data;
    }

    public void setData(List<AttendanceDate> data) {
        this.data = data;
    }

}
