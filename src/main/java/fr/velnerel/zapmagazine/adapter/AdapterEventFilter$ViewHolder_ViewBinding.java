/*
 * Binds the one CheckedTextView field of AdapterEventFilter.ViewHolder to its child in a filter
 * row, and clears it on unbind. The lookup fails with an exception if the id is missing or names
 * another widget type, and a second unbind throws IllegalStateException.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterEventFilter$ViewHolder_ViewBinding implements Unbinder {
  private AdapterEventFilter.ViewHolder target;

  public AdapterEventFilter$ViewHolder_ViewBinding(AdapterEventFilter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_listview_event_filter_textview, "field 'textView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    AdapterEventFilter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
