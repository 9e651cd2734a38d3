/*
 * Holds one entry with a user id, the jzName and jzPhone strings, a face string and a student
 * name. It has plain getters and setters with no checks.
 */
package net.nordazo.kindergarten.model;

public class TaskRemind {
    private String jzName;
    private String jzPhone;
    /**
     * userId is a primitive int, so when it is never set it reads as 0 rather than null.
     */
    private int userId;
    private String face;
    private String stuName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJzName() {
        return jzName;
    }

    public void setJzName(String jzName) {
        this.jzName = jzName;
    }

    public String getJzPhone() {
        return jzPhone;
    }

    public void setJzPhone(String jzPhone) {
        this.jzPhone = jzPhone;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}
