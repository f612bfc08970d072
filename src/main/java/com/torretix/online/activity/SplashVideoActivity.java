/*
 * Plays a bundled video with a mute toggle and two buttons that both open SplashVideoFragment with
 * the launching intent's extras. The voice image's tag holds the sound state, "voice" or
 * "voice_no". settingVideoSound flips that tag and applies the volume at once when the MediaPlayer
 * is known, while initVideo's prepared listener applies the tag once playback is ready. onStart
 * calls initVideo, so the source is set and started on each start.
 */
package com.torretix.online.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xui.utils.StatusBarUtils;

public class SplashVideoActivity extends BaseActivity {

    @BindView(R.id.videoview)
    public CustomVideoView videoview;
    @BindView(R.id.voice_image)
    public ImageView voiceImage;

    private MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_video_main;
    }

    private void initViews() {
        initStatusBar();
        initVideo();
    }

    private void initVideo() {
        // The raw resource is addressed through an android.resource URI built from the package
        // name and resource id.
        videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.school1));
        videoview.start();
        // mediaPlayer is set only once the video is prepared. Before that, settingVideoSound only
        // updates the tag, which is applied here.
        videoview.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // getTag() is dereferenced, so the image must carry a tag before the video is
            // prepared; "voice_no" sets both channels to 0, any other tag to 1.
            if (voiceImage.getTag().equals("voice_no")) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }

        });
    }

    /**
     * 设置状态栏透明
     */
    public void initStatusBar() {
        StatusBarUtils.translucent(this);
    }

    @OnClick({R.id.voice_image, R.id.bt_login, R.id.bt_register})
    public void onClick(View view) {
        switch (view.getId()) {
            // Login and register both open SplashVideoFragment with the same extras from the
            // launching intent.
            case R.id.bt_login:
                openPage(SplashVideoFragment.class, getIntent().getExtras());
                break;
            case R.id.bt_register:
                openPage(SplashVideoFragment.class, getIntent().getExtras());
                break;
            case R.id.voice_image:
                settingVideoSound();
                break;
        }
    }

    public void settingVideoSound() {
        // The literal is compared first, so a null tag falls to the else branch and mutes.
        // Example: "voice_no" becomes "voice" with volume 1,1; any other tag becomes "voice_no"
        // with 0,0.
        if ("voice_no".equals(voiceImage.getTag())) {
            voiceImage.setTag("voice");
            voiceImage.setImageResource(R.drawable.voice);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1, 1);
            }
        } else {
            voiceImage.setTag("voice_no");
            voiceImage.setImageResource(R.drawable.voice_no);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back sets the source and calls start again; the
        // prepared listener then reapplies the current mute state.
        initVideo();
    }

}
