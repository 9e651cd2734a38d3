package net.nordazo.kindergarten.model;

/**
 * A photo in an album; selected is screen state, not server data.
 */
public class SelectPhotoInfo {
    private String pic;
    private String picId;
    private boolean selected;

    public String getPic() {
        return pic;
    }

    public String getPicId() {
        return picId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
