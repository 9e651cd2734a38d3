/*
 * One leave request: its dates, day count, type, note and pictures, who asked for it and for which
 * student, and the reply in applyName, applyFace, applyTime and applyMark. Fields have getters
 * only. status is the one numeric state, and every other value, even leaveDays and leaveId, is a
 * string.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class LeaveInfo {
    private String leaveId;
    private String startTime;
    private String endTime;
    private String leaveDays;
    private String leaveType;
    private String mark;
    /**
     * pic stays null unless filled, so check it before building a picture grid.
     */
    private ArrayList<String> pic;
    private String userName;
    private String userFace;
    private String stuName;
    private String applyName;
    private String applyFace;
    private String addTime;
    /**
     * status is an int, so a missing value reads as 0.
     */
    private int status;
    private String applyTime;
    private String applyMark;

    public String getLeaveId() {
        return leaveId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getMark() {
        return mark;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getStuName() {
        return stuName;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyFace() {
        return applyFace;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getStatus() {
        return status;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyMark() {
        return applyMark;
    }
}
