package fr.velnerel.androkit.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Builds a UsernameToken header value. PasswordDigest is Base64(SHA-1(nonce + created +
 * password)), and the nonce is sent Base64-encoded.
 */
public class TokenUtils {

    private static final String TAG = TokenUtils.class.getSimpleName();

    private static final String TOKEN_FORMAT = "UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"";
    private final static String UTF8 = "UTF-8";
    public static final String NONCE_PREFIX = "nonce_";
    public static final int NONCE_MAX_LENGTH = 16;
    private static final Random RANDOM = new SecureRandom();

    private TokenUtils() {
    }

    public static String getToken(String login, String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // Empty or null credentials return null rather than throwing, so callers must check the
        // result.
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            return null;
        }

        // UTC - 1 minute
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Created is stamped one minute before the current UTC time.
        cal.add(Calendar.MINUTE, -1);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The pattern writes a literal 'Z', which only matches the value because the formatter is
        // set to UTC here.
        simpleDateFormat.setTimeZone(cal.getTimeZone());

        String createdStr = simpleDateFormat.format(cal.getTime());

        // The key is "nonce_" followed by 10 random letters or digits, drawn from the
        // SecureRandom.
        String key = NONCE_PREFIX + randomString(10, true, true);
        byte[] nonceBytes = md5(key);
        // This same nonceStr feeds both the Base64 Nonce field and the digest, so both must stay
        // derived from one value.
        String nonceStr = new String(nonceBytes, UTF8);
        // NONCE_MAX_LENGTH
        if (nonceStr.length() > NONCE_MAX_LENGTH) {
            nonceStr = nonceStr.substring(0, NONCE_MAX_LENGTH);
        }

        return getToken(login, password, nonceStr, createdStr);

    }

    private static String getToken(String login, String password, String nonceStr, String createdStr) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password) || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(createdStr)) {
            return null;
        }

        // NO_WRAP keeps the Base64 output on a single line so it fits in a header value.
        byte[] nonceEncodedBytes = Base64.encode(nonceStr.getBytes(UTF8), Base64.NO_WRAP);
        String nonceEncodedStr = new String(nonceEncodedBytes, UTF8);

        // The server recomputes this concatenation, so the order nonce, created, password must not
        // change.
        String passwordDigestKey = new StringBuilder(nonceStr)
                .append(createdStr)
                .append(password).toString();

        // SHA-1 gives 20 bytes, which is 28 Base64 characters.
        byte[] passwordDigestBytes = sha1(passwordDigestKey);
        byte[] passwordDigestEncodedBytes = Base64.encode(passwordDigestBytes, Base64.NO_WRAP);
        String passwordDigestEncodedStr = new String(passwordDigestEncodedBytes, "UTF-8");

        return String.format(TOKEN_FORMAT, login, passwordDigestEncodedStr, nonceEncodedStr, createdStr);
    }

    private static byte[] sha1(String in) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.reset();
        return digest.digest(in.getBytes("UTF-8"));
    }

    /**
     * Calcule le hash MD5 d'une chaine encodée en UTF-8
     *
     * @param source la chaine à hasher
     * @return le hash MD5
     */
    public static final byte[] md5(String source) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {

        MessageDigest m = MessageDigest.getInstance("MD5");
        byte b[] = source.getBytes("UTF-8");
        m.reset();
        m.update(b, 0, b.length);
        return m.digest();

    }

    /**
     * Uses the shared SecureRandom. For example, (10, true, true) picks 10 letters or digits from
     * ' ' to 'z'.
     */
    public static String randomString(int count, boolean letters, boolean numbers) {
        return randomString(count, 0, 0, letters, numbers, null, RANDOM);
    }

    /**
     * <p>
     * Creates a random string based on a variety of options, using
     * supplied source of randomness.
     * </p>
     * <p/>
     * <p>
     * If start and end are both <tt>0</tt>, start and end are set
     * to '&#32;' and 'z', the ASCII printable characters, will be used,
     * unless letters and numbers are both <tt>false</tt>, in which case,
     * start and end are set to <tt>0</tt> and <tt>Integer.MAX_VALUE</tt>.
     * <p/>
     * <p>
     * If set is not <tt>null</tt>, characters between start and end are
     * chosen.
     * </p>
     * <p/>
     * <p>
     * This method accepts a user-supplied {@link java.util.Random}
     * instance to use as a source of randomness. By seeding a single
     * {@link java.util.Random} instance with a fixed seed and using it for each call,
     * the same random sequence of strings can be generated repeatedly
     * and predictably.
     * </p>
     *
     * @param count   the length of random string to create
     * @param start   the position in set of chars to start at
     * @param end     the position in set of chars to end before
     * @param letters only allow letters?
     * @param numbers only allow numbers?
     * @param chars   the set of chars to choose randoms from, must not be empty.
     *                If <tt>null</tt>, then it will use the set of all chars.
     * @param random  a source of randomness.
     * @return the random string
     * @throws IllegalArgumentException if <tt>count</tt> &lt; 0 or the provided chars array is empty.
     */
    public static String randomString(
            int count, int start, int end, boolean letters, boolean numbers,
            char[] chars, Random random) {
        // Count 0 returns "" before the chars check, so an empty chars array is accepted in that
        // case.
        if (count == 0) {
            return "";
        } else if (count < 0) {
            throw new IllegalArgumentException(
                    "Requested random string length " + count + " is less than 0.");
        }
        if (chars != null && chars.length == 0) {
            throw new IllegalArgumentException("The chars array must not be empty");
        }

        // start = end = 0 selects a default range: the whole chars array, or ' ' to 'z' when
        // letters or numbers is set, or else 0 to Integer.MAX_VALUE.
        if (start == 0 && end == 0) {
            if (chars != null) {
                end = chars.length;
            } else {
                if (!letters && !numbers) {
                    end = Integer.MAX_VALUE;
                } else {
                    end = 'z' + 1;
                    start = ' ';
                }
            }
        } else {
            if (end <= start) {
                throw new IllegalArgumentException("Parameter end (" + end + ") must be greater than start (" + start + ")");
            }
        }

        char[] buffer = new char[count];
        // For the default printable range, the gap is 123 - 32 = 91.
        int gap = end - start;

        // The buffer fills from the end toward index 0. A rejected character does count++, so the
        // same slot is drawn again.
        while (count-- != 0) {
            char ch;
            if (chars == null) {
                ch = (char) (random.nextInt(gap) + start);
            } else {
                ch = chars[random.nextInt(gap) + start];
            }
            if (letters && Character.isLetter(ch)
                    || numbers && Character.isDigit(ch)
                    || !letters && !numbers) {
                // 56320 to 57343 is the low-surrogate range. A low surrogate drawn for index 0
                // cannot get a high surrogate before it, so that slot is redrawn.
                if (ch >= 56320 && ch <= 57343) {
                    if (count == 0) {
                        count++;
                    } else {
                        // low surrogate, insert high surrogate after putting it in
                        buffer[count] = ch;
                        count--;
                        // Because filling runs backward, the high surrogate goes at the lower
                        // index, keeping the pair in high-then-low order.
                        buffer[count] = (char) (55296 + random.nextInt(128));
                    }
                } else if (ch >= 55296 && ch <= 56191) {
                    if (count == 0) {
                        count++;
                    } else {
                        // high surrogate, insert low surrogate before putting it in
                        buffer[count] = (char) (56320 + random.nextInt(128));
                        count--;
                        buffer[count] = ch;
                    }
                } else if (ch >= 56192 && ch <= 56319) {
                    // private high surrogate, no effing clue, so skip it
                    count++;
                } else {
                    buffer[count] = ch;
                }
            } else {
                count++;
            }
        }

        // The result is always exactly count chars long.
        return new String(buffer);
    }
}
