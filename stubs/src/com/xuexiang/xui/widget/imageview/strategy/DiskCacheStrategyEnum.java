/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview.strategy;

public enum DiskCacheStrategyEnum {
    ALL,
    NONE,
    RESOURCE,
    DATA,
    AUTOMATIC
}
