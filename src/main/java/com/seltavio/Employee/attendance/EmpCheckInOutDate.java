/*
 * Gson fills date and the check_in list of CheckIn objects from the keys in the annotations.
 */
package com.seltavio.Employee.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One date (yyyy-MM-dd) of a team member's check-ins/outs.
 */
public class EmpCheckInOutDate {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("check_in")
    @Expose
    private List<CheckIn> checkIn = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CheckIn> getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(List<CheckIn> checkIn) {
        this.checkIn = checkIn;
    }

}
