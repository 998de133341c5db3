/*
 * Caches Typefaces loaded from assets, keyed by asset path, so each path is created once and
 * reused.
 */
package fr.velnerel.androkit.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceHolder {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context context, String assetPath) {
        // Locking makes check-and-create atomic, so two threads can't load the same path twice.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("%s", assetPath));
                cache.put(assetPath, t);
            }
            return cache.get(assetPath);
        }
    }
}
