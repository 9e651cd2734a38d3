/*
 * Fields have getters only, so values come from outside the class; the same shape serves courses
 * and live lessons, and any field left unfilled stays null, or 0 for isBuy.
 */
package net.nordazo.kindergarten.model;

import java.io.Serializable;

/**
 * A course or a live lesson. Serializable so it can travel as the "info" extra.
 */
public class ClassInfo implements Serializable {
    /**
     * wareId is a String id, the same type that PushInfo.getWareId returns to the live endpoints.
     */
    private String wareId;
    private String title;
    private String info;
    /**
     * money and gmNum are strings, so prices and counts need parsing before any math.
     */
    private String money;
    private String gmNum;
    private String courseType;
    private String path;
    private int isBuy;
    private String teacherName;
    private String teacherInfo;
    private String face;
    private String vodPath;
    private String statusStr;

    public String getWareId() {
        return wareId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getMoney() {
        return money;
    }

    public String getGmNum() {
        return gmNum;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getPath() {
        return path;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getFace() {
        return face;
    }

    public String getVodPath() {
        return vodPath;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
