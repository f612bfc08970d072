/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** @return true to keep the picker open */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
