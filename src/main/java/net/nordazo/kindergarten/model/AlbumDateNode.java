/*
 * A tree node for the node-based list adapter, holding a time string and its AlbumNode children.
 */
package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AlbumDateNode extends BaseNode {
    private String addTime;
    private ArrayList<AlbumNode> subList;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public ArrayList<AlbumNode> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<AlbumNode> subList) {
        this.subList = subList;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns a fresh copy of subList, so edits to the returned list leave subList unchanged.
        // subList must be set first, because copying null throws NullPointerException.
        return new ArrayList<>(getSubList());
    }
}
