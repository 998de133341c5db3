/*
 * Stand-in for YouTubePlayerSupportFragmentX (the androidx build of the YouTube Android Player
 * API's support fragment, com.google.android.youtube.player), which no registry serves: an androidx
 * Fragment, usable from a <fragment> tag, whose view is the stand-in player's screen (a TextView).
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private TextView mScreen;
    private YouTubePlayer mPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScreen = new TextView(inflater.getContext());
        mScreen.setGravity(Gravity.CENTER);
        mScreen.setBackgroundColor(Color.BLACK);
        mScreen.setTextColor(Color.WHITE);
        return mScreen;
    }

    /**
     * Hands the player to the listener on the main thread once the view exists. wasRestored is
     * true when this fragment already had a player (the video it holds is kept).
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mScreen == null) {
                    return;
                }
                boolean wasRestored = mPlayer != null;
                if (!wasRestored) {
                    mPlayer = new YouTubePlayer(mScreen);
                }
                listener.onInitializationSuccess(YouTubePlayerSupportFragmentX.this, mPlayer, wasRestored);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreen = null;
        mPlayer = null;
    }
}
