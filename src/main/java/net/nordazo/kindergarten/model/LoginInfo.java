/*
 * Read-only holder of a user's name, numeric id and role id; nothing here sets them.
 */
package net.nordazo.kindergarten.model;

public class LoginInfo {
    private String uname;
    private int userId;
    private int roleId;

    public String getUname() {
        return uname;
    }

    public int getUserId() {
        return userId;
    }

    public int getRoleId() {
        return roleId;
    }
}
