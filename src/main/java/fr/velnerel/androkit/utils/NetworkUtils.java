package fr.velnerel.androkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import org.apache.http.auth.InvalidCredentialsException;

public class NetworkUtils {

    private final static String TAG = NetworkUtils.class.getSimpleName();

    public final static String NETWORK_CONNECTION_TYPE_MOBILE = "MOBILE";
    public final static String NETWORK_CONNECTION_TYPE_WIFI = "WIFI";

    private final static String GET_ALL_NETWORK_INFO_UNABLE_ERROR =
            "You are not allowed to get all network info, check you have allow "
                    + android.Manifest.permission.ACCESS_NETWORK_STATE + " in your manifest.";

    /**
     * Permet de vérifier si on est connecté ou en cours de connexion
     *
     * @param context context de l'application
     * @return true si on est connect&eacute; ou en cours de connexion
     */
    public static boolean isConnectedOrConnecting(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // No active network gives false. A connection still being set up already counts as
                // true.
                return netInfo != null && netInfo.isConnectedOrConnecting();
            }
        }

        return false;
    }

    /**
     * Permet d'avoir le type de connectivité
     *
     * @param context context de l'application
     * @return le nom du type du premier réseau connecté ou en cours de connexion (ex. "MOBILE" ou "WIFI"), sinon null
     * @throws InvalidCredentialsException en mode debug, si les infos réseau ne peuvent pas être lues
     */
    public static String getNetworkConnectionType(Context context) throws InvalidCredentialsException {
        String networkType = null;
        // Unlike isConnectedOrConnecting, a null context throws NullPointerException here.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            try {
                NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
                boolean bFound = false;
                int i = 0;
                // Stops at the first connected or connecting network in the order
                // getAllNetworkInfo returns them, so with several, the first one wins.
                while (i < netInfo.length && !bFound) {
                    if (netInfo[i].isConnectedOrConnecting()) {
                        bFound = true;
                        networkType = netInfo[i].getTypeName();
                    }
                    i++;
                }
            } catch (Exception e) {
                if (OKLog.DEBUG) {
                    Log.d(TAG, "getNetworkConnectionType - " + e.getMessage());
                    Log.d(TAG, "getNetworkConnectionType - check you have allow "
                            + android.Manifest.permission.ACCESS_NETWORK_STATE
                            + " in your manifest");

                    throw new InvalidCredentialsException(GET_ALL_NETWORK_INFO_UNABLE_ERROR);
                }
            }
        }
        // Null when no network matched, when there is no ConnectivityManager, or after a failure
        // outside debug mode.
        return networkType;
    }

}
