/*
 * Holds one attendance row as four text values: a date, a punch-in time, a punch-out time and a
 * punch status. Each is a plain String with a getter and setter, and none is checked or parsed.
 */
package com.seltavio.Boss.bean;

public class AttendanceText {
    private String date;
    private String paunchIn;
    private String paunchout;
    private String paunchstatus;
    /**
     * This is the only constructor, so every instance starts with all four values in this argument
     * order, and nulls are stored as given.
     */
    public AttendanceText(String date,String paunchIn,String paunchout,String paunchstatus){
        this.date=date;
        this.paunchIn=paunchIn;
        this.paunchout=paunchout;
        this.paunchstatus=paunchstatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaunchIn() {
        return paunchIn;
    }

    public void setPaunchIn(String paunchIn) {
        this.paunchIn = paunchIn;
    }

    public String getPaunchout() {
        return paunchout;
    }

    public void setPaunchout(String paunchout) {
        this.paunchout = paunchout;
    }

    public String getPaunchstatus() {
        return paunchstatus;
    }

    public void setPaunchstatus(String paunchstatus) {
        this.paunchstatus = paunchstatus;
    }
}
