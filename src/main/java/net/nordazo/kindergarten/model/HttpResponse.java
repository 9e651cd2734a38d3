package net.nordazo.kindergarten.model;

/**
 * Envelope of every server reply: code 1 means success, count is the total row count of a paged
 * list.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
