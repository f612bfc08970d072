/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by the registry: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while more is loaded, or when there is no more. */
public interface RefreshFooter {
    View getView();

    boolean setNoMoreData(boolean noMoreData);
}
