/*
 * Carries the detail strings for one attendance entry (date, time, record id, GPS address,
 * sign-out location and sign-out time), each reached through a plain getter and setter.
 */
package com.seltavio.Boss.bean;

public class Attendance_expandible_list {

    /**
     * These fields are package-private and no constructor is declared, so a new instance holds
     * null in all six until the setters run. Code in the same package may also write them
     * directly.
     */
    String expDate,expTime,attendanceId,exGpsAddress,signoutLocation,signTime;


    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }



    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getExGpsAddress() {
        return exGpsAddress;
    }

    public void setExGpsAddress(String exGpsAddress) {
        this.exGpsAddress = exGpsAddress;
    }

    public String getSignoutLocation() {
        return signoutLocation;
    }

    public void setSignoutLocation(String signoutLocation) {
        this.signoutLocation = signoutLocation;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
