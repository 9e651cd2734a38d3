package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Leaf node under an AlbumDateNode: one upload with its photos in path.
 */
public class AlbumNode extends BaseNode {
    private String title;
    private ArrayList<SelectPhotoInfo> path;

    public String getTitle() {
        return title;
    }

    public ArrayList<SelectPhotoInfo> getPath() {
        return path;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
