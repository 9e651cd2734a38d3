package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chat message. itemType is 1 for the reader's own message and 2 for anyone else's; the server
 * sets it for the user who asks.
 */
public class ChatInfo implements MultiItemEntity {
    private int chatId;
    private String userName;
    private String message;
    private String dateTime;
    private String face;
    private int itemType;

    public int getChatId() {
        return chatId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFace() {
        return face;
    }

    public int getItemType() {
        return itemType;
    }
}
