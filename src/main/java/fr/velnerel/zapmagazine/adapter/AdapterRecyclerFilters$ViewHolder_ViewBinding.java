/*
 * Connects an AdapterRecyclerFilters.ViewHolder to the text, pictogram and layout views of one
 * filter row, and unbind nulls them again. A lookup throws if an id is missing or the view's type
 * differs. unbind can run only once, since it clears the target and a second call throws
 * IllegalStateException.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterRecyclerFilters$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRecyclerFilters.ViewHolder target;

  public AdapterRecyclerFilters$ViewHolder_ViewBinding(AdapterRecyclerFilters.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_recycler_filter_textview, "field 'textView'", TextView.class);
    // The pictogram is typed as AppCompatImageView, so the layout must use that class or a
    // subclass at this id.
    target.imageViewPicto = Utils.findRequiredViewAsType(source, R.id.item_recycler_filter_imageview_picto, "field 'imageViewPicto'", AppCompatImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_recycler_filter_main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterRecyclerFilters.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageViewPicto = null;
    target.mainLayout = null;
  }
}
