/*
 * Hashes a string's bytes with a MessageDigest algorithm and returns the digest as text, in Base16
 * or Base64. Each call builds its own digest, so no state is shared between calls. An algorithm
 * name the platform doesn't recognise gives null instead of an exception. The SHA methods only
 * pass a fixed algorithm name to hashShaWithMethodBase16.
 */
package fr.velnerel.androkit.security;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    // ************************************************************************************************ Variables

    private static final String TAG = HashUtils.class.getSimpleName();


    // ************************************************************************************************ Encoding

    public static String hashMd5Base16(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() with no charset uses the platform default, so for non-ASCII text the hash
            // depends on that default; a null str throws NullPointerException here.
            byte[] bytes = str.getBytes();
            // The whole array is fed in one update; an MD5 digest is 16 bytes, so the Base16 text
            // is built from those 16 bytes.
            md5.update(bytes, 0, bytes.length);
            String hash = Base16.encode(md5.digest());
            if (OKLog.DEBUG) Log.d(TAG, "hashMd5Base16 hash=" + hash);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            if (OKLog.DEBUG) Log.e(TAG, "hashMd5Base16 - " + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
        }

        // Reached only when MD5 isn't available.
        return null;
    }

    public static String hashMd5Base64(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes();
            md5.update(bytes, 0, bytes.length);
            // The same steps as hashMd5Base16; only the encoding of the 16-byte digest differs.
            String hash = Base64.encodeBytes(md5.digest());
            if (OKLog.DEBUG) Log.d(TAG, "hashMd5Base64 hash=" + hash);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            if (OKLog.DEBUG) Log.e(TAG, "hashMd5Base64 - " + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
        }

        return null;
    }

    public static String hashSha1Base16(String str) {
        // The name "SHA1" goes to MessageDigest.getInstance unchanged; if no installed provider
        // accepts that spelling, the result is null.
        return hashShaWithMethodBase16("SHA1", str);
    }

    public static String hashSha256Base16(String str) {
        // The name "SHA256" is passed as written; if no provider accepts it, null comes back.
        return hashShaWithMethodBase16("SHA256", str);
    }

    /**
     * method goes unchanged to MessageDigest.getInstance, so any name a provider accepts works;
     * for example, "MD5" gives the same string as hashMd5Base16.
     */
    public static String hashShaWithMethodBase16(String method, String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(method);
            byte[] bytes = str.getBytes();
            digest.update(bytes, 0, bytes.length);
            String hash = Base16.encode(digest.digest());
            if (OKLog.DEBUG) Log.d(TAG, "hashSha1Base16 hash=" + hash);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            if (OKLog.DEBUG) Log.e(TAG, "hashSha1Base16 - " + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
        }

        // Reached only when the algorithm named by method isn't available.
        return null;
    }

}
