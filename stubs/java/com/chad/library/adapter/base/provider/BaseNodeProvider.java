// Stand-in for the BRVAH 3.x adapter helper's BaseNodeProvider: an item provider for BaseNode rows
// of a BaseNodeAdapter.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;

public abstract class BaseNodeProvider extends BaseItemProvider<BaseNode> {
}
