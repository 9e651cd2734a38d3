/*
 * Read-only record of one task entry: several ids, title and text, author name, type and face, a
 * time string, a list of picture strings, three int counters and a status, with no setters.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class TaskInfo {
    private int taskId;
    private int feedId;
    private int userId;
    private String title;
    private String info;
    private String userName;
    private String userType;
    private String dateTime;
    private String face;
    /**
     * getPic hands out this same list, so changes a caller makes show up here; it stays null if
     * the data never set it.
     */
    private ArrayList<String> pic;
    private int plNum;
    private int ydNum;
    private int totalNum;
    private int status;

    public int getTaskId() {
        return taskId;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFace() {
        return face;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public int getPlNum() {
        return plNum;
    }

    public int getYdNum() {
        return ydNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getStatus() {
        return status;
    }
}
