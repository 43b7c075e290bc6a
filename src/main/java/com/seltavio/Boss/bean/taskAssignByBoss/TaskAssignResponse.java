package com.seltavio.Boss.bean.taskAssignByBoss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of task_assign_by_boss: {status, message}; the assign screen shows the message.
 */
public class TaskAssignResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
