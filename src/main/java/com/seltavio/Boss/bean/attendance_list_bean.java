/*
 * Holds one employee attendance record as Strings: ids, date and time, sign-in and sign-out times
 * and places, the boss's comment and status, a view flag and coordinates. It is Serializable and
 * also carries a Gson-mapped list of AttendanceData under the attendance key, plus an optional
 * Attendance_expandible_list detail. Instances come from one of three constructors, each filling a
 * different set of fields; getters and setters then read or replace single fields.
 */
package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.seltavio.Boss.bean.AttendanceBean.AttendanceData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class attendance_list_bean implements Serializable {
    /**
     * These fields are package-private. lat, longs and addess are filled only by the
     * fifteen-argument constructor or by their setters.
     */
    String attendance_id, emp_id, date, time, gps_address,signout_location, boss_comment, emp_name,signout_time,signin_time,boss_atten_status,view_status,lat,longs,addess;

    /**
     * The only field with JSON annotations; it stays null unless Gson fills it from the attendance
     * key or setAttendanceData runs.
     */
    @SerializedName("attendance")
    @Expose
    private List<AttendanceData> attendanceData = null;

    /**
     * No constructor sets this field, so it is null until setAttendance_expandible_list is called.
     */
    Attendance_expandible_list attendance_expandible_list;

    public List<AttendanceData> getAttendanceData() {
        return attendanceData;
    }

    public void setAttendanceData(List<AttendanceData> attendanceData) {
        this.attendanceData = attendanceData;
    }

    public Attendance_expandible_list getAttendance_expandible_list() {
        return attendance_expandible_list;
    }

    public void setAttendance_expandible_list(Attendance_expandible_list attendance_expandible_list) {
        this.attendance_expandible_list = attendance_expandible_list;
    }

    /**
     * In this twelve-argument form, signout_location is the sixth argument and signout_time comes
     * before signin_time. lat, longs and addess stay null.
     */
    public attendance_list_bean(String   attendance_id,String  emp_id,String  date,String  time,String  gps_address,String signout_location, String boss_comment, String emp_name, String boss_atten_status, String signout_time,String signin_time,String view_status){
        this.attendance_id=attendance_id;
        this.emp_id=emp_id;
        this.date=date;
        this.time=time;
        this.gps_address=gps_address;
        this.signout_location=signout_location;
        this.boss_comment=boss_comment;
        this.emp_name=emp_name;
        this.signout_time=signout_time;
        this.signin_time=signin_time;
        this.boss_atten_status=boss_atten_status;
        this.view_status=view_status;
    }


    /**
     * This fifteen-argument form uses a different order: boss_comment is sixth and
     * signout_location twelfth, followed by lat, longs and addess. A call written in the
     * twelve-argument order with three extra values still compiles, since all are Strings, but
     * puts the sign-out location into boss_comment.
     */
    public attendance_list_bean(String   attendance_id,String  emp_id,String  date,String  time,String  gps_address,String  boss_comment,String  emp_name,String  boss_atten_status,String  signout_time,String  signin_time,String  view_status,

            String  signout_location,String  lat,String  longs,String  addess){
        this.attendance_id=attendance_id;
        this.emp_id=emp_id;
        this.date=date;
        this.time=time;
        this.gps_address=gps_address;
        this.boss_comment=boss_comment;
        this.emp_name=emp_name;
        this.boss_atten_status=boss_atten_status;
        this.signout_time=signout_time;
        this.signin_time=signin_time;
        this.view_status=view_status;
        this.signout_location=signout_location;
        this.lat=lat;
        this.longs=longs;
        this.addess=addess;
    }


    /**
     * Leaves every field null. Having a no-argument constructor also lets Gson create the object
     * before it fills the annotated field.
     */
    public attendance_list_bean( ) {
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongs() {
        return longs;
    }

    public void setLongs(String longs) {
        this.longs = longs;
    }

    public String getAddess() {
        return addess;
    }

    public void setAddess(String addess) {
        this.addess = addess;
    }

    public String getSignout_location() {
        return signout_location;
    }

    public void setSignout_location(String signout_location) {
        this.signout_location = signout_location;
    }
    /**
     * view_status is stored as given; nothing here interprets its value.
     */
    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public String getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(String signin_time) {
        this.signin_time = signin_time;
    }

    public String getBoss_atten_status() {
        return boss_atten_status;
    }

    public void setBoss_atten_status(String boss_atten_status) {
        this.boss_atten_status = boss_atten_status;
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * time is kept separate from signin_time and signout_time; both argument-taking constructors
     * set it from its own argument.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGps_address() {
        return gps_address;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }


    public String getBoss_comment() {
        return boss_comment;
    }

    public void setBoss_comment(String boss_comment) {
        this.boss_comment = boss_comment;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }
}
