/*
 * Pairs the today and week TableInfo lists. TimeTableFragment calls size() on both, so a parsed
 * response must supply each list, even if empty.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class TimeTableInfo {
    private ArrayList<TableInfo> today;
    private ArrayList<TableInfo> week;

    public ArrayList<TableInfo> getWeek() {
        return week;
    }

    public void setWeek(ArrayList<TableInfo> week) {
        this.week = week;
    }

    public ArrayList<TableInfo> getToday() {
        return today;
    }

    public void setToday(ArrayList<TableInfo> today) {
        this.today = today;
    }
}
