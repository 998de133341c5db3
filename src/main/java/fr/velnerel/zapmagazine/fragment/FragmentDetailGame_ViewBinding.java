/*
 * Connects FragmentDetailGame's annotated view fields to the views of its inflated layout, and
 * clears them again. The constructor first lets AbstractFragment_ViewBinding bind the base class.
 * It then looks up each of the fifteen ids in source and assigns the view to the matching field.
 * unbind reverses this and may be called at most once per instance.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.CircleView;

public class FragmentDetailGame_ViewBinding extends AbstractFragment_ViewBinding {

    /**
     * Held only between construction and unbind. unbind sets it to null so that a second call can
     * be detected.
     */
    private FragmentDetailGame target;

    public FragmentDetailGame_ViewBinding(FragmentDetailGame target, View source) {
        // Base-class bindings come first, so the parent's views are set before this class's own
        // fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is absent from
        // source or the view has another type. A layout missing any of these ids therefore breaks
        // at bind time rather than on first use.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.mImageviewTop = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_imageview_top, "field 'mImageviewTop'", ImageView.class);
        target.mImageviewBottom = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_imageview_bottom, "field 'mImageviewBottom'", ImageView.class);
        target.mImageviewPicto = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_imageview_picto, "field 'mImageviewPicto'", ImageView.class);
        target.mTextviewTop = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_textview_top, "field 'mTextviewTop'", TextView.class);
        target.mTextviewBottom = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_textview_bottom, "field 'mTextviewBottom'", TextView.class);
        target.mProgressbarTop = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_progressbar_top, "field 'mProgressbarTop'", ProgressBar.class);
        target.mProgressbarBottom = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_progressbar_bottom, "field 'mProgressbarBottom'", ProgressBar.class);
        target.mLayoutCircleCenter = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_layout_circle_center, "field 'mLayoutCircleCenter'", FrameLayout.class);
        target.mTextviewTopPercent = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_textview_top_percent, "field 'mTextviewTopPercent'", TextView.class);
        target.mTextviewBottomPercent = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_textview_bottom_percent, "field 'mTextviewBottomPercent'", TextView.class);
        target.mLayoutBottomChoice = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_layout_bottom_choice, "field 'mLayoutBottomChoice'", LinearLayout.class);
        target.mLayoutTopChoice = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_layout_top_choice, "field 'mLayoutTopChoice'", LinearLayout.class);
        target.mCircleview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_game_circleview, "field 'mCircleview'", CircleView.class);
        target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'mTextViewDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local and clears the field before anything else, so a repeated
        // call throws IllegalStateException instead of clearing views twice.
        FragmentDetailGame target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment holding no reference to the views of the layout
        // it was bound to.
        target.textViewTitle = null;
        target.mImageviewTop = null;
        target.mImageviewBottom = null;
        target.mImageviewPicto = null;
        target.mTextviewTop = null;
        target.mTextviewBottom = null;
        target.mProgressbarTop = null;
        target.mProgressbarBottom = null;
        target.mLayoutCircleCenter = null;
        target.mTextviewTopPercent = null;
        target.mTextviewBottomPercent = null;
        target.mLayoutBottomChoice = null;
        target.mLayoutTopChoice = null;
        target.mCircleview = null;
        target.mTextViewDescription = null;

        // The base class unbinds last, the reverse of the constructor order.
        super.unbind();
    }
}
