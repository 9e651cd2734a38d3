/*
 * Read-only holder of six strings: app id, partner id, prepay id, nonce, time stamp and sign, all
 * kept as text with no setters.
 */
package net.nordazo.kindergarten.model;

public class WeixinInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
