/*
 * Shows the details of one Event row: its description, media image, name, type line and date
 * range. onViewCreated reads the uid stored by newInstance and queries the Event table
 * asynchronously. The result callback hands a found event to initEvent, which fills the views only
 * while isAlive() is true. The title and type text sizes are set right after the query starts,
 * without waiting for the result.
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

public class FragmentDetailNiouze extends AbstractFragment {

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

    public static FragmentDetailNiouze newInstance(long idEvent) {
        FragmentDetailNiouze fr = new FragmentDetailNiouze();
        Bundle arg = new Bundle();
        // Stored under "arg_event", the key onViewCreated reads.
        arg.putLong("arg_event", idEvent);
        fr.setArguments(arg);
        return fr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing argument falls back to -1 and is queried as is.
        long eventId = getArguments().getLong("arg_event", -1);
        // async() runs the lookup as a transaction and hands the single matching row, or null when
        // none matches, to the callback. A null result leaves the views untouched.
        SQLite
                .select()
                .from(Event.class)
                .where(Event_Table.uid.is(eventId))
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<Event>() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, Event event) {
                        if (event != null) {
                            initEvent(event);
                        }
                    }
                })
                .execute();

        mTextviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mTextViewType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void initEvent(Event event) {
        // The callback arrives later than onViewCreated, so views are set only when isAlive()
        // reports true.
        if (isAlive()) {
            mTextviewContent.setText(event.getDescription());
            // getUrlMedia is called with -1, -1. An empty or null url skips Glide and leaves the
            // layout's image in place, while a failed load shows placeholder_resgen.
            String url = event.getUrlMedia(-1, -1);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(requireActivity())
                        .load(url)
                        .error(R.drawable.placeholder_resgen)
                        .placeholder(R.drawable.placeholder_resgen)
                        .into(mImageview);
            }
            if (event.mType != null) {
                mTextViewType.setText(event.mType.name);
            }
            mTextviewTitle.setText(event.getName());
            // Builds "<type> - <sub1> / <sub2> / " and then cuts it at the last slash. For
            // example, type Concert with subtypes Rock and Jazz gives "Concert - Rock / Jazz ".
            // With no subtypes there is no slash, so the plain type name set above stays.
            StringBuilder typeEvent = new StringBuilder(event.mType != null ? event.mType.name : "");
            if (event.subtypes != null && !event.subtypes.isEmpty()) {
                typeEvent.append(" - ");
                for (TypePoi typePoi : event.subtypes) {
                    typeEvent.append(typePoi.name);
                    typeEvent.append(" / ");
                }
            }
            if (typeEvent.length() > 0 && typeEvent.lastIndexOf("/") > 0) {
                mTextViewType.setText(typeEvent.substring(0, typeEvent.lastIndexOf("/")));
            }
            // DateUtils formats the starting and ending dates into the text of mTextviewDate.
            mTextviewDate.setText(DateUtils.getDateEvent(getContext(), event.startingDate, event.endingDate));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_niouze;
    }

    @Override
    protected void refreshDatas() {
    }
}
