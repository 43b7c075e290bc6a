/*
 * Gson fills date and tasks from the JSON keys in the annotations. As a Parcelable, a Datum can
 * travel in an Intent or Bundle, writing date then tasks and reading them back in that order.
 */
package com.seltavio.Boss.tasks.ModelsBeansss;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One date (yyyy-MM-dd) of a boss's task list and the tasks due that day; the element of
 * TaskResponse's data list.
 */
public class Datum implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("tasks")
    @Expose
    private List<Task> tasks = null;
    /**
     * Android looks up this field by name to rebuild a Datum, or an array of them, from a Parcel.
     */
    public final static Creator<Datum> CREATOR = new Creator<Datum>() {

        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        public Datum[] newArray(int size) {
            return (new Datum[size]);
        }

    };

    protected Datum(Parcel in) {
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        // A fresh list is made here and filled by readList, so the tasks come back as new Task
        // objects.
        this.tasks = new ArrayList<Task>();
        in.readList(this.tasks, (Task.class.getClassLoader()));
    }

    public Datum() {
    }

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

    /**
     * The order must match the Parcel constructor; writeValue keeps a null date as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeList(tasks);
    }

    public int describeContents() {
        return 0;
    }

}
