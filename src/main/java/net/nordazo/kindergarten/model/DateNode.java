/*
 * A parent node for the node-based list adapter, pairing a date string with its StudentNode rows.
 */
package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DateNode extends BaseNode {
    private String dateStr;
    private ArrayList<StudentNode> list;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public ArrayList<StudentNode> getList() {
        return list;
    }

    public void setList(ArrayList<StudentNode> list) {
        this.list = list;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Each call copies list into a new BaseNode list. A null list makes the copy throw
        // NullPointerException.
        return new ArrayList<>(getList());
    }
}
