/*
 * One type entry with a numeric id, a name and an image path, read through getters only.
 */
package net.nordazo.kindergarten.model;

public class ClassIconInfo {
    private int typeId;
    private String typeName;
    private String path;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPath() {
        return path;
    }
}
