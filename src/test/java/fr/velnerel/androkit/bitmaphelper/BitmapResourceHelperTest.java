/*
 * Checks that BitmapResourceHelper decodes a framework drawable while filling the given Options
 * with its size. Also checks BitmapHelper.calculateSize on options whose fields are set by hand.
 */
package fr.velnerel.androkit.bitmaphelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapResourceHelperTest {

    @Test
    public void decodesAResourceAfterMeasuringIt() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapResourceHelper.resourceDecoder(RuntimeEnvironment.getApplication().getResources(),
                android.R.drawable.ic_menu_add, options);
        assertTrue(bitmap.getWidth() > 0);
        // The Options passed in come back with outWidth and outHeight equal to the decoded
        // bitmap's size, so the same object carries both the measurement and the decode.
        assertEquals(options.outWidth, bitmap.getWidth());
        assertEquals(options.outHeight, bitmap.getHeight());
    }

    @Test
    public void sizeCountsThePixelsLeftBySampling() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No decode happens here, so calculateSize can only read these three fields of the
        // options.
        options.outWidth = 1000;
        options.outHeight = 800;
        options.inSampleSize = 2;
        assertEquals(800_000, BitmapHelper.calculateSize(options));
    }
}
