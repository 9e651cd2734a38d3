package net.nordazo.kindergarten.model;

/**
 * EventBus event carrying the photo picked as an album cover.
 */
public class SelectAlbum {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
