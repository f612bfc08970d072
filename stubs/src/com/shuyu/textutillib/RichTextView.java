/* Stand-in for RichTextView / textutillib (com.shuyu.textutillib), not served by the registry: only the members this app calls. */
package com.shuyu.textutillib;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Shows rich text: links are made clickable, and numbers too when asked for. */
public class RichTextView extends AppCompatTextView {

    private boolean needNumberShow;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedNumberShow(boolean needNumberShow) {
        this.needNumberShow = needNumberShow;
    }

    public void setRichText(String text) {
        setText(text);
        if (text != null) {
            Linkify.addLinks(this, needNumberShow ? Linkify.WEB_URLS | Linkify.PHONE_NUMBERS : Linkify.WEB_URLS);
        }
    }
}
