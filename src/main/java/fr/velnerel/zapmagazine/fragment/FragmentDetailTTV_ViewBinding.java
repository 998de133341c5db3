/*
 * Connects FragmentDetailTTV to its layout. The constructor finds each of the five views by id,
 * checks its type and stores it in the fragment, and unbind sets them back to null. No click
 * listeners are attached here, because displayEvent sets its own.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentDetailTTV_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentDetailTTV target;

  public FragmentDetailTTV_ViewBinding(FragmentDetailTTV target, View source) {
    super(target, source);

    this.target = target;

    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextviewDate'", TextView.class);
    target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
    target.mTextviewCustomFields = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mTextviewCustomFields'", TextView.class);
    target.mImageviewEvent = Utils.findRequiredViewAsType(source, R.id.fragment_mode_imageview_event, "field 'mImageviewEvent'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_mode_progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentDetailTTV target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextviewDate = null;
    target.mTextviewTitle = null;
    target.mTextviewCustomFields = null;
    target.mImageviewEvent = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
