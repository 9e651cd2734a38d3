// Stand-in for the SmartRefreshLayout library's OnRefreshLoadMoreListener (both callbacks).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
