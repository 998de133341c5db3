/*
 * Wraps a constraint change in an Animation so it can be started like a view animation, and
 * reports that it changes bounds.
 */
package fr.velnerel.zapmagazine.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import fr.velnerel.zapmagazine.R;

public class AnimWeight extends Animation {

    private final MotionLayout mView;
    private final Boolean fullScreen;

    public AnimWeight(MotionLayout v, Boolean fullScreen) {
        this.fullScreen = fullScreen;
        mView = v;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On each frame when fullScreen is false, the layout's current constraints are cloned and
        // the bottom of linearLayout is attached to the top of guideline2, then applied through a
        // delayed transition. When fullScreen is true, every frame does nothing.
        if (!fullScreen) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mView);
            constraintSet.connect(R.id.linearLayout, ConstraintSet.BOTTOM, R.id.guideline2, ConstraintSet.TOP, 0);
            // then apply the constraint set with a transition
            TransitionManager.beginDelayedTransition(mView);
            constraintSet.applyTo(mView);
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
