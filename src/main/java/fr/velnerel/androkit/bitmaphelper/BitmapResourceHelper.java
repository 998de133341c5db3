/*
 * Decodes a drawable resource into a Bitmap only after a memory check. A bounds-only decode fills
 * the options with the image size, the inherited estimate and checkMemory decide, and only then
 * are the pixels decoded.
 */
package fr.velnerel.androkit.bitmaphelper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class BitmapResourceHelper extends BitmapHelper {

    private static final String TAG = BitmapResourceHelper.class.getSimpleName();

    /**
     * Méthode obtenant une image en mode compresser
     */
    public static Bitmap resourceDecoder(Resources resources, int resId){
        BitmapFactory.Options options = new BitmapFactory.Options();

        return resourceDecoder(resources, resId, options);
    }

    /**
     * Returns null when the estimate is not below the free memory reported; a caller can preset
     * inSampleSize to shrink both the estimate and the result.
     */
    public static Bitmap resourceDecoder(Resources resources, int resId, BitmapFactory.Options options) {
        Bitmap bitmap = null;

        // Récupérer la taille de la bitmap
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        // For a 1000 by 800 image with inSampleSize 2: 1000*800*4/(2*2) = 800000 bytes.
        long memorySize = calculateSize(options);

        // Vérifier que l'on a assez de place pour stocker la bitmap
        if (checkMemory(memorySize) > memorySize) {
            // Without this reset the second call would again fill only the bounds.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        } else {
            if (OKLog.DEBUG) Log.e(TAG, "downloadBitmap no memory");
        }

        return bitmap;
    }
}
