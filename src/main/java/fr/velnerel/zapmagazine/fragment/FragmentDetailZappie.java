/*
 * Shows one event's detail screen. newInstance stores the event uid in the fragment arguments, and
 * onViewCreated reads it back and runs an asynchronous single-row query on the Event table. The
 * callback hands a found event to initEvent, which fills the bound views with the description,
 * image, type line, title and formatted start date. The view fields must already be bound when
 * onViewCreated runs, and initEvent checks isAlive because the query result can arrive after the
 * view is gone.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailZappie extends AbstractFragment {

    @BindView(R.id.textview_date)
    TextView mTextViewType;
    @BindView(R.id.textview_title)
    TextView mTextviewTitle;
    @BindView(R.id.textview_subtitle)
    TextView mTextviewDate;
    @BindView(R.id.fragment_detail_niouze_imageview)
    ImageView mImageview;
    @BindView(R.id.fragment_detail_niouze_textview_content)
    JustifiedTextView mTextviewContent;

    /**
     * Key under which newInstance stores the uid and onViewCreated reads it back; both sides must
     * use this same key.
     */
    private static final String ARG_EVENT = "arg_event";

    /**
     * Passing the uid through an arguments bundle rather than a constructor parameter lets it
     * survive the fragment being recreated by the system.
     */
    public static FragmentDetailZappie newInstance(long eventUid) {
        FragmentDetailZappie fragment = new FragmentDetailZappie();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT, eventUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_niouze;
    }

    /*
    LifeCycle
    */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes are given in sp, so both views scale with the user's font size setting.
        mTextviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mTextViewType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // A missing argument yields -1, which the query then looks up like any other uid; with no
        // matching row the callback receives null.
        long eventUid = getArguments().getLong(ARG_EVENT, -1);

        // request and show
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uid.is(eventUid))
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<Event>() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Event event) {
                        // A null event means no row matched the uid, and the views keep whatever
                        // the layout gave them.
                        if (event != null) {
                            initEvent(event);
                        }
                    }
                })
                .execute();
    }

    /*
    Private methods
     */
    private void initEvent(Event event) {
        if (isAlive()) {

            mTextviewContent.setText(event.getDescription());

            String urlImg = event.getUrlMedia(-1, -1);
            // A null or empty URL skips the Glide load and leaves the layout's own image in place.
            if (!TextUtils.isEmpty(urlImg)) {
                Glide.with(requireActivity()).load(urlImg).error(R.drawable.placeholder_resgen).placeholder(R.drawable.placeholder_resgen).into(mImageview);
            }

            // Sets the bare type name first; the block below may overwrite it with the type plus
            // its subtypes.
            if(event.mType != null) {
                mTextViewType.setText(event.mType.name);
            }

            mTextviewTitle.setText(event.getName());

            // Builds the text "type - sub1 / sub2 / " and later trims the trailing slash. For
            // example, with type "Concert" and subtypes "Rock" and "Jazz", the builder holds
            // "Concert - Rock / Jazz / ", and the substring up to the last "/" shows "Concert -
            // Rock / Jazz ".
            StringBuilder typeString = new StringBuilder(event.mType != null ? event.mType.name : "");

            if(event.subtypes != null && !event.subtypes.isEmpty()) {
                typeString.append(" - ");

                for (TypePoi typePoi : event.subtypes) {
                    typeString.append(typePoi.name);
                    typeString.append(" / ");
                }
            }

            // With no subtypes, no " / " is appended, so unless the type name itself contains a
            // slash, the text set earlier stays unchanged.
            if(0 < typeString.length() && 0 < typeString.lastIndexOf("/")) {
                mTextViewType.setText(typeString.substring(0, typeString.lastIndexOf("/")));
            }

            // DateUtils.getDate formats startingDate, and the result is prefixed with "Le ".
            mTextviewDate.setText(String.format("Le %s", DateUtils.getDate(event.startingDate)));
        }

    }

    /*
    Abstract methods
     */
    @Override
    protected void refreshDatas() {
    }

}
