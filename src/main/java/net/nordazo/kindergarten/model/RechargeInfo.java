package net.nordazo.kindergarten.model;

/**
 * A recharge choice: currency is the study coins received, money the price in yuan; selected is
 * screen state.
 */
public class RechargeInfo {
    private String currency;
    private String money;
    private boolean selected;

    public RechargeInfo(String currency, String money) {
        this.currency = currency;
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
