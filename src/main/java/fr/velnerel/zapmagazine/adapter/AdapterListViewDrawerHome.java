/*
 * Fills drawer menu rows from a fixed DrawerItem array, each with a title and an icon. Items that
 * carry a link get a Picasso-loaded image tinted with the item's color string. The others show a
 * local drawable. Only the two titles matching the upper-cased home and last-zap menu strings are
 * darkened with a gray multiply filter.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.DrawerItem;

public class AdapterListViewDrawerHome extends ArrayAdapter<DrawerItem> {

    private final Context mContext;

    public AdapterListViewDrawerHome(Context context, int resource, DrawerItem[] datas) {
        super(context, resource, datas);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_drawer_home, parent, false);
        }

        // A holder is bound on every call instead of being kept in the view's tag, so the views of
        // each recycled row are looked up again.
        ViewHolder viewHolder = new ViewHolder(convertView);
        DrawerItem data = getItem(position);

        // SPANNABLE lets the title keep any styling spans it carries.
        viewHolder.mTextview.setText(data.title, TextView.BufferType.SPANNABLE);
        if (data.link != null) {
            Picasso.get().load(data.link).fit().centerInside().into(viewHolder.mImageview);
            // Color.parseColor expects a form such as "#RRGGBB" or a known color name; an
            // unparseable color string throws IllegalArgumentException.
            viewHolder.mImageview.setColorFilter(Color.parseColor(data.color));
        } else {
            // A load still pending for the row's previous item is cancelled.
            Picasso.get().cancelRequest(viewHolder.mImageview);
            viewHolder.mImageview.setImageResource(data.ressource);
            // The match is exact against the upper-cased resource text, so a title in any other
            // case gets no filter.
            if (data.title.toString().equals(mContext.getString(R.string.menu_accueil).toUpperCase()) || data.title.toString().equals(mContext.getString(R.string.menu_last_zap).toUpperCase())) {
                viewHolder.mImageview.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.zma_dark_gray), PorterDuff.Mode.MULTIPLY));
            } else {
                // Clearing the filter keeps a recycled row from holding on to the tint of its
                // earlier item.
                viewHolder.mImageview.setColorFilter(null);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_listview_drawer_imageview) ImageView mImageview;
        @BindView(R.id.item_listview_drawer_textview) TextView mTextview;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
