package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailActu_ViewBinding extends AbstractFragment_ViewBinding {
    private FragmentDetailActu target;

    @UiThread
    public FragmentDetailActu_ViewBinding(FragmentDetailActu target, View source) {
        super(target, source);

        this.target = target;

        // Field mTextviewSubtitle gets the view with id textview_date, and mTextviewDate gets
        // textview_subtitle; each lookup throws, naming the field, if the id is absent or of
        // another type.
        target.mTextviewSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextviewSubtitle'", TextView.class);
        target.mTextviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextviewTitle'", TextView.class);
        target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mTextviewDate'", TextView.class);
        target.mImageview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_actu_imageview, "field 'mImageview'", ImageView.class);
        // The content view must be a JustifiedTextView, or the typed lookup throws.
        target.mTextviewContent = Utils.findRequiredViewAsType(source, R.id.fragment_detail_actu_textview_content, "field 'mTextviewContent'", JustifiedTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_detail_actu_progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mCheckBoxLike = Utils.findRequiredViewAsType(source, R.id.checkBoxLike, "field 'mCheckBoxLike'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        FragmentDetailActu target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes a repeated unbind throw instead of
        // running twice.
        this.target = null;

        target.mTextviewSubtitle = null;
        target.mTextviewTitle = null;
        target.mTextviewDate = null;
        target.mImageview = null;
        target.mTextviewContent = null;
        target.mProgressBar = null;
        target.mCheckBoxLike = null;

        super.unbind();
    }
}
