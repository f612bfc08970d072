/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage;

import android.content.Context;

import com.xuexiang.xpage.model.PageInfo;

import java.util.List;

/**
 * Supplies the page registry, e.g. {@code context -> AppPageConfig.getInstance().getPages()}.
 */
public interface PageConfiguration {
    List<PageInfo> registerPages(Context context);
}
