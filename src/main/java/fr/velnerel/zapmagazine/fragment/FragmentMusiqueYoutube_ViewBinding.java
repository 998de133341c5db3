/*
 * Connects FragmentMusiqueYoutube to its layout. It looks up the six view fields by id, throwing
 * if any is missing or of the wrong type, and routes clicks on the cover image and on
 * layout_square to the fragment's onClick. The two clickable views are kept in coverView and
 * squareView so unbind can remove their listeners. unbind works once; a second call throws
 * IllegalStateException before touching anything.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentMusiqueYoutube_ViewBinding extends AbstractFragment_ViewBinding {
  private FragmentMusiqueYoutube target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View coverView;

  private View squareView;

  public FragmentMusiqueYoutube_ViewBinding(final FragmentMusiqueYoutube target, View source) {
    super(target, source);

    this.target = target;

    target.mImageviewPlayerControl = Utils.findRequiredViewAsType(source, R.id.fragment_musique_imageview_theme, "field 'mImageviewPlayerControl'", ImageView.class);
    View view;
    // The cover is looked up once and used twice, as the mImageviewCover field and as a click
    // target. So it is found as a plain View and cast separately.
    view = Utils.findRequiredView(source, R.id.fragment_musique_imageview_cover, "field 'mImageviewCover' and method 'onClick'");
    target.mImageviewCover = Utils.castView(view, R.id.fragment_musique_imageview_cover, "field 'mImageviewCover'", ImageView.class);
    coverView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run after
    // a handled click. A quick double tap therefore does not pause and resume at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.fragment_musique_layout_player, "field 'mLayoutPlayer'", FrameLayout.class);
    target.mTextviewNom = Utils.findRequiredViewAsType(source, R.id.fragment_musique_textview_nom, "field 'mTextviewNom'", TextView.class);
    target.mTextviewInterprete = Utils.findRequiredViewAsType(source, R.id.fragment_musique_textview_interprete, "field 'mTextviewInterprete'", TextView.class);
    target.mTextViewCommentaire = Utils.findRequiredViewAsType(source, R.id.fragment_musiqueyoutube_textview_commentaire, "field 'mTextViewCommentaire'", TextView.class);
    // layout_square has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.layout_square, "method 'onClick'");
    squareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMusiqueYoutube target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageviewPlayerControl = null;
    target.mImageviewCover = null;
    target.mLayoutPlayer = null;
    target.mTextviewNom = null;
    target.mTextviewInterprete = null;
    target.mTextViewCommentaire = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    coverView.setOnClickListener(null);
    coverView = null;
    squareView.setOnClickListener(null);
    squareView = null;

    super.unbind();
  }
}
