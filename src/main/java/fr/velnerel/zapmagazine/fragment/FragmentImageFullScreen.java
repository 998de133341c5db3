/*
 * Shows one image full screen. onActivityCreated reads a URL from the "ARG_URL" argument and asks
 * Glide to load it into the image view with a placeholder and an error drawable. A request
 * listener hides the progress bar once the load either succeeds or fails. With no arguments or an
 * empty URL, nothing is loaded and the progress bar keeps its layout visibility.
 */
package fr.velnerel.zapmagazine.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.velnerel.zapmagazine.R;

public class FragmentImageFullScreen extends AbstractFragment {

    @BindView(R.id.imageViewFullScreen)
    ImageView imageViewFullScreen;

    @BindView(R.id.progressBarImageFullScreen)
    ProgressBar progressBarImageFullScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_fullscreen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The key is a literal string, so whoever creates this fragment must put the URL under
            // exactly "ARG_URL".
            String url = getArguments().getString("ARG_URL");
            if (!TextUtils.isEmpty(url)) {
                Glide.with(requireActivity())
                        .load(url)
                        .error(R.drawable.placeholder_resgen)
                        .addListener(new RequestListener<Drawable>() {
                            // Both callbacks return false, which lets Glide go on to set the error
                            // drawable or the loaded image on the target; returning true would
                            // tell Glide the listener had handled it.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBarImageFullScreen.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBarImageFullScreen.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .placeholder(R.drawable.placeholder_resgen)
                        .into(imageViewFullScreen);
            }
        }
    }


    /*
        Abstract methods
    */

    @Override
    protected void refreshDatas() {
    }
}
