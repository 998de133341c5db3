package fr.velnerel.androkit.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NO_STORAGE, READ_ONLY and AVAILABLE are the only values externalStorageAvailable returns.
 */
public class FileUtils {

    /**
     * No storage
     */
    public static final int NO_STORAGE = 0;
    /**
     * Storage is available and readable
     */
    public static final int READ_ONLY = 1;
    /**
     * Storage is available and writable
     */
    public static final int AVAILABLE = 2;

    /**
     * The separator between the filename and extension
     */
    public static final char CHAR_EXTENSION_SEPARATOR = '.';

    /**
     * Vérification d'un nom de fichier
     *
     * @param fileName nom du fichier à tester
     * @return true si format correct
     */
    public static boolean isFileNameValid(String fileName) {
        boolean validFileNamePattern = false;
        // A null or empty name returns false without compiling the pattern.
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            // Without flags, \w matches only ASCII letters, digits and underscore. So "report_1"
            // passes, but "a.txt", "a-b" and accented names fail.
            Pattern validFileNameRegex = Pattern.compile("^\\w+$");
            Matcher fileNameMatcher = validFileNameRegex.matcher(fileName);
            validFileNamePattern = fileNameMatcher.matches();
        }

        return validFileNamePattern;
    }

    /**
     * R&eacute;cup&eacute;ration du type mime de fichier
     *
     * @param fileName nom du fichier
     * @return type mime
     */
    public static String getFileMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Looks up the type by extension only, without reading the file. Gives null for unknown
        // extensions.
        return fileNameMap.getContentTypeFor(fileName);
    }

    /**
     * Permet de retourner le mimeType sur un url
     */
    public static String getUrlFileMimeType(String fileName) throws MalformedURLException, IOException {
        // Performs network I/O and blocks the calling thread. Gives null if the server sends no
        // Content-Type. An http connection is closed once the type is read.
        URL url = new URL(fileName);
        URLConnection urlConnection = url.openConnection();
        String mimeType = urlConnection.getContentType();
        if (urlConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) urlConnection).disconnect();
        }
        return mimeType;
    }

    /**
     * R&eacute;cup&eacute;ration de l'extension du fichier
     *
     * @param fileName nom du fichier
     * @return extension associ&eacute;e au fichier
     */
    public static String getFileExtension(String fileName) {
        // With no dot, lastIndexOf is -1 and the whole name comes back ("readme" gives "readme").
        // "a.tar.gz" gives "gz", and "file." gives "". A null name throws NullPointerException.
        return fileName.substring(fileName.lastIndexOf(CHAR_EXTENSION_SEPARATOR) + 1, fileName.length());
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static int externalStorageAvailable() {
        String state = android.os.Environment.getExternalStorageState();

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        // Only MEDIA_MOUNTED counts as writable. Every state other than the two mounted ones maps
        // to NO_STORAGE.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            return AVAILABLE;
        } else if (mExternalStorageAvailable && !mExternalStorageWriteable) {
            return READ_ONLY;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            return NO_STORAGE;
        }
    }
}
