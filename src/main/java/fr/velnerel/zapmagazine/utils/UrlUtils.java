package fr.velnerel.zapmagazine.utils;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.ZMApplication;

public class UrlUtils {

    /**
     * Récupère l'adresse de base des WS à partir du fichier string
     *
     * @return l'adresse URL du WS des données
     */
    public static String getUrlBase() {
        // The base address comes from a string resource and needs the ZMApplication instance to
        // exist.
        return ZMApplication.getInstance().getString(R.string.url);
    }
}
