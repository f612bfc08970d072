/*
 * Plays one video in a VideoView that fills the activity and has the standard media controller,
 * and closes the activity when playback reaches the end. Playback is paused in onPause and stopped
 * in onDestroy before the superclass runs.
 */
package com.zalnotra.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays one video full screen; its address comes in the "url" extra. */
public class VideoViewPlayActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(mp -> finish());
        setContentView(videoView);
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded or started, and the screen stays blank until the
        // user leaves it.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // onResume is not overridden, so after a pause playback continues only when the user
            // presses play in the controller.
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
