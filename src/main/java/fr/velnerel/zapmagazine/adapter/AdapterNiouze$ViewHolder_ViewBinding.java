/*
 * Connects an AdapterNiouze.ViewHolder to the five views of one Niouze row, and later disconnects
 * it. The constructor finds each view by id under the source view and stores it in the matching
 * holder field. unbind forgets the holder and nulls those same fields, so a second unbind throws
 * because the target is already gone.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterNiouze$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNiouze.ViewHolder target;

  /**
   * Each lookup throws if the id is absent under source or the view has another type, and the
   * quoted field name appears in that error.
   */
  public AdapterNiouze$ViewHolder_ViewBinding(AdapterNiouze.ViewHolder target, View source) {
    this.target = target;

    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.item_listview_niouze_textview_date, "field 'mTextviewDate'", TextView.class);
    target.mTextviewType = Utils.findRequiredViewAsType(source, R.id.item_listview_niouze_textview_type, "field 'mTextviewType'", TextView.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.item_listview_niouze_textview_title, "field 'mTextviewTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_listview_niouze_imageview, "field 'mImageView'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_listview_niouze_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdapterNiouze.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextviewDate = null;
    target.mTextviewType = null;
    target.mTextviewTitle = null;
    target.mImageView = null;
    target.mProgress = null;
  }
}
