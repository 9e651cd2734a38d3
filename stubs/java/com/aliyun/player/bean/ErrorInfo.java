// Stand-in for the Aliyun player SDK: what went wrong.
package com.aliyun.player.bean;

public class ErrorInfo {

    private final String msg;
    private final String extra;

    public ErrorInfo(String msg, String extra) {
        this.msg = msg;
        this.extra = extra;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
