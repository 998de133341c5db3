/*
 * Binds FragmentListGame's ListView by id after the superclass bindings and clears it on unbind.
 * findRequiredViewAsType throws on a missing or mistyped view, and a second unbind throws because
 * target is nulled first.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentListGame_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentListGame target;

  public FragmentListGame_ViewBinding(FragmentListGame target, View source) {
    super(target, source);

    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.fragment_list_game_listview, "field 'mListview'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentListGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;

    super.unbind();
  }
}
