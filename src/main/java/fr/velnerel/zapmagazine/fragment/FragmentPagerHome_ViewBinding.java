/*
 * Binds FragmentPagerHome's subtitle, title and image views by id, throwing when any is missing or
 * of the wrong type. unbind clears all three fields and throws IllegalStateException if called a
 * second time. It then lets AbstractFragment_ViewBinding release its own bindings.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentPagerHome_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentPagerHome target;

  public FragmentPagerHome_ViewBinding(FragmentPagerHome target, View source) {
    super(target, source);

    this.target = target;

    target.mTextviewSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextviewSubtitle'", TextView.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_imageview, "field 'mImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPagerHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextviewSubtitle = null;
    target.mTextviewTitle = null;
    target.mImageview = null;

    super.unbind();
  }
}
