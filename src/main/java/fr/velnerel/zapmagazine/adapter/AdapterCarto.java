/*
 * Binds points of interest to RecyclerView rows and opens ActivityPagerPoi for the point tapped.
 * Each row shows an HTML-decoded name, a specificity text, a distance in kilometres and the first
 * media image. The constructor copies the given items into its own list, so later additions or
 * removals in the caller's list do not appear. Picasso loads images asynchronously while a
 * progress bar covers the wait.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityPagerPoi;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterCarto extends RecyclerView.Adapter<AdapterCarto.ViewHolder> {

    /**
     * Never null: it starts empty, and a null or empty input leaves it empty, so getItemCount
     * returns 0.
     */
    private List<Poi> mPois = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Picasso picasso;
    /**
     * Filter uid passed unchanged to ActivityPagerPoi on every row tap.
     */
    private final long mUidFiltre;

    public AdapterCarto(Context context, List<Poi> pois, long uidFiltre) {

        if (pois != null && !pois.isEmpty()) {
            mPois.addAll(pois);
        }
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mUidFiltre = uidFiltre;
        picasso = Picasso.get();

    }


    @Override
    public AdapterCarto.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_carto, parent, false);
        return new AdapterCarto.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCarto.ViewHolder holder, int position) {
        final Poi poi = mPois.get(position);

        holder.textviewTitre.setText(Html.fromHtml(poi.nom));
        holder.textviewType.setText(poi.getSpecificite());
        // A negative distance shows nothing, and the text is still cleared so a recycled row keeps
        // no old value. With "#.#" and a point separator, 3.26 prints as "3.3 km" and 4.0 as "4
        // km".
        if (poi.distance >= 0) {
            DecimalFormat df = new DecimalFormat("#.#");
            holder.textviewDistance.setText(String.format("%s km", df.format(poi.distance)));
        } else {
            holder.textviewDistance.setText("");
        }

        // Only the first media is shown; its link is appended to the base URL after a slash.
        if (!poi.medias.isEmpty()) {

            holder.progress.setVisibility(View.VISIBLE);

            // The holder is final so the callbacks can hide the progress bar and, on failure, put
            // the placeholder in place of the image.
            picasso.load(UrlUtils.getUrlBase() + "/" + poi.medias.get(0).mMediaLink).fit().centerInside().into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progress.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.progress.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.placeholder_resgen);
                }
            });

        } else {
            // A load still pending for the row's previous item is cancelled.
            picasso.cancelRequest(holder.imageView);
            holder.progress.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.placeholder_resgen);
        }

        // A new listener is set at every bind, so a tap uses the poi captured for this position
        // rather than the row's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = ActivityPagerPoi.getIntent(
                        mContext,
                        poi.uid,
                        mUidFiltre);

                // A null intent makes the tap do nothing.
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPois.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_carto_textview_titre)
        TextView textviewTitre;
        @BindView(R.id.item_carto_textview_type)
        TextView textviewType;
        @BindView(R.id.item_carto_textview_distance)
        TextView textviewDistance;
        @BindView(R.id.item_carto_imageview)
        ImageView imageView;
        @BindView(R.id.item_carto_progress)
        ProgressBar progress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
