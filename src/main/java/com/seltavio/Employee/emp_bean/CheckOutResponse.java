/*
 * One class serves both levels of the reply. Gson builds an outer CheckOutResponse from status,
 * message and data, and for data it builds another CheckOutResponse whose location, time and E_id
 * fields are set. Callers read the row through getData(). On each level, the fields that belong to
 * the other level stay null or 0.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of emp_checkin_out_status and its data object in one class: the envelope
 * {status, message, data} and the team member's last check-in/out row.
 */
public class CheckOutResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The field is self-typed so the nested object needs no class of its own. It is null when the
     * reply has no data key or sends null.
     */
    @SerializedName("data")
    @Expose
    private CheckOutResponse data;
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    @SerializedName("signout_location")
    @Expose
    private String signoutLocation;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("signout_time")
    @Expose
    private String signoutTime;
    /**
     * This is 0 when E_id is absent, since an int cannot be null.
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

    public CheckOutResponse getData() {
        return data;
    }

    public void setData(CheckOutResponse data) {
        this.data = data;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getSignoutLocation() {
        return signoutLocation;
    }

    public void setSignoutLocation(String signoutLocation) {
        this.signoutLocation = signoutLocation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public int getEId() {
        return eId;
    }

    public void setEId(int eId) {
        this.eId = eId;
    }

}
