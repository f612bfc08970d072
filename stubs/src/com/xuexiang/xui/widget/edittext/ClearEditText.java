/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** An edit text (the library adds a clear icon). */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
