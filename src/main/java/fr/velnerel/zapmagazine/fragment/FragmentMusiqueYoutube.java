/*
 * Plays one Event as a music track, showing its cover, name, description and comment and starting
 * a YouTube player held in the child fragment R.id.youtube_fragment. The player exists only after
 * onInitializationSuccess stores it in mPlayer, and on a fresh load it first loads and plays the
 * event's video. Until then, and after a failed initialization, taps on the cover or square area
 * do nothing. Once the player is set, each tap reveals the player frame in place of the cover and
 * toggles pause and play, flashing the matching icon.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.AnimationUtil;

public class FragmentMusiqueYoutube extends AbstractFragment implements YouTubePlayer.OnInitializedListener {

    @BindView(R.id.fragment_musique_imageview_theme)
    ImageView mImageviewPlayerControl;

    @BindView(R.id.fragment_musique_imageview_cover)
    ImageView mImageviewCover;

    @BindView(R.id.fragment_musique_layout_player)
    FrameLayout mLayoutPlayer;

    @BindView(R.id.fragment_musique_textview_nom)
    TextView mTextviewNom;
    @BindView(R.id.fragment_musique_textview_interprete)
    TextView mTextviewInterprete;
    @BindView(R.id.fragment_musiqueyoutube_textview_commentaire)
    TextView mTextViewCommentaire;

    /**
     * Read from the arguments in onViewCreated. It is null when newInstance got no event; then the
     * views stay as laid out and no player is started.
     */
    private Event mEvent;
    private YouTubePlayerSupportFragmentX mYoutubeFragment;
    /**
     * Null until the YouTube player reports success; onClick checks it before every use.
     */
    private YouTubePlayer mPlayer;
    /**
     * Set only after a fresh, non-restored initialization. It stops a later onViewCreated on this
     * same instance from calling initialize again.
     */
    private boolean isInit = false;

    public static FragmentMusiqueYoutube newInstance(Event event) {
        FragmentMusiqueYoutube fragmentMusiqueYoutube = new FragmentMusiqueYoutube();
        if (event != null) {
            Bundle args = new Bundle();
            // The event travels as a Parcelable under arg_event, the key onViewCreated reads back.
            args.putParcelable("arg_event", event);
            fragmentMusiqueYoutube.setArguments(args);
        }
        return fragmentMusiqueYoutube;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_musique_youtube;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance sets no arguments for a null event.
        mEvent = getArguments() != null ? getArguments().getParcelable("arg_event") : null;

        if (mEvent != null) {
            // Both sides of the requested image use the same pixel size, so the cover is square. A
            // dimension of 100dp on a density-2 screen gives 200 x 200.
            int sizeCover = getResources().getDimensionPixelSize(R.dimen.size_image_musique);
            String urlImage = mEvent.getUrlMedia(sizeCover, sizeCover);
            // An empty URL skips Glide, leaving the ImageView as the layout defines it.
            if (!TextUtils.isEmpty(urlImage)) {
                Glide.with(requireActivity())
                        .load(urlImage)
                        .error(R.drawable.placeholder_resgen)
                        .placeholder(R.drawable.placeholder_resgen)
                        .into(mImageviewCover);
            }

            mTextviewNom.setText(mEvent.getName());
            // The performer field is filled with the event's description.
            mTextviewInterprete.setText(mEvent.getDescription());

            mYoutubeFragment = (YouTubePlayerSupportFragmentX) getChildFragmentManager()
                    .findFragmentById(R.id.youtube_fragment);
            // Reached only with a non-null event, so onInitializationSuccess can read mEvent's
            // YouTube id.
            if (mYoutubeFragment != null && !isInit) {
                mYoutubeFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
            }

            mTextViewCommentaire.setText(mEvent.getCommentaire());
        }

    }


    /**
     * Failure leaves mPlayer null, so later taps stop at onClick's null check.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    protected void refreshDatas() {

    }

    /**
     * wasRestored is true when the player was restored. In that case the video is not loaded again
     * and only fullscreen is turned off.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        mPlayer = youTubePlayer;
        if (!wasRestored) {
            youTubePlayer.loadVideo(mEvent.getYoutubeId());
            mPlayer.play();
            mPlayer.setShowFullscreenButton(false);
            mPlayer.setFullscreenControlFlags(1);
            isInit = true;
        } else {
            youTubePlayer.setFullscreen(false);
        }
    }

    @Override
    @OnClick({R.id.layout_square, R.id.fragment_musique_imageview_cover})
    public void onClick(View view) {
        if (mPlayer != null) {
            // A tap with a ready player swaps the cover for the player frame. INVISIBLE keeps the
            // cover's space in the layout, unlike GONE.
            mLayoutPlayer.setVisibility(View.VISIBLE);
            mImageviewCover.setVisibility(View.INVISIBLE);
            // The flashed icon shows the action the next tap will take: pausing flashes the play
            // icon, and resuming flashes the pause icon.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                AnimationUtil.startFadeInOut(mContext, mImageviewPlayerControl, R.drawable.picto_play_resgen);
            } else {
                mPlayer.play();
                AnimationUtil.startFadeInOut(mContext, mImageviewPlayerControl, R.drawable.picto_pause_resgen);
            }
        }
    }
}
