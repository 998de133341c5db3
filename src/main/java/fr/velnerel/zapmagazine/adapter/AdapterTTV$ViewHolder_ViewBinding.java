/*
 * Connects an AdapterTTV.ViewHolder to the image and progress bar of one TTV row, and unbind nulls
 * both fields. A missing or wrongly typed view throws during lookup. A second unbind throws
 * IllegalStateException because the target has already been cleared.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterTTV$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTTV.ViewHolder target;

  public AdapterTTV$ViewHolder_ViewBinding(AdapterTTV.ViewHolder target, View source) {
    this.target = target;

    target.mImageview = Utils.findRequiredViewAsType(source, R.id.item_listview_ttv_imageview, "field 'mImageview'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.item_listview_ttv_progressbar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdapterTTV.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mProgressbar = null;
  }
}
