/*
 * Gson fills the fields by reflection from the keys named in @SerializedName. A key missing from
 * the reply leaves its field at the Java default.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of submit_multi_attendance: {status, message, E_id}, the id of the check-in row.
 */
public class CheckInResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * E_id is read as a JSON number into an int, so it is 0 when the key is absent.
     */
    @SerializedName("E_id")
    @Expose
    private int eId;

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

    public int getEId() {
        return eId;
    }

    public void setEId(int eId) {
        this.eId = eId;
    }

}
