/*
 * Gson fills each field from the JSON key in its annotation; all values are kept as text, so a
 * count or time must be parsed before use.
 */
package com.seltavio.Employee.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One check-in/out visit: where and when it started and ended, and its number of comments.
 */
public class CheckIn {

    /**
     * E_id is the same key that a sign-in reply carries as a number in AttendanceResponseEmp; here
     * it is text, so comparing the two needs a conversion.
     */
    @SerializedName("E_id")
    @Expose
    private String eId;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    /**
     * A key absent from the reply leaves its field null, as for every field here.
     */
    @SerializedName("signout_time")
    @Expose
    private String signoutTime;
    @SerializedName("signout_location")
    @Expose
    private String signoutLocation;
    /**
     * Named with an underscore, so its accessors are getComm_count and setComm_count, unlike the
     * others.
     */
    @SerializedName("comm_count")
    @Expose
    private String comm_count;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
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

}
