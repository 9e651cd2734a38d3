/*
 * Plain holder of one timetable record: an id, a week value and one string per day field, readable
 * only through getters since the class has no setters.
 */
package net.nordazo.kindergarten.model;

/**
 * A teacher's timetable images; each day holds an image URL or null.
 */
public class ModifyTable {
    private String dataId;
    /**
     * The week is held as text, so any ordering or date work needs parsing by the caller.
     */
    private String week;
    private String mon;
    private String tue;
    private String wed;
    private String thu;
    private String fri;
    private String sta;
    private String sun;

    public String getDataId() {
        return dataId;
    }

    public String getWeek() {
        return week;
    }

    public String getMon() {
        return mon;
    }

    public String getTue() {
        return tue;
    }

    public String getWed() {
        return wed;
    }

    public String getThu() {
        return thu;
    }

    public String getFri() {
        return fri;
    }

    public String getSta() {
        return sta;
    }

    public String getSun() {
        return sun;
    }
}
