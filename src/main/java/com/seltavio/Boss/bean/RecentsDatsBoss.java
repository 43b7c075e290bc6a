/*
 * Maps one Gson-parsed day of recent activity: a date string and the list of RecentsParaBoss
 * entries found under the activity key.
 */
package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentsDatsBoss {
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * This is null when the reply omits activity, so check it before iterating.
     */
    @SerializedName("activity")
    @Expose
    private List<RecentsParaBoss> activity = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<RecentsParaBoss> getActivity() {
        return activity;
    }

    public void setActivity(List<RecentsParaBoss> activity) {
        this.activity = activity;
    }

}
