package fr.velnerel.androkit.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Each overload reuses the Toast passed in, so repeated calls update one toast instead of queuing
 * new ones. Callers keep the returned Toast and pass it back on the next call.
 */
public class ToastUtils {

    /**
     * Permet d'annuler l'ancienne Toast s'il y en a une et d'en réafficher une autre.  Test si l'objet Toast est non null.
     *
     * @param oldToast l'ancienne toast si null on la créé.  Sinon on l'actualise et on la réaffiche
     * @param context  le contexte courant
     * @param stringId Donné String à reprendre
     * @param duration Durée de la toast @see android.widget.Toast
     * @param gravity  Positionnement de la Toast @see android.view.Gravity
     * @return la nouvelle Toast à sauvegarder
     */
    public static Toast displayToastAndCancelOldIfExists(Toast oldToast, Context context,
                                                         int stringId, int duration, int gravity) {
        Toast toast;
        if (oldToast == null) {
            toast = Toast.makeText(context, stringId, duration);
        } else {
            // setText throws RuntimeException on a Toast that was not created with Toast.makeText,
            // so only pass toasts returned by these methods.
            toast = oldToast;
            toast.setText(stringId);
            toast.setDuration(duration);
        }

        // Zero offsets place the toast purely by gravity, for example Gravity.CENTER.
        toast.setGravity(gravity, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * Permet d'annuler l'ancienne Toast s'il y en a une et d'en réafficher une autre.  Test si l'objet Toast est non null.
     *
     * @param oldToast l'ancienne toast si null on la créé.  Sinon on l'actualise et on la réaffiche
     * @param context  le contexte courant
     * @param text     le message à reprendre
     * @param duration Durée de la toast @see android.widget.Toast
     * @param gravity  Positionnement de la Toast @see android.view.Gravity
     * @return la nouvelle Toast à sauvegarder
     */
    public static Toast displayToastAndCancelOldIfExists(Toast oldToast, Context context,
                                                         String text, int duration, int gravity) {
        Toast toast;
        if (oldToast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast = oldToast;
            toast.setText(text);
            toast.setDuration(duration);
        }

        toast.setGravity(gravity, 0, 0);
        toast.show();

        return toast;
    }

    /**
     * Permet d'annuler l'ancienne Toast s'il y en a une et d'en réafficher une autre.  Test si l'objet Toast est non null.
     *
     * @param oldToast l'ancienne toast si null on la créé.  Sinon on l'actualise et on la réaffiche
     * @param context  le contexte courant
     * @param stringId Donné String à reprendre
     * @param duration Durée de la toast @see android.widget.Toast
     * @return la nouvelle Toast à sauvegarder
     */
    public static Toast displayToastAndCancelOldIfExists(Toast oldToast, Context context,
                                                         int stringId, int duration) {
        // Without a gravity argument, a reused toast keeps whatever gravity an earlier call set on
        // it.
        Toast toast;
        if (oldToast == null) {
            toast = Toast.makeText(context, stringId, duration);
        } else {
            toast = oldToast;
            toast.setText(stringId);
            toast.setDuration(duration);
        }

        toast.show();
        return toast;
    }

    /**
     * Permet d'annuler l'ancienne Toast s'il y en a une et d'en réafficher une autre.  Test si l'objet Toast est non null.
     *
     * @param oldToast l'ancienne toast si null on la créé.  Sinon on l'actualise et on la réaffiche
     * @param context  le contexte courant
     * @param text     le message à reprendre
     * @param duration Durée de la toast @see android.widget.Toast
     * @return la nouvelle Toast à sauvegarder
     */
    public static Toast displayToastAndCancelOldIfExists(Toast oldToast, Context context,
                                                         String text, int duration) {
        Toast toast;
        if (oldToast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast = oldToast;
            toast.setText(text);
            toast.setDuration(duration);
        }

        toast.show();
        return toast;
    }


}
