package net.nordazo.kindergarten.model;

/**
 * A system message; type 1 leave, 2 attendance, 3 homework, 4 task, and dataId names that record.
 */
public class NewsInfo {
    private String messageId;
    private int type;
    private String dataId;
    private String title;
    private String message;
    private String addTime;

    public String getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getDataId() {
        return dataId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAddTime() {
        return addTime;
    }
}
