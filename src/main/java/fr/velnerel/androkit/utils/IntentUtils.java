/*
 * Checks whether any activity can handle an intent by asking the PackageManager for matching
 * default-category activities.
 */
package fr.velnerel.androkit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    /**
     * Permet de vérifier que l'intent est callable
     *
     * @return true si callable
     */
    public static boolean isCallable(Intent intent, Context context) {
        List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null or empty list means nothing resolves, so false.
        return list != null && list.size() > 0;
    }
}
