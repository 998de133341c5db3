/*
 * Shows TTV events as a RecyclerView of images, each sized from the TTV width and height
 * dimensions and loaded by Picasso with a progress bar while pending. Events are copied into the
 * adapter at construction, so later changes to the caller's list are not shown. Tapping a row
 * starts the TTV pager for that event through the owning fragment with the like request code, so
 * the result comes back to that fragment.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityPagerTTV;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.utils.ArgsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Zon'TTV event list
 */
public class AdapterTTV extends RecyclerView.Adapter<AdapterTTV.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Picasso mPicasso;

    private int mWidth;
    private int mHeight;
    private Context context;
    private Fragment fragment;
    private List<Event> events = new ArrayList<>();

    /**
     * Constructor of AdapterTTV
     *
     * @param fragment the list, which starts the pager for its like result
     * @param objects The objects to represent in the ListView.
     */
    public AdapterTTV(final Fragment fragment, final List<Event> objects) {
        // requireContext throws IllegalStateException if the fragment is not yet attached, and a
        // null objects list makes addAll throw.
        this.context = fragment.requireContext();
        this.fragment = fragment;
        events.addAll(objects);
        mInflater = LayoutInflater.from(context);
        // Picasso.get returns the shared singleton instance, which is reused for every row.
        mPicasso = Picasso.get();

        // Width and height are separate values, unlike the square images of the other lists, and
        // both go into the media URL request.
        mWidth = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.width_image_ttv);
        mHeight = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.height_image_ttv);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public AdapterTTV.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = mInflater.inflate(R.layout.item_listview_ttv, parent, false);
        return new AdapterTTV.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AdapterTTV.ViewHolder holder, final int position) {
        final Event event = events.get(position);

        final String urlMedia = event.getUrlMedia(mWidth, mHeight);
        if (!TextUtils.isEmpty(urlMedia)) {
            holder.mProgressbar.setVisibility(View.VISIBLE);
            // A new into call on the same ImageView replaces its earlier request, so a recycled
            // holder does not receive its previous event's image.
            mPicasso.load(urlMedia)
                    .fit()
                    .centerInside()
                    .into(holder.mImageview, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mProgressbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // Failure hides the spinner like success does and swaps in the
                            // placeholder.
                            holder.mProgressbar.setVisibility(View.GONE);
                            holder.mImageview.setImageResource(R.drawable.placeholder_resgen);
                        }
                    });
        } else {
            // Without a media URL no request is made and the placeholder is shown at once; one
            // still pending for the row's previous event is cancelled.
            mPicasso.cancelRequest(holder.mImageview);
            holder.mProgressbar.setVisibility(View.GONE);
            holder.mImageview.setImageResource(R.drawable.placeholder_resgen);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind sets a new listener, so a tap opens the event last bound to this
                // holder. The pager's result returns to the fragment's onActivityResult with
                // REQUEST_CODE_LIKE.
                fragment.startActivityForResult(ActivityPagerTTV.getIntent(context, event.uid), ArgsUtils.REQUEST_CODE_LIKE);
            }
        });
    }

    /**
     * Internal class for ViewHolder pattern
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_listview_ttv_imageview)
        ImageView mImageview;
        @BindView(R.id.item_listview_ttv_progressbar)
        ProgressBar mProgressbar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
