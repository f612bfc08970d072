/*
 * Hook that ShimmerAdapter calls on every bind: the item root first, then its shimmer layout.
 */
package com.cooltechworks.views.shimmer;

import android.view.View;

public interface BindViewHolderPlugin {

    /**
     * 配置手动实现的部分
     *
     * @param itemView 列表项的根视图
     */
    void onBindItemView(View itemView);

    void onBindShimmerLayout(View shimmerLayout);
}
