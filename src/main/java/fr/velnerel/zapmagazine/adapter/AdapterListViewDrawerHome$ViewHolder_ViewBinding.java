/*
 * Connects the icon and title fields of AdapterListViewDrawerHome.ViewHolder to their children in
 * a drawer row by id, failing with an exception if either is missing or of another widget type.
 * unbind clears the stored holder first and then both fields, so calling it twice throws
 * IllegalStateException.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterListViewDrawerHome$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListViewDrawerHome.ViewHolder target;

  public AdapterListViewDrawerHome$ViewHolder_ViewBinding(
      AdapterListViewDrawerHome.ViewHolder target, View source) {
    this.target = target;

    target.mImageview = Utils.findRequiredViewAsType(source, R.id.item_listview_drawer_imageview, "field 'mImageview'", ImageView.class);
    target.mTextview = Utils.findRequiredViewAsType(source, R.id.item_listview_drawer_textview, "field 'mTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterListViewDrawerHome.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;
    target.mTextview = null;
  }
}
