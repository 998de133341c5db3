package fr.velnerel.zapmagazine.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import fr.velnerel.androkit.utils.AnimUtils;

/**
 * Animations of the app's own views, done by androkit's AnimUtils.
 */
public class AnimationUtil {

    /**
     * Shows the drawable in the image view, fades it in, then out; the view ends invisible.
     */
    public static void startFadeInOut(final Context context, final ImageView imageView, int drawable) {
        imageView.setImageResource(drawable);
        imageView.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimUtils.fadeInAnimationOnView(context, imageView);
        if (fadeIn != null) {
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation fadeOut = AnimUtils.fadeOutAnimationOnView(context, imageView);
                    // Une animation terminée rend à la vue son alpha : on la cache à la fin du fade out.
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imageView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
