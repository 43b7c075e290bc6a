/*
 * Gson reads a check-in/check-out reply into this one class at two levels. The top-level object
 * uses status, message and data. Each element of data is another AttendanceCheckIn that holds one
 * visit's date, check-in time and address, sign-out time and location, comment count and ids.
 * Unlike the other replies here, status is numeric.
 */
package com.seltavio.Boss.bean.CheckAttendanceBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_multi_checkin_out_list and its items in one class: the envelope
 * {status, message, data} (status a number, 1 when there are visits) and each check-in/out
 * visit of one team member on one date.
 */
public class AttendanceCheckIn {

    /**
     * Status is boxed, so a missing key leaves it null, and unboxing it, as in status == 1, then
     * throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing. Each element is a visit parsed with this same class, whose own
     * status, message and data stay unset.
     */
    @SerializedName("data")
    @Expose
    private List<AttendanceCheckIn> data = null;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * The sign-out time and location are kept exactly as sent, with no parsing here.
     */
    @SerializedName("signout_time")
    @Expose
    private String signoutTime;
    @SerializedName("signout_location")
    @Expose
    private String signoutLocation;
    /**
     * Keeps the JSON key's underscore spelling in both the field and its accessors, unlike the
     * camel-cased fields around it.
     */
    @SerializedName("comm_count")
    @Expose
    private String comm_count;
    /**
     * Maps the capitalised key "E_id". Gson matches keys case-sensitively, so a key spelled "e_id"
     * would leave this field null.
     */
    @SerializedName("E_id")
    @Expose
    private String eId;
    @SerializedName("emp_id")
    @Expose
    private String empId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AttendanceCheckIn> getData() {
        return data;
    }

    public void setData(List<AttendanceCheckIn> data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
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

    public String getSignoutLocation() {
        return signoutLocation;
    }

    public void setSignoutLocation(String signoutLocation) {
        this.signoutLocation = signoutLocation;
    }

    public String getComm_count() {
        return comm_count;
    }

    public void setComm_count(String comm_count) {
        this.comm_count = comm_count;
    }

    public String getEId() {
        return eId;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

}
