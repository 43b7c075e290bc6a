package com.seltavio.Boss.bean;

/**
 * One comment of a task's thread, as the comment lists show it: the text, the date already
 * formatted for display, the name of the side that wrote it and its comment_type ("b" boss,
 * "t" team member).
 */
public class Comment_task_model {
    private String comment_id;
    private String emp_id;
    private String task_id;
    private String comment;
    private String date;
    private String name;
    private String comment_type;

    public Comment_task_model(String comment_id, String emp_id, String task_id, String comment, String date,
                              String name, String comment_type) {
        this.comment_id = comment_id;
        this.emp_id = emp_id;
        this.task_id = task_id;
        this.comment = comment;
        this.date = date;
        this.name = name;
        this.comment_type = comment_type;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getComment_type() {
        return comment_type;
    }
}
