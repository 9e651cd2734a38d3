/*
 * Fields have getters only and no setters, so values come from outside the class, such as Gson
 * filling them by field name.
 */
package net.nordazo.kindergarten.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A school-resource post or a comment on one. Serializable so it can travel as the "info" extra.
 */
public class BBSInfo implements Serializable {
    private int resId;
    private int feedId;
    private int addUserId;
    private String addUser;
    private String userType;
    private String addTime;
    private String info;
    /**
     * plNum is a String, not a number, so any counting or comparing must parse it first.
     */
    private String plNum;
    private String face;
    /**
     * path is never initialised here, so it stays null unless filled and must be checked before
     * use.
     */
    private ArrayList<String> path;
    private int status;
    private String applyMark;

    public int getResId() {
        return resId;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getAddUser() {
        return addUser;
    }

    public String getUserType() {
        return userType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getInfo() {
        return info;
    }

    public String getPlNum() {
        return plNum;
    }

    public String getFace() {
        return face;
    }

    public ArrayList<String> getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public String getApplyMark() {
        return applyMark;
    }
}
