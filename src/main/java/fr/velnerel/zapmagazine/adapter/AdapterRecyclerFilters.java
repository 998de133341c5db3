/*
 * Shows one row per TypePoi filter, with its name, a pictogram loaded by Picasso and colors taken
 * from the filter's state flag. A tap flips the tapped filter, turns every other filter off,
 * rebinds all rows through notifyDataSetChanged and posts a FilterEvent on the default EventBus.
 * The state flags live on the TypePoi objects themselves, which the copied list still shares with
 * the caller, so the caller's instances see the same changes.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.FilterEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterRecyclerFilters extends RecyclerView.Adapter<AdapterRecyclerFilters.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Own copy of the given list, so a null or empty list leaves the adapter with no rows.
     */
    private final List<TypePoi> mFilters = new ArrayList<>();
    /**
     * A color value, not a resource id, painted as the background of every row.
     */
    private final int mColorTheme;
    private int mSelectedIndex;
    private final Context mContext;

    public AdapterRecyclerFilters(Context context, int colorTheme, List<TypePoi> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (list != null && !list.isEmpty()) {
            mFilters.addAll(list);
        }
        mColorTheme = colorTheme;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_recycler_filter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TypePoi typePoi = mFilters.get(position);
        viewHolder.mainLayout.setBackgroundColor(mColorTheme);
        viewHolder.textView.setText(String.format("%s\t", typePoi.name));
        Picasso.get()
                .load(typePoi.getUrl())
                .centerInside()
                .fit()
                .into(viewHolder.imageViewPicto);
        // Rows whose filter is on are drawn dark gray and rows whose filter is off are drawn
        // white, for both the text and the pictogram tint.
        if (typePoi.state) {
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.zma_dark_gray));
            viewHolder.imageViewPicto.setColorFilter(ContextCompat.getColor(mContext, R.color.zma_dark_gray));
        } else {
            viewHolder.textView.setTextColor(Color.WHITE);
            viewHolder.imageViewPicto.setColorFilter(Color.WHITE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tapped uid when the filter is switched on and -1 when it
                // is switched off. For example, tapping an off filter with uid 7 posts 7, and
                // tapping it again posts -1.
                long uid = typePoi.uid;
                if (typePoi.state) {
                    viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.zma_dark_gray));
                    viewHolder.imageViewPicto.setColorFilter(ContextCompat.getColor(mContext, R.color.zma_dark_gray));
                    uid = -1;
                    typePoi.state = false;
                } else {
                    viewHolder.textView.setTextColor(Color.WHITE);
                    viewHolder.imageViewPicto.setColorFilter(Color.WHITE);
                    typePoi.state = true;
                }
                // Clearing every other flag before the rebind leaves at most the tapped filter on.
                // The full rebind then recolors each row from its flag, overriding the colors just
                // set above.
                for (int i = 0; i < mFilters.size(); i++) {
                    if (i != position) {
                        mFilters.get(i).state = false;
                    }
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new FilterEvent(uid));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recycler_filter_textview)
        TextView textView;
        @BindView(R.id.item_recycler_filter_imageview_picto)
        AppCompatImageView imageViewPicto;
        @BindView(R.id.item_recycler_filter_main_layout)
        LinearLayout mainLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
