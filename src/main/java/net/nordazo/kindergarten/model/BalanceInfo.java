/*
 * One balance entry with a title, money amount, type and time, all kept as strings, so the amount
 * must be parsed before any arithmetic.
 */
package net.nordazo.kindergarten.model;

public class BalanceInfo {
    private String title;
    private String money;
    private String type;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getAddTime() {
        return addTime;
    }
}
