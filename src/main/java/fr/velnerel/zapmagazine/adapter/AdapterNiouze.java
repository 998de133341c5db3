/*
 * Shows Event items as list rows with a date, a type label, an HTML title and a square image
 * loaded by Picasso. The constructor picks one pixel size from resources according to isZappies.
 * getView recycles rows through a ViewHolder kept as the view tag, gives the image that square
 * size and asks the event for a media URL of the same size. A progress bar shows while the image
 * loads and is hidden on success or failure. A failed load or a missing URL shows the placeholder
 * drawable.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.DateUtils;

import java.util.List;

/**
 * Adapter for Niouze event list
 */
public class AdapterNiouze extends ArrayAdapter<Event> {

    private final LayoutInflater mInflater;

    /**
     * Side in pixels of the square image on every row, fixed at construction from the Zappies or
     * the default dimension.
     */
    private int mSize;
    private boolean isZappies;

    /**
     * Constructor of AdapterNiouze
     *
     * @param context  the current context
     * @param resource the resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     * @param isZappies whether the list shows Zappies (larger images, three title lines)
     */
    public AdapterNiouze(Context context, int resource, List<Event> objects, boolean isZappies) {
        super(context, resource, objects);

        mInflater = LayoutInflater.from(context);
        this.isZappies = isZappies;

        if (isZappies) {
            mSize = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.size_image_zappies);
        } else {
            mSize = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.size_image_defaut);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the event's uidType rather than its position, so events sharing a type
        // report the same id.
        return getItem(position).uidType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Event item = getItem(position);
        ViewHolder holder;

        // Rows are inflated once and then recycled, and the holder kept as the view's tag saves
        // repeating the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_niouze, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view with no tag yields a null holder, and the row is then returned without
        // being filled.
        if (holder != null) {
            holder.mTextviewDate.setText(String.format("%s - ", DateUtils.getDate(item.startingDate)));

            // The image's layout params must be ConstraintLayout params or the cast throws, and
            // they are changed in place to the square size.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mImageView.getLayoutParams();
            layoutParams.width = mSize;
            layoutParams.height = mSize;

            if (isZappies) {
                holder.mTextviewTitle.setLines(3);
            } else {
                holder.mTextviewTitle.setLines(2);
            }
            holder.mTextviewTitle.setText(Html.fromHtml(item.getName()));

            // The first subtype's name is preferred as the label, and only an empty subtypes list
            // falls back to the main type's name.
            String typeLibelle;
            if (item.subtypes.isEmpty()) {
                typeLibelle = item.mType.name;
            } else {
                typeLibelle = item.subtypes.get(0).name;
            }
            holder.mTextviewType.setText(typeLibelle);

            // The event builds its media URL for the same square size the image view is given.
            final String urlMedia = item.getUrlMedia(mSize, mSize);
            if (!TextUtils.isEmpty(urlMedia)) {
                final ViewHolder viewHolder = holder;
                viewHolder.mProgress.setVisibility(View.VISIBLE);

                // Calling into on an ImageView again replaces Picasso's earlier request for it, so
                // a recycled row does not receive its previous event's image, and fit waits until
                // the view has been measured.
                Picasso.get()
                        .load(urlMedia)
                        .fit()
                        .centerInside()
                        .into(holder.mImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                viewHolder.mProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed load ends the spinner the same way as success, then
                                // shows the placeholder instead.
                                viewHolder.mProgress.setVisibility(View.GONE);
                                viewHolder.mImageView.setImageResource(R.drawable.placeholder_resgen);
                            }
                        });

            } else {
                // Without a media URL no request is made and the placeholder is shown at once; one
                // still pending for the row's previous event is cancelled.
                Picasso.get().cancelRequest(holder.mImageView);
                holder.mProgress.setVisibility(View.GONE);
                holder.mImageView.setImageResource(R.drawable.placeholder_resgen);
            }
        }

        return convertView;
    }

    /**
     * Internal class for ViewHolder pattern
     */
    static class ViewHolder {
        @BindView(R.id.item_listview_niouze_textview_date)
        TextView mTextviewDate;
        @BindView(R.id.item_listview_niouze_textview_type)
        TextView mTextviewType;
        @BindView(R.id.item_listview_niouze_textview_title)
        TextView mTextviewTitle;
        @BindView(R.id.item_listview_niouze_imageview)
        ImageView mImageView;
        @BindView(R.id.item_listview_niouze_progress)
        ProgressBar mProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
