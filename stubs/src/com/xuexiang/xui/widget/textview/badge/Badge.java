/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.textview.badge;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);

    View getTargetView();

    void hide(boolean animate);
}
