/*
 * Binds the drawer fragment's single ListView field by id after the superclass bindings, and
 * clears it on unbind. findRequiredViewAsType throws if the list view is missing or is not a
 * ListView, and a second unbind throws because target is nulled first.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentDrawerHome_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentDrawerHome target;

  public FragmentDrawerHome_ViewBinding(FragmentDrawerHome target, View source) {
    super(target, source);

    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_home_listview, "field 'mListview'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentDrawerHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;

    super.unbind();
  }
}
