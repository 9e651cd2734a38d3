/*
 * Holds one contact's id, name, face and phone number for the contact tree.
 */
package net.nordazo.kindergarten.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Leaf node under a ContactGroupNode.
 */
public class ContactNode extends BaseNode {
    private int userId;
    private String userName;
    private String face;
    private String tel;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFace() {
        return face;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Returning null marks the node as a leaf, so the node adapter offers nothing to expand under
     * a contact.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
