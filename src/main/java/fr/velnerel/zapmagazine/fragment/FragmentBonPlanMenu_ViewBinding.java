/*
 * Butter Knife binding for the bon-plan menu fragment: the constructor finds its list, background
 * image and title views in the inflated layout and stores them in its fields, and unbind sets
 * those fields back to null.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class FragmentBonPlanMenu_ViewBinding extends AbstractFragment_ViewBinding {
    private FragmentBonPlanMenu target;

    @UiThread
    public FragmentBonPlanMenu_ViewBinding(FragmentBonPlanMenu target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.recyclerViewBonPlan = Utils.findRequiredViewAsType(source, R.id.recyclerViewMenuBonsPlan, "field 'recyclerViewBonPlan'", RecyclerView.class);
        target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'imageViewBackground'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentBonPlanMenu target = this.target;
        if (target == null) {
            // target is nulled on the first call, so a second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerViewBonPlan = null;
        target.imageViewBackground = null;
        target.textViewTitle = null;

        super.unbind();
    }
}
