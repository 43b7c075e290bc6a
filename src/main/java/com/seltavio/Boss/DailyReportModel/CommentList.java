/*
 * Gson maps a comment-thread reply onto this one self-referencing class. The outer object fills
 * status, message and data, and each element of data is another CommentList whose comment,
 * commentDate and commentType are filled. Fields with no matching key keep their initial value,
 * null here. Callers read getData() and then each element's comment fields.
 */
package com.seltavio.Boss.DailyReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A comment thread reply and its comments in one class: the envelope {status, message, data}
 * and each comment (comment_type "b" boss, "t" team; comment_date "yyyy-MM-dd H:mm:ss").
 */
public class CommentList {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "data" key, so callers must check before iterating. Its
     * elements are parsed with this same class.
     */
    @SerializedName("data")
    @Expose
    private List<CommentList> data = null;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * No parsing is done here; the date is the string exactly as received.
     */
    @SerializedName("comment_date")
    @Expose
    private String commentDate;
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

    public List<CommentList> getData() {
        return data;
    }

    public void setData(List<CommentList> data) {
        this.data = data;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

}
