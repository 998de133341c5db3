/*
 * Lists events in an ArrayAdapter; each row shows a formatted starting date, the name and a square
 * image sized by a dimension resource. Rows are recycled through a ViewHolder stored as the view's
 * tag, so every bind must overwrite all three views. setEvents replaces the whole list and
 * refreshes it.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.DateUtils;

import java.util.List;

public class AdapterBonsSons extends ArrayAdapter<Event> {

    private final LayoutInflater mInflater;
    private final Picasso picasso = Picasso.get();
    /**
     * Pixel size of the default image dimension, used as both width and height when asking the
     * event for its media URL.
     */
    private int mSize;

    public AdapterBonsSons(Context context, List<Event> objects) {
        super(context, R.layout.item_bon_son, objects);
        mInflater = LayoutInflater.from(context);

        mSize = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.size_image_defaut);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Event event = getItem(position);

        ViewHolder holder;

        // Only a new row is inflated and bound; a recycled row reuses the holder kept in its tag
        // and skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bon_son, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String strDate = DateUtils.getDate(event.startingDate);

        holder.textViewDate.setText(strDate);

        // A null name becomes an empty string, so a recycled row never keeps the previous event's
        // title.
        String title = "";
        if(event.name != null)
            title = event.name;
        holder.textviewxName.setText(title);

        String urlImageIcon = event.getUrlMedia(mSize, mSize);
        if (!TextUtils.isEmpty(urlImageIcon)) {

            // fit waits for the ImageView's measured size, and centerInside keeps the whole image
            // visible within it.
            picasso.load(urlImageIcon).fit().centerInside().into(holder.imageViewBonSon);

        } else {
            // The placeholder is set explicitly, and a pending load cancelled, so a recycled row
            // loses its old image.
            picasso.cancelRequest(holder.imageViewBonSon);
            holder.imageViewBonSon.setImageResource(R.drawable.placeholder_resgen);
        }

        return convertView;
    }

    /**
     * Replace list of Event
     *
     * @param events
     */
    public void setEvents(List<Event> events) {
        clear();
        addAll(events);
        notifyDataSetChanged();
    }

    class ViewHolder {

        @BindView(R.id.imageViewBonSon)
        ImageView imageViewBonSon;
        @BindView(R.id.textViewDate)
        TextView textViewDate;
        @BindView(R.id.textviewxName)
        TextView textviewxName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
