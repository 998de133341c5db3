package fr.velnerel.zapmagazine.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import fr.velnerel.zapmagazine.ZMApplication;

/**
 * Colors management
 */
public class ColorUtils {

    /**
     * Building selector background for cell based on initial color
     * @param initColor initial color
     * @return exit drawable
     */
    public static StateListDrawable getSelectorCell(int initColor) {
        StateListDrawable res = new StateListDrawable();
        GradientDrawable gdPressed = new GradientDrawable();
        gdPressed.setColor(initColor);
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(ContextCompat.getColor(ZMApplication.getInstance(), android.R.color.transparent));

        int[] statePressed = new int[]{android.R.attr.state_pressed};
        int[] stateDefault = new int[]{};

        // A StateListDrawable picks the first state that matches. The empty default array matches
        // every state, so it must be added last.
        res.addState(statePressed, gdPressed);
        res.addState(stateDefault, gdDefault);

        return res;
    }

    /**
     * Building text color state list with selected white color and init color for default
     * @param initColor text color
     * @return colors state list
     */
    public static ColorStateList getSelectorTextWhite(int initColor) {
        // Rows are checked in order, so pressed must stay before enabled for white text to show
        // while pressed.
        final int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled} // default
        };
        final int[] colours = new int[]{ContextCompat.getColor(ZMApplication.getInstance(), android.R.color.white), initColor};

        return new ColorStateList(states, colours);
    }
}
