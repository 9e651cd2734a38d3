/*
 * A node for one student row, holding a date, a numeric student id, a status string and a name.
 * DateNode keeps these in its list and returns them as its children.
 */
package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class StudentNode extends BaseNode {
    private String date;
    private int stuId;
    private String statusStr;
    private String stuName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null tells the node adapter this node has no children, so it is shown as a
        // leaf and never expands.
        return null;
    }
}
