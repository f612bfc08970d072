/*
 * Builds a black, centred screen in code showing the share bean's title, or "Playback", and a
 * "Back to the class" text that closes the screen. The result is set inside finish, so each close
 * that goes through finish reports RESULT_OK.
 */
package com.zalnotra.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.entity.CheckRoomBean;
import com.zalnotra.viewutils.EyeProtectionUtil;

/**
 * The playbacks of the large class, opened from its title bar while the user only watches. It
 * answers the room with RESULT_OK when closed.
 */
public class LivePlayBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra may be absent; a null bean and a null title both fall back to the "Playback"
        // label.
        CheckRoomBean.ShareBean shareBean = (CheckRoomBean.ShareBean) intent.getSerializableExtra("shareBean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText(shareBean != null && shareBean.getShare_title() != null ? shareBean.getShare_title() : "Playback");
        root.addView(title);
        TextView back = new TextView(this);
        back.setTextColor(Color.WHITE);
        back.setText("Back to the class");
        back.setOnClickListener(v -> finish());
        root.addView(back);
        setContentView(root);
        // With the "isEye" extra true, the eye-protection window is opened over this screen as
        // well.
        if (intent.getBooleanExtra("isEye", false)) {
            EyeProtectionUtil.openSuspensionWindow(this, true);
        }
    }

    @Override
    public void finish() {
        // The result is set here rather than in the click listener, so any path that calls finish
        // reports RESULT_OK, and it is set before super.finish runs.
        setResult(RESULT_OK);
        super.finish();
    }
}
