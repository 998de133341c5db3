/*
 * Shows the detail of one event, read from the local database by the uid given to newInstance,
 * with a like check box that marks it as a favorite. Once the fragment's activity is created, an
 * asynchronous single-row query runs, and initEvent fills the text views and loads the image with
 * Glide. Toggling the check box adds or removes the uid in the stored favorites and schedules or
 * cancels a notification for the event. The event field links the two: until it is loaded, toggles
 * change nothing.
 */
package fr.velnerel.zapmagazine.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.PushHelper;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

import java.util.HashSet;

public class FragmentDetailActu extends AbstractFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bound to the view with id textview_date, although the field is named subtitle; mTextviewDate
     * below is bound to textview_subtitle, and the text each gets is set by field.
     */
    @BindView(R.id.textview_date)
    TextView mTextviewSubtitle;

    @BindView(R.id.textview_title)
    TextView mTextviewTitle;

    @BindView(R.id.textview_subtitle)
    TextView mTextviewDate;

    @BindView(R.id.fragment_detail_actu_imageview)
    ImageView mImageview;

    @BindView(R.id.fragment_detail_actu_textview_content)
    JustifiedTextView mTextviewContent;

    @BindView(R.id.fragment_detail_actu_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.checkBoxLike)
    AppCompatCheckBox mCheckBoxLike;

    /**
     * Stays null until the query returns a row; onCheckedChanged does nothing while it is null.
     */
    private Event event;

    /**
     * Return a new instance of this Fragment
     *
     * @param eventUid event uid
     * @return the fragment created
     */
    public static FragmentDetailActu newInstance(final long eventUid) {
        // The uid travels in the arguments bundle under "arg_event", which onActivityCreated
        // reads.
        FragmentDetailActu fragment = new FragmentDetailActu();

        Bundle bundle = new Bundle();
        bundle.putLong("arg_event", eventUid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void refreshDatas() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_event;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The like box is made visible and listened to before the event loads, so early taps reach
        // onCheckedChanged and are ignored there.
        mCheckBoxLike.setVisibility(View.VISIBLE);
        mCheckBoxLike.setOnCheckedChangeListener(this);

        // getArguments() must be non-null, so the fragment has to come from newInstance; without
        // the key the uid is -1, and if no row has it the views stay as laid out.
        long eventUid = getArguments().getLong("arg_event", -1);

        SQLite.select().from(Event.class).where(Event_Table.uid.is(eventUid)).async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<Event>() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, @Nullable Event tResult) {
                        if (tResult != null) {
                            initEvent(tResult);
                        }
                    }
                }).execute();

    }

    private void initEvent(final @NonNull Event event) {
        // The async callback may run after the fragment has gone, so views are filled only while
        // it is alive.
        if (FragmentDetailActu.this.isAlive()) {
            this.event = event;

            HashSet<String> uidsEventsFavorites = PreferencesUtils.getUidsEventsFavorites();

            // The listener is detached while the stored state is applied, so restoring a favorite
            // does not add it again or schedule a second notification.
            mCheckBoxLike.setOnCheckedChangeListener(null);
            // Favorites are kept as decimal strings, so uid 42 is looked up as "42".
            mCheckBoxLike.setChecked(uidsEventsFavorites.contains(Long.toString(event.uid)));
            mCheckBoxLike.setOnCheckedChangeListener(this);

            mTextviewContent.setText(event.getDescription());
            String url = event.getUrlMedia(-1, -1);
            // Without a URL no image request is made; only the Glide callbacks hide the progress
            // bar.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(requireActivity())
                        .load(url)
                        .error(R.drawable.placeholder_resgen)
                        .placeholder(R.drawable.placeholder_resgen)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mProgressBar.setVisibility(View.GONE);
                                // Returning false lets Glide go on to show the error drawable or
                                // the loaded image in the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(mImageview);
            }

            // Without a type the subtitle view keeps its layout text.
            if (event.mType != null) {
                mTextviewSubtitle.setText(String.format("%s - %s", event.mType.name, event.getSubType()));
            }
            mTextviewDate.setText(DateUtils.getDateEvent(getContext(), event.startingDate, event.endingDate));
            mTextviewTitle.setText(event.getName());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (event != null) {
            String uid = Long.toString(event.uid);
            // Checking stores the uid and schedules a notification; unchecking removes both.
            if (isChecked) {
                PreferencesUtils.addUidEventFavorites(uid);
                PushHelper.scheduleNotificationForEvent(getActivity(), event);
            } else {
                PreferencesUtils.removeUidEventFavorites(uid);
                PushHelper.cancelNotificationForEvent(getActivity(), event);
            }
        }

    }
}
