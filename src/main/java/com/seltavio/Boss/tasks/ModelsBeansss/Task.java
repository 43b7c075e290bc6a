/*
 * Gson maps each JSON key named in an annotation to a String field, counts and ids included, so
 * callers parse any number themselves. The Parcelable part writes all fourteen fields with
 * writeValue in one fixed order, and the Parcel constructor reads them back in the same order.
 * This lets a Task pass between screens inside an Intent or Bundle.
 */
package com.seltavio.Boss.tasks.ModelsBeansss;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A task the boss assigned, as the boss's task lists show it: text, due date and time, priority
 * ("Urgent" or another word), status, the team member and their photo, the attachment and the
 * number of comments.
 */
public class Task implements Parcelable {

    /**
     * The key names are the server's and must stay as spelled, such as compleate_date below; a key
     * that does not match leaves its field null after parsing.
     */
    @SerializedName("task_id")
    @Expose
    private String taskId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("task")
    @Expose
    private String task;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("task_status")
    @Expose
    private String taskStatus;
    @SerializedName("is_created")
    @Expose
    private String isCreated;
    @SerializedName("compleate_date")
    @Expose
    private String compleateDate;
    @SerializedName("task_attachment")
    @Expose
    private String task_attachment;
    /**
     * The comment count arrives as text; "3" must be parsed before any arithmetic.
     */
    @SerializedName("comm_count")
    @Expose
    private String commCount;
    /**
     * Android finds this field by name to rebuild a Task, or a Task array, from a Parcel.
     */
    public final static Creator<Task> CREATOR = new Creator<Task>() {

        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        public Task[] newArray(int size) {
            return (new Task[size]);
        }

    };

    /**
     * Each readValue takes the next value written by writeToParcel, so the reads must follow its
     * order exactly. Swapping two lines swaps those fields, and adding a field means adding it at
     * the same position in both methods.
     */
    protected Task(Parcel in) {
        // readValue returns null for a value written as null, so fields missing from the reply
        // stay null after the round trip.
        this.taskId = ((String) in.readValue((String.class.getClassLoader())));
        this.companyId = ((String) in.readValue((String.class.getClassLoader())));
        this.empId = ((String) in.readValue((String.class.getClassLoader())));
        this.empName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.task = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.time = ((String) in.readValue((String.class.getClassLoader())));
        this.priority = ((String) in.readValue((String.class.getClassLoader())));
        this.taskStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.isCreated = ((String) in.readValue((String.class.getClassLoader())));
        this.compleateDate = ((String) in.readValue((String.class.getClassLoader())));
        this.task_attachment = ((String) in.readValue((String.class.getClassLoader())));
        this.commCount = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson and callers build an empty Task through this constructor and fill it field by field.
     */
    public Task() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getIsCreated() {
        return isCreated;
    }

    public void setIsCreated(String isCreated) {
        this.isCreated = isCreated;
    }

    public String getCompleateDate() {
        return compleateDate;
    }

    public void setCompleateDate(String compleateDate) {
        this.compleateDate = compleateDate;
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

    /**
     * flags is ignored; each writeValue stores a type tag with the string, which the matching
     * readValue uses to return a String or null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(taskId);
        dest.writeValue(companyId);
        dest.writeValue(empId);
        dest.writeValue(empName);
        dest.writeValue(image);
        dest.writeValue(task);
        dest.writeValue(date);
        dest.writeValue(time);
        dest.writeValue(priority);
        dest.writeValue(taskStatus);
        dest.writeValue(isCreated);
        dest.writeValue(compleateDate);
        dest.writeValue(task_attachment);
        dest.writeValue(commCount);
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
