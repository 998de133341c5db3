/*
 * Connects FragmentDetailPoi to its layout. The constructor looks up each view by id, casts it to
 * the field's type and stores it in the fragment. On the five clickable views it also attaches a
 * debounced listener that forwards to onClick. Those five views are kept here as well, so unbind
 * can detach their listeners after it clears the fragment's fields. unbind can run only once,
 * because a second call throws.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailPoi_ViewBinding extends AbstractFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FragmentDetailPoi target;

  /**
   * The clickable views are held apart from the fragment's fields because unbind sets those fields
   * to null before it removes the listeners.
   */
  private View textviewAdresseView;

  private View textviewTelephoneView;

  private View imageviewAdresseView;

  private View imageviewPhoneView;

  private View imageviewMailView;

  public FragmentDetailPoi_ViewBinding(FragmentDetailPoi target, View source) {
    // The superclass binding runs first with the same source view.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has another type.
    target.textviewType = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'textviewType'", TextView.class);
    target.textviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textviewTitle'", TextView.class);
    target.mLayoutControl = Utils.findRequiredViewAsType(source, R.id.fragment_detail_poi_layout_control, "field 'mLayoutControl'", LinearLayout.class);
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_poi_imageview, "field 'mImageview'", ImageView.class);
    // findRequiredView followed by castView is used where the view is needed both as a typed field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.fragment_detail_poi_textview_adresse, "field 'mTextviewAdresse' and method 'onClick'");
    target.mTextviewAdresse = Utils.castView(view, R.id.fragment_detail_poi_textview_adresse, "field 'mTextviewAdresse'", TextView.class);
    textviewAdresseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap starts one intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, and onClick switches on its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_detail_poi_textview_telephone, "field 'mTextviewTelephone' and method 'onClick'");
    target.mTextviewTelephone = Utils.castView(view, R.id.fragment_detail_poi_textview_telephone, "field 'mTextviewTelephone'", TextView.class);
    textviewTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextviewHoraire = Utils.findRequiredViewAsType(source, R.id.fragment_detail_poi_textview_horaire, "field 'mTextviewHoraire'", TextView.class);
    target.mJustifiedTextViewDescription = Utils.findRequiredViewAsType(source, R.id.fragment_detail_poi_justifiedtextview_description, "field 'mJustifiedTextViewDescription'", JustifiedTextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.fragment_detail_poi_progress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_detail_poi_imagebutton_adresse, "field 'mImageviewAdresse' and method 'onClick'");
    target.mImageviewAdresse = Utils.castView(view, R.id.fragment_detail_poi_imagebutton_adresse, "field 'mImageviewAdresse'", ImageButton.class);
    imageviewAdresseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_detail_poi_imagebutton_phone, "field 'mImageviewPhone' and method 'onClick'");
    target.mImageviewPhone = Utils.castView(view, R.id.fragment_detail_poi_imagebutton_phone, "field 'mImageviewPhone'", ImageButton.class);
    imageviewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_detail_poi_imagebutton_mail, "field 'mImageviewMail' and method 'onClick'");
    target.mImageviewMail = Utils.castView(view, R.id.fragment_detail_poi_imagebutton_mail, "field 'mImageviewMail'", ImageButton.class);
    imageviewMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDetailPoi target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so the check above trips on any later call.
    this.target = null;

    // After this, code in the fragment that runs later must not use these fields, because they are
    // null.
    target.textviewType = null;
    target.textviewTitle = null;
    target.mLayoutControl = null;
    target.mImageview = null;
    target.mTextviewAdresse = null;
    target.mTextviewTelephone = null;
    target.mTextviewHoraire = null;
    target.mJustifiedTextViewDescription = null;
    target.mProgress = null;
    target.mImageviewAdresse = null;
    target.mImageviewPhone = null;
    target.mImageviewMail = null;

    // Removing each listener stops the view from holding a listener that refers to the fragment.
    textviewAdresseView.setOnClickListener(null);
    textviewAdresseView = null;
    textviewTelephoneView.setOnClickListener(null);
    textviewTelephoneView = null;
    imageviewAdresseView.setOnClickListener(null);
    imageviewAdresseView = null;
    imageviewPhoneView.setOnClickListener(null);
    imageviewPhoneView = null;
    imageviewMailView.setOnClickListener(null);
    imageviewMailView = null;

    // The superclass cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}
