package fr.velnerel.androkit.bitmaphelper;

import android.graphics.BitmapFactory;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;
import fr.velnerel.androkit.utils.MemoryUtils;

/**
 * @brief Helper to retrieve Bitmap
 */
abstract class BitmapHelper {

    private static final String TAG = BitmapHelper.class.getSimpleName();

    protected static long checkMemory(long sizeBytes) {
        long availableMemory = MemoryUtils.getTheoreticalFreeSize();
        if (OKLog.DEBUG) Log.d(TAG, "checkMemory free mem "+availableMemory);
        // When free memory is not above the estimate, this waits 200 ms once and reads it again;
        // if interrupted, the first reading is returned.
        if (availableMemory <= sizeBytes) {
            try {
                Thread.sleep(200);
                availableMemory = MemoryUtils.getTheoreticalFreeSize();
            } catch (InterruptedException e) {
                if (OKLog.DEBUG) {
                    Log.e(TAG, "checkMemory exception="+e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return availableMemory;
    }

    /**
     * @brief Calculate bitmap ideal size, used for sample size
     * @return sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Récupérer la matrice de la bitmap
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Trouver les moitiés la largeur et la hauteur de la bitmap
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculer la plus grande valeur inSampleSize qui est une puissance de 2 et garde la hauteur ou la largeur plus grande que la hauteur ou la largeur demandée
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        if (OKLog.DEBUG) Log.d(TAG, "calculateInSampleSize reqwidth "+reqWidth+" reqheight "+reqHeight+ " height "+height+" width "+width+" samplesize "+inSampleSize);
        return inSampleSize;
    }

    /**
     * @brief Calculate bitmap size from a BitmapFactory.Options object
     * @return bitmap size in bytes
     */
    public static long calculateSize(BitmapFactory.Options opt) {
        int height = opt.outHeight;
        int width = opt.outWidth;
        // A zero inSampleSize counts as 1, which avoids dividing by zero.
        final int sample = opt.inSampleSize == 0 ? 1 : opt.inSampleSize;
        // Assumes 4 bytes per pixel, so 1000x800 gives 3,200,000 bytes.
        long size = height * width * 4;
        return size / (sample * sample);
    }
}
