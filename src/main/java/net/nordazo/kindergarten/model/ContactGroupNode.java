package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Tree node with the group title type whose children are the ContactNode entries in list.
 */
public class ContactGroupNode extends BaseNode {
    private String type;
    private ArrayList<ContactNode> list;

    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // list must be set first, since copying a null list throws.
        return new ArrayList<>(list);
    }
}
