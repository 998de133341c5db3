/*
 * Fills AdapterBonsSons.ViewHolder's image, date and name fields from the given row view, and
 * fails if any id is absent or of another type. unbind nulls the three fields and drops the holder
 * reference. A second unbind throws IllegalStateException because that reference is already null.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterBonsSons$ViewHolder_ViewBinding implements Unbinder {
  private AdapterBonsSons.ViewHolder target;

  public AdapterBonsSons$ViewHolder_ViewBinding(AdapterBonsSons.ViewHolder target, View source) {
    this.target = target;

    target.imageViewBonSon = Utils.findRequiredViewAsType(source, R.id.imageViewBonSon, "field 'imageViewBonSon'", ImageView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textviewxName = Utils.findRequiredViewAsType(source, R.id.textviewxName, "field 'textviewxName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterBonsSons.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBonSon = null;
    target.textViewDate = null;
    target.textviewxName = null;
  }
}
