/*
 * Shows ZapLive events as list rows with a circular image, a type label, a date and an HTML title.
 * Rows are recycled through a ViewHolder stored as the view's tag. Each image is requested from
 * Picasso at a square size taken from resources. The placeholder drawable shows while loading, on
 * error and when the event has no media URL.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.view.CircleImageView;

import java.util.List;

public class AdapterZapLive extends ArrayAdapter<Event> {

    private final LayoutInflater mInflater;
    private final Picasso mPicasso;
    private int mSize;

    public AdapterZapLive(final Context context, final int resource, final List<Event> objects) {
        super(context, resource, objects);

        mInflater = LayoutInflater.from(context);
        mPicasso = Picasso.get();

        // Used only to build the media URL; the image view keeps its layout size, unlike the
        // Niouze list, which resizes it.
        mSize = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.size_image_zap_live);
    }

    @Override
    public long getItemId(final int position) {
        // Ids come from uidType, so events of one type share an id.
        return getItem(position).uidType;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Event item = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_zap_live, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view without a tag gives a null holder, and the row is returned unfilled.
        if (holder != null) {
            final String urlMedia = item.getUrlMedia(mSize, mSize);
            if (!TextUtils.isEmpty(urlMedia)) {
                // Picasso shows the placeholder at once and again on failure, so no progress bar
                // is needed, and fit waits until the view has been measured.
                mPicasso
                        .load(urlMedia)
                        .fit()
                        .centerInside()
                        .error(R.drawable.placeholder_resgen)
                        .placeholder(R.drawable.placeholder_resgen)
                        .into(holder.mCircleImageview);
            } else {
                // Without a URL, no request is made and the placeholder is set directly.
                holder.mCircleImageview.setImageResource(R.drawable.placeholder_resgen);
            }

            // A null type gives an empty label rather than an exception.
            final String typeLibelle = item.mType != null ? item.mType.name : "";
            holder.mTextviewType.setText(typeLibelle);
            holder.mTextviewDate.setText(String.format("%s - ", DateUtils.getDate(item.startingDate)));
            holder.mTextviewTitle.setText(Html.fromHtml(item.getName()));
        }

        return convertView;
    }

    /**
     * ViewHolder class for adapter
     */
    static class ViewHolder {
        @BindView(R.id.item_listview_zap_live_imageview)
        CircleImageView mCircleImageview;
        @BindView(R.id.item_listview_zap_live_textview_date)
        TextView mTextviewDate;
        @BindView(R.id.item_listview_zap_live_textview_type)
        TextView mTextviewType;
        @BindView(R.id.item_listview_zap_live_textview_title)
        TextView mTextviewTitle;
        @BindView(R.id.item_listview_zap)
        View mItem;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

}
