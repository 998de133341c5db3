/*
 * Binds FragmentListTTV's RecyclerView from recyclerViewLook and throws if the view is missing or
 * of the wrong type. unbind clears the field, throws IllegalStateException on a second call, then
 * releases the parent bindings.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentListTTV_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentListTTV target;

  public FragmentListTTV_ViewBinding(FragmentListTTV target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewLook, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentListTTV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
