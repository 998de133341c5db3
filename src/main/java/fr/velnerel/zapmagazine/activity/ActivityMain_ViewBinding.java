/*
 * Looks up the six views of ActivityMain by id, stores them in its package-visible fields and
 * clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root. Each lookup is required and typed, so a
 * missing view, or one of another class, fails the bind instead of leaving a null field.
 */
package fr.velnerel.zapmagazine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  public ActivityMain_ViewBinding(ActivityMain target) {
    // Needs setContentView to have run, since the views are found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.activity_main_drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_main_container, "field 'mMainContainer'", FrameLayout.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.activity_main_coordinator_layout, "field 'mMainView'", CoordinatorLayout.class);
    target.mFrameLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.frameLayoutToolbar, "field 'mFrameLayoutToolbar'", FrameLayout.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.textViewToolbar, "field 'textViewToolbar'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityMain target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDrawer = null;
    target.mMainContainer = null;
    target.mMainView = null;
    target.mFrameLayoutToolbar = null;
    target.textViewToolbar = null;
  }
}
