/*
 * Holds one task as Gson maps it from a reply, each field bound to its JSON key by
 * @SerializedName, with plain getters and setters. Every value, counts and dates included, is kept
 * as a String, so callers compare or parse it themselves, and a key missing from the reply leaves
 * its field null.
 */
package com.seltavio.Employee.task.TaskBeanPack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A task given to the team member: text, due date and time, priority, status, completion date,
 * the attachment and the number of comments.
 */
public class Task {

    @SerializedName("task_id")
    @Expose
    private String taskId;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("task")
    @Expose
    private String task;
    /**
     * date and time keep whatever text form the server sends; nothing here parses them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("task_status")
    @Expose
    private String taskStatus;
    /**
     * The JSON key is compleate_date as spelled; the annotation, not the Java name, has to match
     * it.
     */
    @SerializedName("compleate_date")
    @Expose
    private String compleateDate;
    @SerializedName("is_created")
    @Expose
    private String isCreated;
    @SerializedName("task_attachment")
    @Expose
    private String task_attachment;
    /**
     * comm_count arrives as a string too, so using it as a number needs Integer.parseInt, which
     * throws on an empty or null value.
     */
    @SerializedName("comm_count")
    @Expose
    private String commCount;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCompleateDate() {
        return compleateDate;
    }

    public void setCompleateDate(String compleateDate) {
        this.compleateDate = compleateDate;
    }

    public String getIsCreated() {
        return isCreated;
    }

    public void setIsCreated(String isCreated) {
        this.isCreated = isCreated;
    }

    public String getTask_attachment() {
        return task_attachment;
    }

    public void setTask_attachment(String task_attachment) {
        this.task_attachment = task_attachment;
    }

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

}
