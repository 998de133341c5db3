/*
 * Binds the full-screen image fragment's ImageView and ProgressBar by their ids after the
 * superclass bindings, and sets both back to null on unbind. findRequiredViewAsType throws if
 * either view is missing or has another type, quoting the field name. Unbind throws if called
 * again, since the target reference is cleared before the fields.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentImageFullScreen_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentImageFullScreen target;

  public FragmentImageFullScreen_ViewBinding(FragmentImageFullScreen target, View source) {
    super(target, source);

    this.target = target;

    target.imageViewFullScreen = Utils.findRequiredViewAsType(source, R.id.imageViewFullScreen, "field 'imageViewFullScreen'", ImageView.class);
    target.progressBarImageFullScreen = Utils.findRequiredViewAsType(source, R.id.progressBarImageFullScreen, "field 'progressBarImageFullScreen'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentImageFullScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFullScreen = null;
    target.progressBarImageFullScreen = null;

    super.unbind();
  }
}
