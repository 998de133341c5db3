/*
 * Shows one event read from the local database by its uid, and lets the user like it and open its
 * image full screen. onViewCreated queries the row asynchronously, and displayEvent fills the
 * title, date, comment and image and wires the like and image clicks. A like click adds one to
 * mLikesSent and posts the like to the server. onEventLike is received over EventBus only between
 * onStart and onStop; when it answers a counted like, it updates the stored event. Once a like has
 * been applied, onPause sets result 100 on the activity.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityImageFullScreen;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.EventPostLike;
import fr.velnerel.zapmagazine.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentDetailTTV extends AbstractFragment {

    /**
     * Key of the event uid in the arguments; newInstance writes it and onViewCreated reads it with
     * -1 as the fallback.
     */
    private static final String ARG_EVENT = "arg_event";

    @BindView(R.id.textview_date)
    TextView mTextviewDate;
    @BindView(R.id.textview_title)
    TextView mTextviewTitle;
    @BindView(R.id.textview_subtitle)
    TextView mTextviewCustomFields;
    @BindView(R.id.fragment_mode_imageview_event)
    ImageView mImageviewEvent;
    @BindView(R.id.fragment_mode_progressBar)
    ProgressBar mProgressBar;

    /**
     * Set once a like is confirmed; onPause then reports it through the activity result.
     */
    private boolean hasLike;
    /**
     * Likes this page sent and not yet answered: EventPostLike reaches every page the pager keeps
     * started, and only the one whose like it answers counts it.
     */
    private int mLikesSent;
    /**
     * The loaded row, null until the query answers; onEventLike changes it and saves it.
     */
    private Event mEvent;

    /***********************************************************************************************
     * Newinstance that let create the fragment
     ***********************************************************************************************/

    public static FragmentDetailTTV newInstance(long eventId) {
        FragmentDetailTTV fragment = new FragmentDetailTTV();
        Bundle bundle = new Bundle();
        bundle.putLong(FragmentDetailTTV.ARG_EVENT, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void refreshDatas() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_ttv;
    }

    /***********************************************************************************************
     * Life cycle methods
     ***********************************************************************************************/

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so like answers arrive only while the page is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        long idEvent = getArguments().getLong(FragmentDetailTTV.ARG_EVENT, -1);

        // The callback passes any result, null included, to displayEvent, which checks both for
        // null and for isAlive.
        SQLite.select().from(Event.class)
                .where(Event_Table.uid.is(idEvent)).
                async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<Event>() {
            @Override
            public void onSingleQueryResult(QueryTransaction transaction, Event event) {
                mEvent = event;
                displayEvent(mEvent);
            }
        }).execute();
    }

    @Override
    public void onPause() {
        if (hasLike) {
            // Result 100 is set again on every pause once hasLike is true.
            getActivity().setResult(100);
        }
        super.onPause();
    }


    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /***********************************************************************************************
     * Tools Methods
     ***********************************************************************************************/

    private void displayEvent(final Event event) {
        if (event != null && isAlive()) {
            mTextviewTitle.setText(event.getName());
            mTextviewDate.setText(DateUtils.getDate(event.startingDate));
            // Le like part au serveur ; onEventLike suit sa réponse.
            getView().findViewById(R.id.fragment_mode_button_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counted before the request is sent, so the answer finds a pending like
                    // whenever it arrives.
                    mLikesSent++;
                    ApiHelper.getInstance().postLike(event.uid);
                }
            });

            String customString = event.getCommentaire();
            if (customString != null) { // null le cas échéant.
                mTextviewCustomFields.setText(customString);
            }

            // The screen size in pixels lets the event pick a media URL that fits the display, for
            // example 1080 by 1920.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;

            String url = event.getUrlMedia(width, height);
            // Without a URL no image is loaded and no full-screen click is set, so the else branch
            // has to hide the spinner itself.
            if (!TextUtils.isEmpty(url) && mImageviewEvent != null) {

                Glide.with(requireActivity()).load(url).error(R.drawable.placeholder_resgen).placeholder(R.drawable.placeholder_resgen).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mImageviewEvent);

                // The full-screen view uses getUrlLastMedia, worked out at click time with the
                // same width and height, not the URL loaded above.
                mImageviewEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = event.getUrlLastMedia(width, height);
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = ActivityImageFullScreen.getIntent(getActivity(), url);
                            FragmentDetailTTV.this.startActivity(intent);
                        }
                    }
                });

            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /***********************************************************************************************
     * Event methods
     ***********************************************************************************************/

    @Subscribe
    public void onEventLike(EventPostLike event) {
        // An answer that arrives with nothing pending belongs to another page's like and is
        // ignored.
        if (mLikesSent == 0) {
            return;
        }
        mLikesSent--;
        // The like is applied to the local copy and saved with update, so each answered like adds
        // one to the stored count, for example 4 becomes 5.
        this.mEvent.setLike();
        mEvent.nbLikes++;
        mEvent.update();
        hasLike = true;
        Toast.makeText(mContext, "Like", Toast.LENGTH_SHORT).show();
    }
}
