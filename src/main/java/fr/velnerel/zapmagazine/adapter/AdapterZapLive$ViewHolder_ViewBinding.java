/*
 * Connects an AdapterZapLive.ViewHolder to the circular image, the date, type and title views and
 * the whole-row view of one item, and unbind nulls all five fields. unbind works only once: it
 * clears the target, so a second call throws IllegalStateException.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.CircleImageView;

public class AdapterZapLive$ViewHolder_ViewBinding implements Unbinder {
  private AdapterZapLive.ViewHolder target;

  public AdapterZapLive$ViewHolder_ViewBinding(AdapterZapLive.ViewHolder target, View source) {
    this.target = target;

    // Typed lookups throw when the id is missing or the view has another class, so the layout must
    // use CircleImageView at this id.
    target.mCircleImageview = Utils.findRequiredViewAsType(source, R.id.item_listview_zap_live_imageview, "field 'mCircleImageview'", CircleImageView.class);
    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.item_listview_zap_live_textview_date, "field 'mTextviewDate'", TextView.class);
    target.mTextviewType = Utils.findRequiredViewAsType(source, R.id.item_listview_zap_live_textview_type, "field 'mTextviewType'", TextView.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.item_listview_zap_live_textview_title, "field 'mTextviewTitle'", TextView.class);
    // The row view is looked up without a type check, as a plain View.
    target.mItem = Utils.findRequiredView(source, R.id.item_listview_zap, "field 'mItem'");
  }

  @Override
  public void unbind() {
    AdapterZapLive.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImageview = null;
    target.mTextviewDate = null;
    target.mTextviewType = null;
    target.mTextviewTitle = null;
    target.mItem = null;
  }
}
