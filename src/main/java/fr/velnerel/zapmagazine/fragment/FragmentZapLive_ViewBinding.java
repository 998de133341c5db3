/*
 * Binds FragmentZapLive's list view and root layout to its fields when constructed, after the
 * parent binding, and clears both on unbind before delegating to the parent. The target reference
 * is nulled first, so a second unbind throws IllegalStateException.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentZapLive_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentZapLive target;

  @UiThread
  public FragmentZapLive_ViewBinding(FragmentZapLive target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when either id is absent from the layout.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.fragment_zap_live_listview, "field 'mListview'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.fragment_zap_live_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentZapLive target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mMainLayout = null;

    super.unbind();
  }
}
