/*
 * An AppCompatEditText subclass that adds no behaviour of its own. Its three constructors pass
 * straight to the parent, so the view can be made in code or inflated from XML, with or without a
 * style attribute.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The search field over the list of forms. */
public class SearchFormDataEditText extends AppCompatEditText {

    public SearchFormDataEditText(Context context) {
        super(context);
    }

    public SearchFormDataEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFormDataEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
