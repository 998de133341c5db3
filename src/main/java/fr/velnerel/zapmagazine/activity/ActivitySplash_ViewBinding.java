/*
 * Binds ActivitySplash's layout and WebView fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when a view is absent or of another type. unbind works once: a second call throws
 * IllegalStateException.
 */
package fr.velnerel.zapmagazine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class ActivitySplash_ViewBinding implements Unbinder {
  private ActivitySplash target;

  public ActivitySplash_ViewBinding(ActivitySplash target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySplash_ViewBinding(ActivitySplash target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewGif, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivitySplash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.webView = null;
  }
}
