// Stand-in for the SmartRefreshLayout library's DefaultRefreshFooterCreator: makes the footer of
// every refresh layout that has none set.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
