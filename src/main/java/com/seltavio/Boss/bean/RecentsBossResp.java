/*
 * Gson fills status, message and the list of RecentsDatsBoss. There are no setters, so the values
 * come only from parsing.
 */
package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of recent_activity_by_boss: {status, message, data:[RecentsDatsBoss]}, newest date
 * first.
 */
public class RecentsBossResp {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<RecentsDatsBoss> data = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RecentsDatsBoss> getData() {
        return data;
    }
}
