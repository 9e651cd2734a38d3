/*
 * Holds an int version and a URL string, read and written only through its two getter and setter
 * pairs.
 */
package net.nordazo.kindergarten.model;

public class VersionInfo {
    private int Version;
    private String Url;

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
