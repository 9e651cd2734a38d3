// Stand-in for the SmartRefreshLayout library's RefreshFooter: the view shown below the content
// while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
