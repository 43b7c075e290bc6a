/*
 * Gson maps the whole reply onto this class and each element of data onto EmpCheckInOutDate, which
 * in turn holds CheckIn objects.
 */
package com.seltavio.Employee.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of check_in_check_out_list_emp: {status, message, data}, a team member's
 * check-ins/outs grouped by date.
 */
public class EmpCheckInOut {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no data key, so callers check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<EmpCheckInOutDate> data = null;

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

    public List<EmpCheckInOutDate> getData() {
        return data;
    }

    public void setData(List<EmpCheckInOutDate> data) {
        this.data = data;
    }

}
