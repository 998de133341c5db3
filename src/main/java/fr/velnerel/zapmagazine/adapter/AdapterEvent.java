/*
 * Feeds Event rows to an Android list view, filling a recycled row holder with the date range,
 * HTML-rendered name, city, subtype, a sized image loaded through Picasso and a favourite marker.
 * getView inflates a row only when no recycled view is given, and otherwise reuses the holder
 * stored in the view's tag. The favourite marker depends on a set of uid strings read from
 * preferences at construction. setUidsFavorites swaps that set and setEvents swaps the rows, and
 * each is followed by a redraw.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;

import java.util.HashSet;
import java.util.List;

public class AdapterEvent extends ArrayAdapter<Event> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Pixel size from a dimension resource, requested as both width and height of the event image,
     * so a value of 120 asks getUrlMedia for a 120 by 120 media URL.
     */
    private int mSize;
    private HashSet<String> uidsFavorites = new HashSet<>();

    public AdapterEvent(Context context, int resource, List<Event> datas) {
        super(context, resource, datas);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mSize = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.size_image_defaut);
        // Replaces the empty set from the field initializer; entries are compared as the decimal
        // text of event uids.
        uidsFavorites = PreferencesUtils.getUidsEventsFavorites();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Event data = getItem(position);

        // Holder creation and tagging happen together, so any recycled view passed back here
        // carries a ViewHolder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_event, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String date = DateUtils.getDateEvent(mContext, data.startingDate, data.endingDate);
        viewHolder.mTextviewDate.setText(date);
        viewHolder.mTextviewNom.setText(Html.fromHtml(data.getName()));
        String ville = data.getVille();
        viewHolder.mTextViewCity.setText(ville);

        viewHolder.mTextviewTypeEvent.setText(data.getSubType());

        final String urlImage = data.getUrlMedia(mSize, mSize);

        // The progress bar is shown while the image loads. Both callbacks hide it, and on failure
        // the placeholder drawable replaces the image.
        if (!TextUtils.isEmpty(urlImage)) {
            viewHolder.mProgressbar.setVisibility(View.VISIBLE);
            Picasso
                    .get()
                    .load(urlImage)
                    .fit()
                    .centerInside()
                    .into(viewHolder.mImageview, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolder.mProgressbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            viewHolder.mProgressbar.setVisibility(View.GONE);
                            viewHolder.mImageview.setImageResource(R.drawable.placeholder_resgen);
                        }
                    });
        } else {
            // No load is started here, so the placeholder is set directly, and one still pending
            // for the row's previous event is cancelled.
            Picasso.get().cancelRequest(viewHolder.mImageview);
            viewHolder.mProgressbar.setVisibility(View.GONE);
            viewHolder.mImageview.setImageResource(R.drawable.placeholder_resgen);
        }

        // The lookup uses the uid's decimal text, so uid 42 matches the stored string "42". Both
        // branches set visibility because a recycled row may still show the previous event's
        // marker.
        if (uidsFavorites.contains(Long.toString(data.uid))) {
            viewHolder.imageViewFavoris.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageViewFavoris.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.item_listview_event_imageview) ImageView mImageview;
        @BindView(R.id.item_listview_event_progressbar) ProgressBar mProgressbar;
        @BindView(R.id.item_listview_event_textview_type) TextView mTextviewTypeEvent;
        @BindView(R.id.item_listview_event_textview_title) TextView mTextviewNom;
        @BindView(R.id.item_listview_event_textview_date) TextView mTextviewDate;
        @BindView(R.id.item_listview_event_textview_city) TextView mTextViewCity;
        @BindView(R.id.imageViewFavoris) ImageView imageViewFavoris;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Change les datas
     *
     * @param events
     */
    public void setEvents(List<Event> events) {
        // The whole list is replaced rather than merged, and the redraw then rebuilds every
        // visible row from the new items.
        clear();
        addAll(events);
        notifyDataSetChanged();
    }

    public void setUidsFavorites(HashSet<String> uids) {
        // The set is kept by reference, not copied, so later edits by the caller show up on the
        // next redraw.
        uidsFavorites = uids;
        notifyDataSetChanged();
    }

}
