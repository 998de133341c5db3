/*
 * Shows one voting game loaded from the local database by the uid passed to newInstance. The
 * screen shows either two answer images with their names, or, once the user has voted or the game
 * has ended, the percentage each answer got. onViewCreated fills the title, loads the answer
 * pictures with Glide, and then either turns the two images into vote buttons through ApiHelper or
 * switches straight to the results layout through initLayoutHasVote. The fragment is registered on
 * the default EventBus only between onStart and onStop. An EventPostAnswer received in that window
 * calls setVote on the game, switches to results and opens DialogVoteGame. The texts, clicks and
 * results use only the first question and its first two answers.
 */
package fr.velnerel.zapmagazine.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.dialog.DialogVoteGame;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Game_Table;
import fr.velnerel.zapmagazine.model.Question;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.EventPostAnswer;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;
import fr.velnerel.zapmagazine.view.CircleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentDetailGame extends AbstractFragment {

    @BindView(R.id.fragment_detail_game_imageview_top)
    ImageView mImageviewTop;
    @BindView(R.id.fragment_detail_game_imageview_bottom)
    ImageView mImageviewBottom;
    @BindView(R.id.fragment_detail_game_imageview_picto)
    ImageView mImageviewPicto;
    @BindView(R.id.fragment_detail_game_textview_top)
    TextView mTextviewTop;
    @BindView(R.id.fragment_detail_game_textview_bottom)
    TextView mTextviewBottom;
    @BindView(R.id.fragment_detail_game_progressbar_top)
    ProgressBar mProgressbarTop;
    @BindView(R.id.fragment_detail_game_progressbar_bottom)
    ProgressBar mProgressbarBottom;
    @BindView(R.id.fragment_detail_game_layout_circle_center)
    FrameLayout mLayoutCircleCenter;
    @BindView(R.id.fragment_detail_game_textview_top_percent)
    TextView mTextviewTopPercent;
    @BindView(R.id.fragment_detail_game_textview_bottom_percent)
    TextView mTextviewBottomPercent;
    @BindView(R.id.fragment_detail_game_layout_bottom_choice)
    LinearLayout mLayoutBottomChoice;
    @BindView(R.id.fragment_detail_game_layout_top_choice)
    LinearLayout mLayoutTopChoice;
    @BindView(R.id.fragment_detail_game_circleview)
    CircleView mCircleview;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textview_description)
    TextView mTextViewDescription;

    /**
     * Set once in each onViewCreated and then read by the click listeners, initLayoutHasVote and
     * onEventResponse.
     */
    private Game mGame;

    /**
     * Stores the game uid under "arg_uid", the key onViewCreated reads back to query the Game
     * table.
     */
    public static FragmentDetailGame newInstance(long uid) {
        FragmentDetailGame fr = new FragmentDetailGame();
        Bundle arg = new Bundle();
        arg.putLong("arg_uid", uid);
        fr.setArguments(arg);
        return fr;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean onEventResponse only receives events
        // posted while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_game;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title falls back to an empty string when no TypePoi exists for TypePoi.UID_GAME.
        TypePoi typePoi = TypePoiUtil.getTypePoiByUID(TypePoi.UID_GAME);
        String textTitle = "";
        if (typePoi != null) {
            textTitle = typePoi.name;
        }
        textViewTitle.setText(textTitle);

        // querySingle runs on the calling thread and yields null when no row matches; a missing
        // "arg_uid" reads as 0. Everything below depends on this row, so a null game leaves the
        // views as inflated.
        mGame = new Select().from(Game.class).where(Game_Table.uid.eq(getArguments().getLong("arg_uid"))).querySingle();
        if (mGame != null) {

            if (!mGame.questions.isEmpty()) {

                // Each question whose answers list holds exactly two entries loads its pictures
                // into the same top and bottom image views, with answer 0 on top and answer 1
                // below.
                for (Question question : mGame.questions) {
                    if (question.answers != null && question.answers.size() == 2) {

                        String url1 = question.answers.get(0).getPicture();
                        String url2 = question.answers.get(1).getPicture();

                        // Both listeners return false, so Glide still delivers the result to the
                        // target view. Their only job is to hide the matching progress bar,
                        // whether the load succeeds or fails.
                        Glide.with(requireActivity())
                                .load(url1)
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mProgressbarTop.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        mProgressbarTop.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(mImageviewTop);


                        // The same pattern for the second answer, hiding the bottom progress bar
                        // instead.
                        Glide.with(requireActivity())
                                .load(url2)
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mProgressbarBottom.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        mProgressbarBottom.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(mImageviewBottom);
                    }
                }
            }

            // Results are shown when the user has voted or when the ending timestamp is at or
            // before now; an endingDate equal to the current timestamp already counts as closed.
            // Otherwise the answer names are shown and the images become vote buttons.
            if (mGame.hasVote() || mGame.endingDate <= DateUtils.getTimeStampNow()) {
                initLayoutHasVote();

            } else {
                // The top label becomes "<answer 0 name> OU", so that it reads as an either-or
                // question together with the bottom label.
                mTextviewTop.setText(String.format("%s OU",
                        mGame.questions.get(0).answers.get(0).name
                ));
                mTextviewBottom.setText(mGame.questions.get(0).answers.get(1).name);


                mImageviewTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts a vote for answer 0 of the first question with image position 0.
                        // The bottom listener sends answer 1 with position 1, matching the
                        // on-screen order.
                        ApiHelper.getInstance().postGame(mGame.uid,
                                mGame.questions.get(0).uid,
                                mGame.questions.get(0).answers.get(0).mUid,
                                0);
                    }
                });

                mImageviewBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiHelper.getInstance().postGame(mGame.uid,
                                mGame.questions.get(0).uid,
                                mGame.questions.get(0).answers.get(1).mUid,
                                1);
                    }
                });
            }
            // An empty or null description hides its text view rather than leaving a blank gap.
            String description = mGame.getDescription();
            if (!TextUtils.isEmpty(description)) {
                mTextViewDescription.setText(description);
            } else {
                mTextViewDescription.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void refreshDatas() {

    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration done after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Switches to the results layout. It hides the circle and both choice layouts, shows the two
     * percentage labels, and removes the image click listeners so no further vote can be posted
     * from this screen.
     */
    private void initLayoutHasVote() {
        mLayoutCircleCenter.setVisibility(View.GONE);
        mLayoutBottomChoice.setVisibility(View.GONE);
        mLayoutTopChoice.setVisibility(View.GONE);
        mTextviewBottomPercent.setVisibility(View.VISIBLE);
        mTextviewTopPercent.setVisibility(View.VISIBLE);

        // The answer with the higher percent gets 30sp text, and the other gets 18sp with its
        // image greyed. For example, top 62.4 and bottom 37.6 give the top label 30sp and a greyed
        // bottom image at 18sp. On an exact tie neither branch runs, so the sizes keep their
        // layout values and neither image is greyed.
        if (mGame.questions.get(0).answers.get(0).percent > mGame.questions.get(0).answers.get(1).percent) {
            mTextviewBottomPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTextviewTopPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            setLocked(mImageviewBottom);

        } else if (mGame.questions.get(0).answers.get(0).percent < mGame.questions.get(0).answers.get(1).percent) {
            mTextviewBottomPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            mTextviewTopPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setLocked(mImageviewTop);
        }

        mImageviewBottom.setOnClickListener(null);
        mImageviewTop.setOnClickListener(null);

        // Math.round drops the decimals and "%%" prints a literal percent sign, so a percent of
        // 62.4 becomes "<name> 62%".
        String textTop = String.format("%s %s%%", mGame.questions.get(0).answers.get(0).name,
                String.valueOf(Math.round(mGame.questions.get(0).answers.get(0).percent)));
        mTextviewTopPercent.setText(textTop);

        String textBottom = String.format("%s %s%%", mGame.questions.get(0).answers.get(1).name,
                String.valueOf(Math.round(mGame.questions.get(0).answers.get(1).percent)));
        mTextviewBottomPercent.setText(textBottom);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventResponse(EventPostAnswer eventPostAnswer) {
        // Shows results first, then opens DialogVoteGame in the child fragment manager with the
        // game and the image position carried by the event.
        mGame.setVote();
        initLayoutHasVote();
        FragmentManager fm = getChildFragmentManager();
        DialogVoteGame dialogVoteGame = DialogVoteGame.newInstance(mGame, eventPostAnswer.postionImage);
        dialogVoteGame.show(fm, "fragment_edit_name");
    }

    // Greys out the losing answer's image
    private static void setLocked(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        // The grey filter stays on the view; nothing in this class clears it.
        image.setColorFilter(filter);
    }
}
