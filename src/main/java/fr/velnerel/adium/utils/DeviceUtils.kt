package fr.velnerel.adium.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Device category sent to the ad server: "tablet" from a smallest width of 600dp, else "phone".
 */
fun getDeviceCategory(context: Context): String =
    if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

/**
 * Size of the default display's window, in pixels.
 */
@Suppress("DEPRECATION")
fun getDeviceSize(context: Context): Point {
    val size = Point()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
    return size
}
