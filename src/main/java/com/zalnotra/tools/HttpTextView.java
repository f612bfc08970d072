/*
 * Turns plain message text into a span-marked copy in which each web address opens the browser,
 * and shows that copy with taps passed through to the spans. Callers build the text with
 * recognUrl, then hand it to setUrlText.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A chat message text whose web addresses can be clicked. */
public class HttpTextView extends AppCompatTextView {

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text with each web address made a link that opens it in the browser. */
    public SpannableStringBuilder recognUrl(String text) {
        // Null text gives an empty builder with no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = URL.matcher(builder);
        while (matcher.find()) {
            final String url = matcher.group().startsWith("www.") ? "http://" + matcher.group() : matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets startActivity work when the view's context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    widget.getContext().startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Shows text with links and makes them clickable. */
    public void setUrlText(SpannableStringBuilder text) {
        setText(text);
        // Without LinkMovementMethod the ClickableSpans get no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
