/*
 * Wires each view field of an AdapterEvent.ViewHolder to its child in an inflated event row, and
 * undoes that link on demand. The constructor fills every field at once from the source view.
 * unbind must come after it and may run only once, since it nulls the stored holder and then the
 * fields.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterEvent$ViewHolder_ViewBinding implements Unbinder {
  private AdapterEvent.ViewHolder target;

  /**
   * Each lookup searches source by resource id and casts the result to the given widget type; a
   * missing or mistyped view raises an exception whose message carries the quoted field
   * description.
   */
  public AdapterEvent$ViewHolder_ViewBinding(AdapterEvent.ViewHolder target, View source) {
    this.target = target;

    target.mImageview = Utils.findRequiredViewAsType(source, R.id.item_listview_event_imageview, "field 'mImageview'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.item_listview_event_progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mTextviewTypeEvent = Utils.findRequiredViewAsType(source, R.id.item_listview_event_textview_type, "field 'mTextviewTypeEvent'", TextView.class);
    target.mTextviewNom = Utils.findRequiredViewAsType(source, R.id.item_listview_event_textview_title, "field 'mTextviewNom'", TextView.class);
    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.item_listview_event_textview_date, "field 'mTextviewDate'", TextView.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.item_listview_event_textview_city, "field 'mTextViewCity'", TextView.class);
    target.imageViewFavoris = Utils.findRequiredViewAsType(source, R.id.imageViewFavoris, "field 'imageViewFavoris'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field cleared first, so a second unbind finds null
    // and throws instead of clearing again.
    AdapterEvent.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mProgressbar = null;
    target.mTextviewTypeEvent = null;
    target.mTextviewNom = null;
    target.mTextviewDate = null;
    target.mTextViewCity = null;
    target.imageViewFavoris = null;
  }
}
