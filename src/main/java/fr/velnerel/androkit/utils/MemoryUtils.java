/*
 * Reports process memory through getters for native heap and Java runtime sizes, two log helpers
 * that print only when DEBUG and the caller's flag are both true, and an estimate of bytes still
 * safely allocatable that combines both heaps and keeps back a reserve.
 */
package fr.velnerel.androkit.utils;

import android.os.Build;
import android.os.Debug;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.text.DecimalFormat;

public class MemoryUtils {

    private static final String TAG = MemoryUtils.class.getSimpleName();
    /**
     * Being a constant true, DEBUG leaves the caller's flag as the only switch for
     * displayMemoryUsage and logHeap.
     */
    public static final boolean DEBUG = true;

    public static void displayMemoryUsage(boolean show, String mess) {
        if (DEBUG && show) {
            // Bytes divided by 1024 truncate to whole KB; 3,500,000 bytes gives 3417 KB.
            int usedMemInKB = (int) (Debug.getNativeHeapAllocatedSize() / 1024);
            String usedMemoryStr = String.format("%s - usedMemory = Memory Used: %d KB", mess, usedMemInKB);
            Log.d(TAG, usedMemoryStr);
        }
    }

    public static void logHeap(boolean debugToLog) {
        if (DEBUG && debugToLog) {
            Double allocatedMB = new Double(Debug.getNativeHeapAllocatedSize())
                    / new Double((1048576));
            Double nativeHeapSize = new Double(Debug.getNativeHeapSize()) / 1048576.0;
            Double nativeHeapFreeSize = new Double(Debug.getNativeHeapFreeSize())
                    / 1048576.0;

            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            Log.d(TAG, "debug. =================================");
            Log.d(TAG,
                    "debug.heap native: allocated " + df.format(allocatedMB) + "MB"
                            + " of " + df.format(nativeHeapSize) + "MB (" + df.format(nativeHeapFreeSize)
                            + "MB free)");
            // Each runtime value is divided as a long before it becomes a Double, so it is cut to
            // whole MB: 15,990,000 bytes gives 15, printed as 15.00.
            Log.d(TAG,
                    "debug.memory: allocated: "
                            + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576))
                            + "MB of "
                            + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576))
                            + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576))
                            + "MB free)");
        }
    }

    public static long getRuntimeMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public static long getHeapSize() {
        return Debug.getNativeHeapSize();
    }

    public static long getHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }

    /**
     * Uses the shared OKLog.DEBUG flag to choose whether to log.
     */
    public static long getTheoreticalFreeSize() {
        return getTheoreticalFreeSize(OKLog.DEBUG);
    }

    public static long getTheoreticalFreeSize(boolean showLog) {
        if (showLog) {
            Log.d(TAG, "getTheoreticalFreeSize Runtime.getRuntime().maxMemory()=" + Runtime.getRuntime().maxMemory());
            Log.d(TAG, "getTheoreticalFreeSize Runtime.getRuntime().totalMemory()=" + Runtime.getRuntime().totalMemory());
            Log.d(TAG, "getTheoreticalFreeSize Debug.getNativeHeapAllocatedSize()=" + Debug.getNativeHeapAllocatedSize());
        }

        long theoFreeBytes = 0;
        // From Honeycomb on, the Java heap counts too: max minus native allocation minus used Java
        // heap (total - free). With max 64 MB, native 10 MB, total 20 MB and free 5 MB that is 39
        // MB, and the 2 MB cap on the reserve leaves 37 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            theoFreeBytes = Runtime.getRuntime().maxMemory()
                    - Debug.getNativeHeapAllocatedSize()
                    - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();

            // mem sécurité -> 10% on max 2MB
            theoFreeBytes -= Math.min(10485760 / 5, (long) (0.1d * Runtime.getRuntime().maxMemory()));
        } else {
            // Older releases subtract only the native allocation; the reserve is 10% of max capped
            // at 2097152 bytes, so a 16 MB max keeps back 1.6 MB.
            theoFreeBytes = Runtime.getRuntime().maxMemory()
                    - Debug.getNativeHeapAllocatedSize();

            // mem sécurité 10% on max 2MB
            theoFreeBytes -= Math.min(10485760 / 5, (long) (0.1d * Runtime.getRuntime().maxMemory()));
        }

        if (showLog) {
            DecimalFormat df = new DecimalFormat();
            Log.d(TAG, "getTheoreticalFreeSize " + df.format(new Double(theoFreeBytes / 1048576)) + "MB (so in bytes: " + theoFreeBytes + ")");
        }
        // A reserve larger than what remains clamps to 0 rather than returning a negative count.
        return (theoFreeBytes < 0 ? 0 : theoFreeBytes);
    }

}
