/*
 * Binds FragmentWebView's WebView field from the inflated layout after the parent binding, and
 * clears it on unbind, where the already-nulled target makes a second unbind throw.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentWebView_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentWebView target;

  @UiThread
  public FragmentWebView_ViewBinding(FragmentWebView target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_webview_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FragmentWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Parent bindings are cleared only after this class's own field.
    super.unbind();
  }
}
