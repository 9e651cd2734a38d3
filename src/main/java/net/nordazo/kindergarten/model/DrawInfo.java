/*
 * A total, kept as a string, plus the BalanceInfo entries in list, which may be null.
 */
package net.nordazo.kindergarten.model;

import java.util.ArrayList;

public class DrawInfo {
    private String total;
    private ArrayList<BalanceInfo> list;

    public String getTotal() {
        return total;
    }

    public ArrayList<BalanceInfo> getList() {
        return list;
    }
}
