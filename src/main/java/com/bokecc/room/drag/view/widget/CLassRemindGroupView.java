/*
 * Stacks dismissible class-time reminders in a scrolling vertical list, with the newest on top.
 * addRemind adds one-off reminders chosen by a type string, each closed by its own button, while
 * showCountDown, updateCountDown and removeCountDown manage a single countdown reminder held in
 * remindView and contentView. Each reminder highlights its time or seconds value in colour inside
 * localized text.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class CLassRemindGroupView extends ScrollView {

    /**
     * The scroll view's only child, created in a runnable posted by the constructor; addRemind and
     * showCountDown add to it, so that runnable must have run before they are called.
     */
    public LinearLayout container;
    /**
     * The single countdown reminder and its text view; both are null while no countdown is shown.
     */
    public View remindView;
    public TextView contentView;
    public CloseListener closeListener;

    public CLassRemindGroupView(Context context) {
        this(context, null);
    }

    public CLassRemindGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLassRemindGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Posted, so container is built on the view's message queue after construction rather than
        // during it.
        post(new Runnable() {
            @Override public void run() {
                container = new LinearLayout(getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.setOrientation(LinearLayout.VERTICAL);
                addView(container);
            }
        });
    }

    /**
     * A null or empty type is ignored; any other type not listed still adds a reminder, with a
     * blank title and no content.
     */
    public void addRemind(String type, String contentTime) {
        if (TextUtils.isEmpty(type)) return;
        String titleText;
        SpannableString contentText = null;
        // Inflating against this view without attaching gives the reminder its layout params; it
        // is then added to container instead.
        View remind = LayoutInflater.from(getContext()).inflate(R.layout.cc_view_remind, this, false);
        TextView title = remind.findViewById(R.id.tv_remind_title);
        TextView content = remind.findViewById(R.id.tv_remind_content);
        switch (type) {
            case "delay_end_time":
                titleText = Tools.getString(R.string.cc_remind_delay_title);
                contentText = highlight(Tools.getString(R.string.cc_remind_delay_content_front), " " + contentTime + " ", Tools.getString(R.string.cc_remind_delay_content_after));
                break;
            case "delay_closing_soon":
                titleText = Tools.getString(R.string.cc_remind_delay_title);
                contentText = highlight(Tools.getString(R.string.cc_remind_delay_end_content_front), " " + contentTime + " ", Tools.getString(R.string.cc_remind_delay_end_content_after));
                break;
            case "force_closing_soon":
                titleText = Tools.getString(R.string.cc_remind_stop_class_title);
                contentText = highlight(Tools.getString(R.string.cc_remind_stop_class_content_front), " " + contentTime + " ", Tools.getString(R.string.cc_remind_stop_class_content_after));
                break;
            default:
                titleText = "";
                contentText = null;
                break;
        }
        title.setText(titleText);
        content.setText(contentText);
        // The listener captures this particular reminder, so each close button removes only its
        // own entry.
        remind.findViewById(R.id.iv_remind_close).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                container.removeView(remind);
            }
        });
        container.addView(remind, 0);
    }

    /**
     * Joins the three parts and colours only the middle one; for example, prefix "Ends in",
     * highlight " 5 " and suffix "min" put the span over characters 7 to 10.
     */
    public final SpannableString highlight(String prefix, String highlight, String saffix) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(
                "#F55757"));
        String text = prefix + highlight + saffix;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(foregroundColorSpan, prefix.length(),
                prefix.length() + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public void updateCountDown(int second) {
        if (remindView == null || contentView == null) return;
        SpannableString spannableString =
                highlight(Tools.getString(R.string.cc_remind_count_down_content_front),
                        " " + second + " ", Tools.getString(R.string.cc_remind_count_down_content_after));
        contentView.setText(spannableString);
    }

    public void showCountDown(int second) {
        // Only one countdown exists at a time; a second call while it is shown leaves the existing
        // reminder and its seconds unchanged.
        if (remindView != null) return;
        remindView = LayoutInflater.from(getContext()).inflate(R.layout.cc_view_remind, this, false);
        TextView title = remindView.findViewById(R.id.tv_remind_title);
        contentView = remindView.findViewById(R.id.tv_remind_content);
        title.setText(Tools.getString(R.string.cc_remind_count_down_title));
        updateCountDown(second);
        remindView.findViewById(R.id.iv_remind_close).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Clicking close removes the countdown and then notifies closeListener; calling
                // removeCountDown directly does not notify it.
                removeCountDown();
                if (closeListener != null) closeListener.close();
            }
        });
        container.addView(remindView, 0);
    }

    public void removeCountDown() {
        if (remindView == null) return;
        container.removeView(remindView);
        // Clearing both references lets a later showCountDown build a fresh countdown, and until
        // then updateCountDown does nothing.
        remindView = null;
        contentView = null;
    }

    public void setClickCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void close();
    }
}
