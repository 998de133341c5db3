/*
 * Binds the agenda layout's views into a FragmentAgenda's fields after the superclass binding has
 * done its own. No listeners are attached here. unbind nulls these fields, then lets the
 * superclass clear its part, and it may be called only once. Butterknife's Utils throws if a
 * required id is missing or its view has another type.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentAgenda_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentAgenda target;

  public FragmentAgenda_ViewBinding(FragmentAgenda target, View source) {
    super(target, source);

    this.target = target;

    target.mContainerCalendar = Utils.findRequiredViewAsType(source, R.id.fragment_agenda_container_calendar, "field 'mContainerCalendar'", FrameLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.fragment_liste_listview, "field 'mListview'", ListView.class);
    target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_liste_swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
    target.mButtonReload = Utils.findRequiredViewAsType(source, R.id.empty_view_button_reload, "field 'mButtonReload'", Button.class);
    target.mImageViewFavoris = Utils.findRequiredViewAsType(source, R.id.imageViewFavoris, "field 'mImageViewFavoris'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAgenda target = this.target;
    // Guards against a second unbind, since target is null once the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerCalendar = null;
    target.mListview = null;
    target.mSwiperefreshlayout = null;
    target.mTextviewTitle = null;
    target.mButtonReload = null;
    target.mImageViewFavoris = null;

    super.unbind();
  }
}
