/*
 * Builds a dark horizontal bar of three white text views (the play button, the file name and the
 * position) and keeps it hidden until setMediaAttrs gets a non-null map. setMediaAttrs fills the
 * name, shows the button only when this user is the teacher, and shows the bar.
 * onUpdateAttributeStream records the playing flag and refreshes the button label and the time. A
 * click on the button asks the room manager for the opposite of that recorded flag, so the button
 * depends on stream updates having arrived.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.utils.TKUserUtil;

import java.util.Locale;
import java.util.Map;

/**
 * The bar of an audio file shared into the room: its name, the position, and for the teacher a
 * play / pause button. It is hidden while no audio is shared.
 */
public class Mp3ControlView extends LinearLayout {

    public TextView tvName;
    public TextView tvTime;
    public TextView tvPlay;
    /**
     * The last playing state from onUpdateAttributeStream. It is false until the first update, so
     * the first click requests playMedia(true).
     */
    private boolean isPlay;

    public Mp3ControlView(Context context) {
        this(context, null);
    }

    public Mp3ControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mp3ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        tvPlay = text(context);
        tvName = text(context);
        tvTime = text(context);
        addView(tvPlay);
        addView(tvName);
        addView(tvTime);
        // Sends the opposite of the last known state. The label changes only when the next stream
        // update arrives, not on the click itself.
        tvPlay.setOnClickListener(v -> TKRoomManager.getInstance().playMedia(!isPlay));
        setVisibility(GONE);
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        // Converts 6 dp to pixels, truncated by the cast; for example 6 * density 2.0 gives 12 px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        return view;
    }

    /** null: the audio share ended. */
    public void setMediaAttrs(Map<String, Object> attrs) {
        if (attrs == null) {
            setVisibility(GONE);
            return;
        }
        Object name = attrs.get("filename");
        // A missing filename shows an empty name rather than the text "null".
        tvName.setText(name == null ? "" : String.valueOf(name));
        tvPlay.setVisibility(TKUserUtil.mySelf_isTeacher() ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void onUpdateAttributeStream(String peerId, long pos, boolean isPlay, Map<String, Object> attributes) {
        this.isPlay = isPlay;
        tvPlay.setText(isPlay ? "||" : ">");
        // pos is in milliseconds. For example 125400 ms gives 125 s and shows "02:05". Minutes are
        // not wrapped at 60, so 3700 s shows "61:40".
        long seconds = pos / 1000;
        tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
