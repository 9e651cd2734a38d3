/*
 * One comment with its author's id, name and face, a student name, the time, the text, and a list
 * of picture paths in pic that stays null if never filled.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class CommentInfo {
    private int feedId;
    private int userId;
    private String userName;
    private String stuName;
    private String dateTime;
    private String info;
    private String face;
    /**
     * pic may be null, so check it before sizing a picture grid.
     */
    private ArrayList<String> pic;

    public int getFeedId() {
        return feedId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getStuName() {
        return stuName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getInfo() {
        return info;
    }

    public String getFace() {
        return face;
    }

    public ArrayList<String> getPic() {
        return pic;
    }
}
