/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
 * which no registry serves and whose player needs the YouTube app: a plain player that shows the
 * loaded video id in a TextView and keeps its play/pause state.
 */
package com.google.android.youtube.player;

import android.widget.TextView;

public class YouTubePlayer {

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private final TextView mScreen;
    private String mVideoId;
    private boolean mPlaying;

    YouTubePlayer(TextView screen) {
        mScreen = screen;
    }

    /**
     * Loads the video and starts it, as the real player does.
     */
    public void loadVideo(String videoId) {
        mVideoId = videoId;
        mPlaying = true;
        show();
    }

    /**
     * Does nothing until a video is loaded.
     */
    public void play() {
        if (mVideoId != null) {
            mPlaying = true;
            show();
        }
    }

    public void pause() {
        if (mVideoId != null) {
            mPlaying = false;
            show();
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    // The stand-in has no fullscreen mode and no controls of its own: these change nothing.
    public void setFullscreen(boolean fullscreen) {
    }

    public void setShowFullscreenButton(boolean show) {
    }

    public void setFullscreenControlFlags(int flags) {
    }

    private void show() {
        mScreen.setText((mPlaying ? "Playing " : "Paused ") + mVideoId);
    }
}
