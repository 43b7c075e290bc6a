/*
 * Gson model of the task-list reply: status and message as strings, and data as a list of TaskDate
 * groups, each holding a date and its Task entries; data stays null when the reply has no data
 * key.
 */
package com.seltavio.Employee.task.TaskBeanPack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_task_list_view: {status, message, data}, a team member's tasks grouped by date.
 */
public class TaskBeanss {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TaskDate> data = null;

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

    public List<TaskDate> getData() {
        return data;
    }

    public void setData(List<TaskDate> data) {
        this.data = data;
    }

}
