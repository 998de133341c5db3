package fr.velnerel.zapmagazine.utils;

import android.content.Context;

import fr.velnerel.androkit.utils.NetworkUtils;
import fr.velnerel.zapmagazine.rest.ApiHelper;

/**
 * Each method starts a fetch only when online and returns false otherwise, without queuing
 * anything. "Connecting" already counts as online.
 */
public class QueryUtil {

    /**
     * Lance la récupération des évènements au niveau de l'ApiManager de Retrofit
     *
     * @param context le context de notre application
     * @return vrai si c'est possible, faux sinon
     */
    public static boolean startQueryEvents(Context context) {
        if (NetworkUtils.isConnectedOrConnecting(context)) {
            ApiHelper.getInstance().queryGetEvents();
            return true;
        }
        return false;
    }

    /**
     * Lance la récupération des jeux au niveau de l'ApiManager de Retrofit
     *
     * @param context le context de notre application
     * @return vrai si c'est possible, faux sinon
     */
    public static boolean startQueryGames(Context context) {
        if (NetworkUtils.isConnectedOrConnecting(context)) {
            ApiHelper.getInstance().queryGetGames();
            return true;
        }
        return false;
    }

    /**
     * Lance la récupération des points d'intérêt au niveau de l'ApiManager de Retrofit
     *
     * @param context le context de notre application
     * @return vrai si c'est possible, faux sinon
     */
    public static boolean startQueryPois(Context context) {

        // Only economic points are requested here.
        if (NetworkUtils.isConnectedOrConnecting(context)) {
            ApiHelper.getInstance().queryGetPoisEconomic();
            return true;
        }
        return false;
    }

    /**
     * Lance la récupération des types de points économique
     *
     * @param context le context de notre application
     * @return vrai si c'est possible, faux sinon
     */
    public static boolean startQueryTypes(Context context) {

        if (NetworkUtils.isConnectedOrConnecting(context)) {
            ApiHelper.getInstance().queryGetTypesEconomic();
            return true;
        }
        return false;
    }
}
