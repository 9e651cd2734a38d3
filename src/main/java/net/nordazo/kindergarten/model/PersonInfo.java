/*
 * Profile fields of the signed-in user, from role and class to student and school details; all are
 * read-only except money, which setMoney replaces.
 */
package net.nordazo.kindergarten.model;

/**
 * The logged-in user's profile (getUserInfo.do), kept in SaveData.info.
 */
public class PersonInfo {
    private int roleId;
    private int userId;
    private String name;
    private String face;
    /**
     * The balance is kept as text, so it must be parsed before any arithmetic and is shown exactly
     * as received.
     */
    private String money;
    private boolean hasTradePwd;
    private int rzStatus;
    private int classId;
    private String className;
    private int stuId;
    private String stuName;
    private String schoolName;
    private String stuNo;
    private String gx;
    private String teacherNo;

    public int getRoleId() {
        return roleId;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getMoney() {
        return money;
    }

    /**
     * The only mutator in the class, so a balance change can be written into the shared profile
     * object in place.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isHasTradePwd() {
        return hasTradePwd;
    }

    public int getRzStatus() {
        return rzStatus;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStuNo() {
        return stuNo;
    }

    public String getGx() {
        return gx;
    }

    public String getTeacherNo() {
        return teacherNo;
    }
}
