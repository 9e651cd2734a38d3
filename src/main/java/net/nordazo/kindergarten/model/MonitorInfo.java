/*
 * Read-only pair of a driver name and a path string, with no setters.
 */
package net.nordazo.kindergarten.model;

public class MonitorInfo {
    private String driverName;
    private String path;

    public String getDriverName() {
        return driverName;
    }

    public String getPath() {
        return path;
    }
}
