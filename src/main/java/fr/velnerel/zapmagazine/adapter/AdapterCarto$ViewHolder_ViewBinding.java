/*
 * Looks up AdapterCarto.ViewHolder's title, type and distance texts, its image and its progress
 * bar in a row view by id. findRequiredViewAsType fails if any of them is absent or of another
 * type. unbind releases the holder and nulls all five fields. It throws IllegalStateException if
 * called again after the holder reference was cleared.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterCarto$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCarto.ViewHolder target;

  public AdapterCarto$ViewHolder_ViewBinding(AdapterCarto.ViewHolder target, View source) {
    this.target = target;

    target.textviewTitre = Utils.findRequiredViewAsType(source, R.id.item_carto_textview_titre, "field 'textviewTitre'", TextView.class);
    target.textviewType = Utils.findRequiredViewAsType(source, R.id.item_carto_textview_type, "field 'textviewType'", TextView.class);
    target.textviewDistance = Utils.findRequiredViewAsType(source, R.id.item_carto_textview_distance, "field 'textviewDistance'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_carto_imageview, "field 'imageView'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.item_carto_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdapterCarto.ViewHolder target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewTitre = null;
    target.textviewType = null;
    target.textviewDistance = null;
    target.imageView = null;
    target.progress = null;
  }
}
