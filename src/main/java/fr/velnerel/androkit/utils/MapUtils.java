package fr.velnerel.androkit.utils;

public class MapUtils {

    /**
     * Convert lat/lon into integer round
     *
     * @param latitude geoloc lat
     * @return coords in E6
     */
    public static int convertToE6(double latitude) {
        // Rounds to the nearest millionth of a degree, so 48.8588444 gives 48858844. Any valid
        // coordinate (±180e6) fits in an int.
        return (int) Math.round(latitude * 1E6);
    }

    /**
     * Convert lat/lon en string to integer round
     *
     * @param latitude geoloc lat
     * @return coords in E6
     */
    public static int convertToE6(String latitude) {
        // Throws NumberFormatException on non-numeric text and NullPointerException on null.
        return (int) Math.round(Double.parseDouble(latitude) * 1E6);
    }

}
