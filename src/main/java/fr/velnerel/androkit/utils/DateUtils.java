package fr.velnerel.androkit.utils;

import java.util.Date;

public class DateUtils {

    /**
     * Permet de retourner le timeStamp actuel en secondes
     *
     * @return le timeStamp actuel en secondes
     */
    public static long getTimeStamp() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return new Date().getTime() / 1000;
    }

}
