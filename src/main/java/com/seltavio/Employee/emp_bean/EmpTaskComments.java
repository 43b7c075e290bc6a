/*
 * The outer object Gson builds holds status, message and the data list. Each element of that list
 * is again an EmpTaskComments in which only comment, date and comment_type are set, and its own
 * data stays null.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_commnet_list_by_task and its items in one class: the envelope
 * {status, message, data} and each comment on the task (comment_type "b" boss, "t" team).
 */
public class EmpTaskComments {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is null rather than an empty list when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<EmpTaskComments> data = null;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * This is kept as the raw one-letter code, and nothing here checks it against the two known
     * values.
     */
    @SerializedName("comment_type")
    @Expose
    private String commentType;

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

    public List<EmpTaskComments> getData() {
        return data;
    }

    public void setData(List<EmpTaskComments> data) {
        this.data = data;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

}
