/*
 * Read-only record of a user name, a user type held as text, and a path.
 */
package net.nordazo.kindergarten.model;

public class TableInfo {
    private String userName;
    private String userType;
    private String path;

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getPath() {
        return path;
    }
}
