// Stand-in for the BRVAH 3.x adapter helper's BaseNode: a tree node; null children mean a leaf.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    public abstract List<BaseNode> getChildNode();
}
