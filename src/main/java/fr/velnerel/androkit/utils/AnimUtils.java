package fr.velnerel.androkit.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import fr.velnerel.androkit.log.OKLog;

/**
 * Static animation helpers. Every method quietly does nothing, apart from a debug log, when its
 * context, view or activity is null.
 */
public class AnimUtils {

    private static final String TAG = AnimUtils.class.getSimpleName();

    private final static float ALPHA_0 = 0.0f;
    private final static float ALPHA_1 = 1.0f;
    private final static float DELAY_0_25 = 0.25f;

    /***************************************/
    /************* ANIMATION ***************/
    /***************************************/

    /**
     * Descend le contenu de la liste du haut vers le bas
     *
     * @param viewGroup    elements a afficher
     * @param context      contexte
     * @param idTimeAnimId id de la duration de l'animation
     */
    public static void slideDownFromTop(ViewGroup viewGroup, Context context, int idTimeAnimId) {
        if (viewGroup != null && context != null) {
            // Passing true makes the children share the set's interpolator.
            AnimationSet set = new AnimationSet(true);

            // ALPHA
            Animation animation1 = new AlphaAnimation(ALPHA_0, ALPHA_1);
            // The fade always lasts 100 ms, whatever the slide duration. With a longer slide, each
            // child is fully opaque well before it stops moving.
            animation1.setDuration(100);
            set.addAnimation(animation1);

            // TRANSLATE X & Y
            Animation animation2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

            // Throws Resources.NotFoundException if the id does not name an integer resource.
            animation2.setDuration(context.getResources().getInteger(idTimeAnimId));
            set.addAnimation(animation2);
            // Each child starts 0.25 of the animation's duration after the previous one. With a
            // 400 ms duration, children start 100 ms apart.
            LayoutAnimationController layoutAnimationController = new LayoutAnimationController(set, DELAY_0_25);
            // This only installs the animation. It plays the next time the group lays out its
            // children, not immediately.
            viewGroup.setLayoutAnimation(layoutAnimationController);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "slideDownFromTop - context or view is null");
            }
        }
    }

    /**
     * Anime le contenu de la liste du bas vers le haut
     *
     * @param viewGroup    element graphique
     * @param context      contexte
     * @param idTimeAnimId id de la duration de l'animation
     */
    public static void slideUpFromBottom(ViewGroup viewGroup, Context context, int idTimeAnimId,
                                         int idTimeAnimId2) {
        // Mirror of slideDownFromTop. The fade and the slide each take their own duration
        // resource, so they can end at different times.
        if (viewGroup != null && context != null) {
            AnimationSet set = new AnimationSet(true);

            // ALPHA
            Animation animation1 = new AlphaAnimation(ALPHA_0, ALPHA_1);
            animation1.setDuration(context.getResources().getInteger(idTimeAnimId));
            set.addAnimation(animation1);

            // TRANSLATE X & Y
            Animation animation2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

            // A Y start of +1.0 relative to self means each child begins one own-height below its
            // final position.
            animation2.setDuration(context.getResources().getInteger(idTimeAnimId2));
            set.addAnimation(animation2);

            LayoutAnimationController layoutAnimationController = new LayoutAnimationController(set, DELAY_0_25);
            viewGroup.setLayoutAnimation(layoutAnimationController);

        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "slideUpFromBottom - context or view is null");
            }
        }
    }

    /**
     * Applique une animation de layout au ViewGroup
     */
    public static void setLayoutAnimation(ViewGroup viewGroup, Context context, int resId) {if (viewGroup != null && context != null) {
            // The resource must be a layout animation. A plain view animation resource is not
            // accepted here.
            viewGroup.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, resId));
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "fadeOutAnimationOnView - context or view is null");
            }
        }
    }

    /**
     * Permet de lancer une animation sur une vue
     *
     * @param context   le contexte
     * @param viewToAnimate la view a modifier
     * @param resId       l'id de l'anim
     */
    public static Animation startAnimationOnView(Context context, View viewToAnimate, int resId) {
        // Returns null when the context or view is null, so callers must check before adding
        // listeners.
        Animation animation = null;
        if (context != null && viewToAnimate != null) {
            animation = AnimationUtils.loadAnimation(context, resId);
            viewToAnimate.startAnimation(animation);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "fadeOutAnimationOnView - context or view is null");
            }
        }
        return animation;
    }

    /**
     * Permet de mettre en fade in une vue
     *
     * @param context   le contexte
     * @param viewToAlpha la view a modifier
     */
    public static Animation fadeInAnimationOnView(Context context, View viewToAlpha) {
        Animation animationFadeIn = null;
        if (context != null && viewToAlpha != null) {
            // Uses the platform fade resource, so the duration follows the system default.
            animationFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAlpha.startAnimation(animationFadeIn);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "fadeInAnimationOnView - context or view is null");
            }
        }
        return animationFadeIn;
    }

    /**
     * Permet de mettre en fade out une vue
     *
     * @param context     le contexte
     * @param viewToAlpha la view a modifier
     */
    public static Animation fadeOutAnimationOnView(Context context, View viewToAlpha) {
        // Same null return contract as fadeInAnimationOnView.
        Animation fadeOutAnim = null;
        if (context != null && viewToAlpha != null) {
            fadeOutAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            viewToAlpha.startAnimation(fadeOutAnim);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "fadeOutAnimationOnView - context or view is null");
            }
        }
        return fadeOutAnim;
    }


    /**
     * Permet d'override l'animation de transition de l'activité
     *
     * @param activity l'activité
     */
    public static void overridePendingTransition(Activity activity, int animResIdIn, int animResIdOut) {
        if (activity != null) {
            // The override only takes effect when called right after startActivity or finish.
            activity.overridePendingTransition(animResIdIn, animResIdOut);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "overridePendingTransitionFadeInFadeOut - activity is null");
            }
        }
    }

    /**
     * Permet d'override l'animation de transition de l'activité par un fade in / fade out
     *
     * @param activity l'activité
     */
    public static void overridePendingTransitionFadeInFadeOut(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            if (OKLog.DEBUG) {
                Log.d(TAG, "overridePendingTransitionFadeInFadeOut - activity is null");
            }
        }
    }

}
