/*
 * Holds an AttendanceInfo list together with two count fields, ycNum and allNum. Both counts are
 * kept as strings, so callers must parse them before any arithmetic.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class ClassAttendanceInfo {
    private ArrayList<AttendanceInfo> list;
    private String ycNum;
    private String allNum;

    public ArrayList<AttendanceInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AttendanceInfo> list) {
        this.list = list;
    }

    public String getYcNum() {
        return ycNum;
    }

    public void setYcNum(String ycNum) {
        this.ycNum = ycNum;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }
}
