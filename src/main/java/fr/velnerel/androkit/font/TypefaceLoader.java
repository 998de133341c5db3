/*
 * Loads fonts from the app's assets and keeps each Typeface in one process-wide cache keyed by
 * asset path, so each font file is read only once. get fills the cache lazily; clearCache empties
 * it, so later calls read from assets again.
 */
package fr.velnerel.androkit.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceLoader {

    // ************************************************************************************************ Variables

    private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();


    // ************************************************************************************************ Constructor

    private TypefaceLoader() {
        // Do nothing
    }


    // ************************************************************************************************ Functions

    public static Typeface get(Context context, String name) {
        // The check and the put run under one lock on CACHE, so two threads asking for the same
        // name can't both create the Typeface.
        synchronized (CACHE) {
            // Hashtable rejects null keys, so a null name throws NullPointerException here.
            if (!CACHE.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), name);
                CACHE.put(name, t);
            }
            return CACHE.get(name);
        }
    }

    public static void clearCache() {
        synchronized (CACHE) {
            if (!CACHE.isEmpty()) {
                CACHE.clear();
            }
        }
    }


}
