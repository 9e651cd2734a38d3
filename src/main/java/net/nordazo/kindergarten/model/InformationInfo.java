/*
 * One information article, with a numeric id, title, body content, date as text and an image path,
 * read through getters only, with no setters, so values come from outside.
 */
package net.nordazo.kindergarten.model;

public class InformationInfo {
    private int infoId;
    private String title;
    private String content;
    private String dateStr;
    private String path;

    public int getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getPath() {
        return path;
    }
}
