package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

/**
 * Butter Knife binding for FragmentBonsSons that finds the list view and the swipe-refresh layout
 * in the inflated layout and clears both fields again on unbind.
 */
public class FragmentBonsSons_ViewBinding extends AbstractFragment_ViewBinding {
    private FragmentBonsSons target;

    @UiThread
    public FragmentBonsSons_ViewBinding(FragmentBonsSons target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming the field, if either id is missing or of another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_liste_listview, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_liste_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentBonsSons target = this.target;
        if (target == null) {
            // A second unbind throws, since the first one nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}
