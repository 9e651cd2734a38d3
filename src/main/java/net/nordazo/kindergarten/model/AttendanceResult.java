package net.nordazo.kindergarten.model;

/**
 * One check of a student's attendance day; selected is the row's expand state on screen, not
 * server data.
 */
public class AttendanceResult {
    private String type;
    private int status;
    private String kqTime;
    private String picPath;
    private boolean selected;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getKqTime() {
        return kqTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
