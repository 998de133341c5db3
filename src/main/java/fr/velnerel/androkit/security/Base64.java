package fr.velnerel.androkit.security;

/**
 * Base64 encoding on one line, handed on to android.util.Base64.
 */
public class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
