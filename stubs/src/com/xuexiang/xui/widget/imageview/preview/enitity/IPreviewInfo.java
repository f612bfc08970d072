/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.os.Parcelable;

/** An image to preview. */
public interface IPreviewInfo extends Parcelable {
    String getUrl();
}
