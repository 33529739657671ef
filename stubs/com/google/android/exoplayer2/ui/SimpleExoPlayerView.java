package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import g5.f1_2;

/** Stand-in for ExoPlayer's player view: an empty frame that keeps its player. */
public class SimpleExoPlayerView extends FrameLayout {
    public f1_2 player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(f1_2 player) {
        // Only keeps the player; ExoPlayer's view also displays its video.
        this.player = player;
    }

    /** Hides the controller; this stand-in has none. */
    public void B() {
    }
}
