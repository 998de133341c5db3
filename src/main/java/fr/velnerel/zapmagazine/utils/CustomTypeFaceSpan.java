/*
 * Applies a given Typeface object to a text span instead of a family name. Static helpers
 * upper-case a string and style it with bundled fonts. Draw updates and measure updates both go
 * through one private routine, so the measured width matches the drawn face.
 */
package fr.velnerel.zapmagazine.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

import fr.velnerel.zapmagazine.R;

/**
 * CustomTypefaceSpan
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypeFaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as NORMAL, so nothing is faked.
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles that the old face has and the new one lacks are faked. For example, with an old
        // BOLD|ITALIC face and a new BOLD face, fake is ITALIC, so only the skew is added.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    public static SpannableString setSpanCompMed(Context context, String textToSpan) {
        final SpannableString s = new SpannableString(textToSpan.toUpperCase());
        // The span end uses the length of the original string and applies it to the upper-cased
        // copy.
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_comp_med)), 0, textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString setSpanCompMedAndCondThin(Context context, String textToSpan) {
        final SpannableString s = new SpannableString(textToSpan.toUpperCase());

        // The first word gets the medium face, and the rest of the text, starting at the
        // separating space, gets the second face. For "top news", the spans cover 0 to 3 and 3 to
        // 8.
        String[] parts = textToSpan.split(" ");
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_comp_med)), 0, parts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_cond_thin)), parts[0].length(), textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString setSpanCompMedAndCondLight(Context context, String textToSpan) {
        final SpannableString s = new SpannableString(textToSpan.toUpperCase());
        String[] parts = textToSpan.split(" ");
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_comp_med)), 0, parts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_cond_light)), parts[0].length(), textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString setSpanCondLight(Context context, String textToSpan) {
        final SpannableString s = new SpannableString(textToSpan.toUpperCase());
        s.setSpan(new CustomTypeFaceSpan(null, ResourcesCompat.getFont(context, R.font.titling_gothic_fb_cond_light)), 0, textToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
