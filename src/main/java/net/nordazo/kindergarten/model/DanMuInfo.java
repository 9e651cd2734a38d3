package net.nordazo.kindergarten.model;

/**
 * A live bullet comment; addTime is in unix seconds.
 */
public class DanMuInfo {
    private String userName;
    private String message;
    private long addTime;

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public long getAddTime() {
        return addTime;
    }
}
