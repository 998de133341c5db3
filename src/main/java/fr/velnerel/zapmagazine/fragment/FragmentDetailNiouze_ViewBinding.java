/*
 * Binds FragmentDetailNiouze's five view fields to their layout ids after the base-class bindings.
 * unbind clears them before handing over to the base class, and throws IllegalStateException if
 * called a second time.
 */
package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailNiouze_ViewBinding extends AbstractFragment_ViewBinding {

    private FragmentDetailNiouze target;

    public FragmentDetailNiouze_ViewBinding(FragmentDetailNiouze target, View source) {
        super(target, source);

        this.target = target;

        // mTextViewType is read from textview_date and mTextviewDate from textview_subtitle,
        // pairing each field with the id its annotation declares.
        target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextViewType'", TextView.class);
        target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
        target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mTextviewDate'", TextView.class);
        target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_niouze_imageview, "field 'mImageview'", ImageView.class);
        target.mTextviewContent = Utils.findRequiredViewAsType(source, R.id.fragment_detail_niouze_textview_content, "field 'mTextviewContent'", JustifiedTextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a second unbind detectable.
        FragmentDetailNiouze target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewType = null;
        target.mTextviewTitle = null;
        target.mTextviewDate = null;
        target.mImageview = null;
        target.mTextviewContent = null;

        super.unbind();
    }
}
