/*
 * Binds the home screen layout's views into a FragmentAccueil and routes taps on five of them to
 * the fragment's onClick. The constructor first lets the superclass binding do its own lookups,
 * then finds each view by id. Butterknife's Utils throws if a required view is missing or has the
 * wrong type. The five clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears every field it set and then calls the superclass, and it may run only
 * once per binding.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.velnerel.zapmagazine.R;

public class FragmentAccueil_ViewBinding extends AbstractFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null to spot a second call.
   */
  private FragmentAccueil target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it detaches their listeners.
   */
  private View agendaView;

  private View bonPlanView;

  private View modeView;

  private View zappiesView;

  private View zapLiveView;

  public FragmentAccueil_ViewBinding(final FragmentAccueil target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_accueil_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_accueil_viewpager_indicator, "field 'mViewpagerIndicator'", CirclePageIndicator.class);
    // One lookup serves both the Button field and the click listener, so the same view instance
    // gets both.
    view = Utils.findRequiredView(source, R.id.fragment_accueil_layout_agenda, "field 'mLayoutAgenda' and method 'onClick'");
    target.mLayoutAgenda = Utils.castView(view, R.id.fragment_accueil_layout_agenda, "field 'mLayoutAgenda'", Button.class);
    agendaView = view;
    // A DebouncingOnClickListener drops a click that arrives too soon after the last one it
    // accepted, so a double tap calls onClick once. All five buttons share the fragment's single
    // onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_accueil_layout_bon_plan, "field 'mLayoutBonPlan' and method 'onClick'");
    target.mLayoutBonPlan = Utils.castView(view, R.id.fragment_accueil_layout_bon_plan, "field 'mLayoutBonPlan'", Button.class);
    bonPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_accueil_layout_mode, "field 'mLayoutMode' and method 'onClick'");
    target.mLayoutMode = Utils.castView(view, R.id.fragment_accueil_layout_mode, "field 'mLayoutMode'", Button.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_accueil_layout_zappies, "field 'mLayoutZappies' and method 'onClick'");
    target.mLayoutZappies = Utils.castView(view, R.id.fragment_accueil_layout_zappies, "field 'mLayoutZappies'", Button.class);
    zappiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_accueil_layout_zap_live, "field 'mLayoutZapLive' and method 'onClick'");
    target.mLayoutZapLive = Utils.castView(view, R.id.fragment_accueil_layout_zap_live, "field 'mLayoutZapLive'", Button.class);
    zapLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextviewProverbeDescription = Utils.findRequiredViewAsType(source, R.id.fragment_accueil_textview_proverbe_description, "field 'mTextviewProverbeDescription'", TextView.class);
    target.mTextviewProverbeAuteur = Utils.findRequiredViewAsType(source, R.id.fragment_accueil_textview_proverbe_auteur, "field 'mTextviewProverbeAuteur'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAccueil target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerIndicator = null;
    target.mLayoutAgenda = null;
    target.mLayoutBonPlan = null;
    target.mLayoutMode = null;
    target.mLayoutZappies = null;
    target.mLayoutZapLive = null;
    target.mTextviewProverbeDescription = null;
    target.mTextviewProverbeAuteur = null;

    // Removing the listener frees the anonymous class, which holds a reference to the fragment
    // through the captured target.
    agendaView.setOnClickListener(null);
    agendaView = null;
    bonPlanView.setOnClickListener(null);
    bonPlanView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    zappiesView.setOnClickListener(null);
    zappiesView = null;
    zapLiveView.setOnClickListener(null);
    zapLiveView = null;

    // The superclass clears its own bindings last, the reverse of the constructor, where it bound
    // first.
    super.unbind();
  }
}
