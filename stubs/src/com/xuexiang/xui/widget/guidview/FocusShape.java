/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.guidview;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
