/*
 * Holds a server reply made of a status code, a message and a list of Datum items, which Gson
 * fills from the "status", "message" and "data" JSON keys. It implements Parcelable so it can be
 * passed between Android components. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them.
 */
package com.seltavio.Boss.tasks.ModelsBeansss;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskResponse implements Parcelable {

@SerializedName("status")
@Expose
private Integer status;
@SerializedName("message")
@Expose
private String message;
@SerializedName("data")
@Expose
private List<Datum> data = null;
public final static Parcelable.Creator<TaskResponse> CREATOR = new Creator<TaskResponse>() {


@SuppressWarnings({ "unchecked" })
public TaskResponse createFromParcel(Parcel in) {
return new TaskResponse(in);
}

public TaskResponse[] newArray(int size) {
return (new TaskResponse[size]);
}

}
;

protected TaskResponse(Parcel in) {
this.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
this.message = ((String) in.readValue((String.class.getClassLoader())));
// The list is created before readList fills it, so an unparceled object always holds a list, and
// that list is empty when a null list was written.
this.data = new ArrayList<>();
in.readList(this.data, (com.seltavio.Boss.tasks.ModelsBeansss.Datum.class.getClassLoader()));
}

public TaskResponse() {
}

public Integer getStatus() {
return status;
}

public void setStatus(Integer status) {
this.status = status;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

public List<Datum> getData() {
return data;
}

public void setData(List<Datum> data) {
this.data = data;
}

/**
 * The order status, message, data must match the reads in the Parcel constructor.
 */
public void writeToParcel(Parcel dest, int flags) {
dest.writeValue(status);
dest.writeValue(message);
dest.writeList(data);
}

public int describeContents() {
return 0;
}

}
