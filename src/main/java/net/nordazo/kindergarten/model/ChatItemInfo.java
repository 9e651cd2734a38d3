/*
 * All fields are read-only except wdNum, the one value with a setter, so the count can be changed
 * on the client without a new server reply.
 */
package net.nordazo.kindergarten.model;

/**
 * A conversation row; dataType 1 is a class group, dataId the group or user id.
 */
public class ChatItemInfo {
    private int dataId;
    private int dataType;
    private String name;
    private String message;
    private String dateTime;
    private int wdNum;
    private String face;

    public int getDataId() {
        return dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getWdNum() {
        return wdNum;
    }

    /**
     * The value is not checked, so a negative count is stored as given.
     */
    public void setWdNum(int wdNum) {
        this.wdNum = wdNum;
    }

    public String getFace() {
        return face;
    }
}
