package fr.velnerel.androkit.security;

/**
 * Hexadecimal encoding, two lower-case digits a byte.
 */
public class Base16 {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
