/*
 * Holds every field any picker list may need; the unused ones keep their defaults, null for
 * strings and 0 for ids.
 */
package net.nordazo.kindergarten.model;

/**
 * Id/name pair for the pickers; each list endpoint fills only its own fields.
 */
public class ListValue {
    private String name;
    private String value;
    /**
     * Since 0 is also the default, an id read as 0 can't be told apart from an id the endpoint
     * didn't send.
     */
    private int schoolId;
    private int classId;
    private String className;
    private int stuId;
    private String stuName;
    private int qunId;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getSchoolId() {
        return schoolId;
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

    public int getQunId() {
        return qunId;
    }
}
