/*
 * Gson model pairing a date string with the Task objects listed under it; tasks stays null if the
 * reply omits the tasks key.
 */
package com.seltavio.Employee.task.TaskBeanPack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One date (yyyy-MM-dd) of a team member's task list.
 */
public class TaskDate {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("tasks")
    @Expose
    private List<Task> tasks = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

}
