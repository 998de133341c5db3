package fr.velnerel.androkit.utils;

import android.text.Editable;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * Permet d'effacer un caractere d'une string
     *
     * @param originalString la string d'origine
     * @param charToRemove   le caractere a effacer
     * @return la nouvelle string
     */
    public static String deleteLastInvalidChar(StringBuilder originalString, String charToRemove) {
        if (OKLog.DEBUG) {
            String fullString = originalString.toString();
            Log.d(TAG, "deleteLastInvalidChar fullString= " + fullString + " charToRemove= " + charToRemove);
        }

        // Searches for the whole string but deletes a single character at the match position.
        // Removing "ab" from "xaby" gives "xby". The builder passed in is modified in place.
        int indexOfLastChar = originalString.lastIndexOf(charToRemove);
        if (indexOfLastChar != -1) { // trouvé
            originalString.deleteCharAt(indexOfLastChar);
        }
        if (OKLog.DEBUG) {
            Log.d(TAG, "deleteLastInvalidChar processedString " + originalString.toString());
        }

        return originalString.toString();
    }

    /**
     * Permet de recuperer la valeur d'un editable en int
     *
     * @param editable l'editable
     * @return sa valeur en Int
     */
    public static int getIntFromEditable(Editable editable) {
        if (OKLog.DEBUG) {
            Log.d(TAG, "getIntFromEditable editable=" + editable.toString());
        }

        int valueInt;
        String editableStr = editable.toString();
        // Only an exactly empty field maps to 0. Spaces, signs outside the int range or non-digits
        // throw NumberFormatException, and a null editable throws NullPointerException.
        if (editableStr.equals("")) {
            // le champ est vide on lui donne la valeur 0
            valueInt = 0;
        } else {
            valueInt = Integer.parseInt(editableStr);
        }

        if (OKLog.DEBUG) {
            Log.d(TAG, "getIntFromEditable value=" + valueInt);
        }
        return valueInt;
    }

    /**
     * Permet de recuperer la valeur d'un editable en double
     *
     * @param editable l'editable
     * @return sa valeur en double
     */
    public static double getDoubleFromEditable(Editable editable) {
        if (OKLog.DEBUG) {
            Log.d(TAG, "getIntFromEditable editable=" + editable.toString());
        }

        double valueDouble;
        String editableStr = editable.toString();
        if (editableStr.equals("")) {
            // le champ est vide on lui donne la valeur 0
            valueDouble = 0.0;
        } else {
            // parseDouble ignores surrounding spaces and accepts forms like "1e3". The decimal
            // separator must be '.', so "1,5" throws NumberFormatException.
            valueDouble = Double.parseDouble(editableStr);
        }

        if (OKLog.DEBUG) {
            Log.d(TAG, "getIntFromEditable value=" + valueDouble);
        }
        return valueDouble;
    }

}
