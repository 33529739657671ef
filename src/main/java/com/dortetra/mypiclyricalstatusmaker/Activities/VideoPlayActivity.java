/*
 * Shows a VideoView with playback controls as the whole content of the screen and plays the path
 * from the "videourl" extra as soon as the screen is created.
 */
package com.dortetra.mypiclyricalstatusmaker.Activities;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import o.e;

/**
 * Plays the file in the extra "videourl".
 */
public class VideoPlayActivity extends e {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videourl"));
        // Called before the video is prepared; VideoView begins playing once preparation
        // completes.
        videoView.start();
    }
}
