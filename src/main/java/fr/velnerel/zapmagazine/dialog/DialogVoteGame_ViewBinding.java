/*
 * Binds and releases the four view fields of DialogVoteGame. The constructor looks each id up in
 * the inflated view and assigns it to the target, and unbind clears those fields and its own
 * reference to the dialog.
 */
package fr.velnerel.zapmagazine.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.CircleView;

public class DialogVoteGame_ViewBinding implements Unbinder {
    private DialogVoteGame target;

    @UiThread
    public DialogVoteGame_ViewBinding(DialogVoteGame target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout, or if a typed
        // view has another class.
        target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_game_imageview, "field 'mImageview'", ImageView.class);
        target.mImageviewPicto = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_game_imageview_picto, "field 'mImageviewPicto'", ImageView.class);
        target.mViewCadre = Utils.findRequiredView(source, R.id.fragment_dialog_game_cadre, "field 'mViewCadre'");
        target.mCircleview = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_game_circleview, "field 'mCircleview'", CircleView.class);
    }

    @Override
    public void unbind() {
        DialogVoteGame target = this.target;
        // A second unbind call fails here, because the first one already set the target reference
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageview = null;
        target.mImageviewPicto = null;
        target.mViewCadre = null;
        target.mCircleview = null;
    }
}
