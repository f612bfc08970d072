/*
 * Presets an EditText as a one-line plain-text search field whose keyboard action is search; the
 * dialog's editor-action listener answers that action.
 */
package com.torretix.online.widget.serach_select_dlalog;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The one-line search box of the search-select dialog.
 */
public class SearchView extends AppCompatEditText {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style, so the field looks like an ordinary EditText when
        // no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The text typed, trimmed. */
    public String getSearchText() {
        // Returns an empty string when there is no text.
        return getText() == null ? "" : getText().toString().trim();
    }
}
