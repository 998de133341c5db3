/*
 * Attaches FragmentFavoris's title TextView and favourites ListView by their ids after the
 * superclass bindings, and detaches them on unbind. A missing view or wrong view type makes
 * findRequiredViewAsType throw, naming the field in the message. Unbinding twice throws because
 * target is cleared before the fields.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentFavoris_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentFavoris target;

  public FragmentFavoris_ViewBinding(FragmentFavoris target, View source) {
    super(target, source);

    this.target = target;

    target.textViewTitleToolbar = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitleToolbar'", TextView.class);
    target.listViewFavoris = Utils.findRequiredViewAsType(source, R.id.listViewFavoris, "field 'listViewFavoris'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentFavoris target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitleToolbar = null;
    target.listViewFavoris = null;

    super.unbind();
  }
}
