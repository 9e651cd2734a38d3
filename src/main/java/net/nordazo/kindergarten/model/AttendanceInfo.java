/*
 * One student's attendance on a date: the student's id and name, plus the status and the date,
 * both as ready-made text.
 */
package net.nordazo.kindergarten.model;

public class AttendanceInfo {
    private int stuId;
    private String stuName;
    private String statusStr;
    private String dateStr;

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getDateStr() {
        return dateStr;
    }
}
