/*
 * Connects the detail fragment's five view fields to views in the inflated layout and clears them
 * again. The constructor fills each field by id after the superclass has bound its own views, and
 * unbind nulls the fields before delegating upward. Each findRequiredViewAsType call throws if the
 * id is absent or the view has another type, quoting the field name in the message.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailZappie_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentDetailZappie target;

  public FragmentDetailZappie_ViewBinding(FragmentDetailZappie target, View source) {
    super(target, source);

    this.target = target;

    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextViewType'", TextView.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mTextviewDate'", TextView.class);
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_niouze_imageview, "field 'mImageview'", ImageView.class);
    target.mTextviewContent = Utils.findRequiredViewAsType(source, R.id.fragment_detail_niouze_textview_content, "field 'mTextviewContent'", JustifiedTextView.class);
  }

  @Override
  public void unbind() {
    FragmentDetailZappie target = this.target;
    // Because this.target is cleared first, a second unbind call fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewType = null;
    target.mTextviewTitle = null;
    target.mTextviewDate = null;
    target.mImageview = null;
    target.mTextviewContent = null;

    super.unbind();
  }
}
