/*
 * Binds FragmentListNiouze's ListView by id and throws if the view is missing or of the wrong
 * type. unbind clears the field, throws IllegalStateException on a second call, then releases the
 * parent bindings.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentListNiouze_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentListNiouze target;

  public FragmentListNiouze_ViewBinding(FragmentListNiouze target, View source) {
    super(target, source);

    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.fragment_list_niouzes_listview, "field 'mListview'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentListNiouze target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;

    super.unbind();
  }
}
