/*
 * Binds the optional empty-view, progress and reload views of an AbstractFragment to its fields,
 * and clears them on unbind. Each view is looked up by id in the given root, and a field stays
 * null when its id is absent from the layout. A second unbind throws IllegalStateException.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AbstractFragment_ViewBinding implements Unbinder {
    private AbstractFragment target;

    public AbstractFragment_ViewBinding(AbstractFragment target, View source) {
        this.target = target;

        target.mRelativeLayoutEmptyView = Utils.findOptionalViewAsType(source, R.id.empty_view_relativelayout, "field 'mRelativeLayoutEmptyView'", RelativeLayout.class);
        target.mRelativeLayoutProgress = Utils.findOptionalViewAsType(source, R.id.progess_relativelayout, "field 'mRelativeLayoutProgress'", RelativeLayout.class);
        target.mButtonReload = Utils.findOptionalViewAsType(source, R.id.empty_view_button_reload, "field 'mButtonReload'", Button.class);
        target.mTextViewEmpty = Utils.findOptionalViewAsType(source, R.id.empty_view_textview, "field 'mTextViewEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstractFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so the guard above rejects any later unbind.
        this.target = null;

        target.mRelativeLayoutEmptyView = null;
        target.mRelativeLayoutProgress = null;
        target.mButtonReload = null;
        target.mTextViewEmpty = null;
    }
}
