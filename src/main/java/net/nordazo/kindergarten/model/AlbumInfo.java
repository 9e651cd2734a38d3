package net.nordazo.kindergarten.model;

/**
 * An album row: albId goes to AlbumDetailActivity as "id".
 */
public class AlbumInfo {
    private String albId;
    private String name;
    private String path;

    public String getAlbId() {
        return albId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
