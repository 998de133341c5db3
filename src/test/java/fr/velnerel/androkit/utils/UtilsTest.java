/*
 * Spot-checks the androkit utilities under Robolectric: the WSSE token header, object blobs,
 * network state, file names and storage, toast reuse, fade animations, heap logging, and number
 * parsing. Most tests set platform state through a shadow (connectivity, environment) or observe
 * it through one (toast, log, looper). They then check what the helper reads or writes.
 */
package fr.velnerel.androkit.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import fr.velnerel.androkit.database.BlobDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The Arabic locale checks that the Created date and digits stay ASCII, since the regex
     * accepts only [-0-9T:.Z] there.
     */
    @Test
    @Config(qualifiers = "ar")
    public void wsseDigestIsSha1OfNonceCreatedAndPassword() throws Exception {
        String token = TokenUtils.getToken("bob", "pw");
        // The whole header must match this form; groups 1, 2 and 3 capture the digest, the nonce
        // and the creation time.
        Matcher m = Pattern.compile("UsernameToken Username=\"bob\", PasswordDigest=\"([^\"]+)\", "
                + "Nonce=\"([^\"]+)\", Created=\"([-0-9T:.Z]+)\"").matcher(token);
        assertTrue(token, m.matches());
        // The digest is rebuilt as SHA-1 over the decoded nonce bytes, then the Created text
        // followed by the password in UTF-8, and Base64-encoded.
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(Base64.getDecoder().decode(m.group(2)));
        sha1.update((m.group(3) + "pw").getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(sha1.digest()), m.group(1));
        // Created is read as UTC with milliseconds, matching the literal Z in the pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long age = System.currentTimeMillis() - format.parse(m.group(3)).getTime();
        // Created must lie between 60 and 70 seconds in the past, so the token carries a time
        // about a minute behind the clock.
        assertTrue(age + " ms", age >= 60_000 && age < 70_000);
        // An empty password gives no token at all.
        assertNull(TokenUtils.getToken("bob", ""));
    }

    @Test
    public void blobIsTheSerializedObjectOrNullWhenItCannotBeWritten() {
        assertEquals("zap", BlobDatabaseHelper.fromBytes(BlobDatabaseHelper.toBytes("zap")));
        // Object is not Serializable, so toBytes is expected to return null rather than throw.
        assertNull(BlobDatabaseHelper.toBytes(new Object()));
    }

    @Test
    public void networkStateFollowsTheActiveNetwork() throws Exception {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing every network and the active one models offline: not connected, and no
        // connection type.
        cm.clearAllNetworks();
        cm.setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnectedOrConnecting(app));
        assertNull(NetworkUtils.getNetworkConnectionType(app));
        // A Wi-Fi network that is still CONNECTING already counts as connected-or-connecting and
        // maps to the Wi-Fi type constant.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setActiveNetworkInfo(wifi);
        assertTrue(NetworkUtils.isConnectedOrConnecting(app));
        assertEquals(NetworkUtils.NETWORK_CONNECTION_TYPE_WIFI, NetworkUtils.getNetworkConnectionType(app));
    }

    @Test
    public void fileNamesExtensionsMimeTypesAndStorage() {
        assertTrue(FileUtils.isFileNameValid("report_1"));
        // A dot makes a name invalid, while letters, digits and an underscore pass.
        assertFalse(FileUtils.isFileNameValid("a.txt"));
        assertFalse(FileUtils.isFileNameValid(null));
        // The extension is taken after the last dot, so "a.tar.gz" gives "gz"; an unknown
        // extension has no MIME type.
        assertEquals("gz", FileUtils.getFileExtension("a.tar.gz"));
        assertEquals("image/png", FileUtils.getFileMimeType("photo.png"));
        assertNull(FileUtils.getFileMimeType("photo.zzz"));
        // A read-only mount must map to READ_ONLY, not to an available or missing state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(FileUtils.READ_ONLY, FileUtils.externalStorageAvailable());
    }

    @Test
    public void toastIsReusedForTheNextMessage() {
        Toast toast = ToastUtils.displayToastAndCancelOldIfExists(null, app, "first", Toast.LENGTH_SHORT);
        // Passing the earlier toast back must return that same instance, now showing the new text
        // and the long duration.
        assertSame(toast, ToastUtils.displayToastAndCancelOldIfExists(toast, app, "second", Toast.LENGTH_LONG, 0));
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void fadeInRunsToItsEnd() {
        boolean[] ended = {false};
        Animation animation = AnimUtils.fadeInAnimationOnView(app, new View(app));
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) { }
            public void onAnimationEnd(Animation a) { ended[0] = true; }
            public void onAnimationRepeat(Animation a) { }
        });
        // Two seconds of looper time let the fade-in finish, even though its listener was attached
        // after it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ended[0]);
        // A null view yields a null animation instead of an exception.
        assertNull(AnimUtils.fadeOutAnimationOnView(app, null));
    }

    @Test
    public void memoryIsLoggedAndFreeSizeStaysWithinTheHeap() {
        MemoryUtils.logHeap(true);
        assertTrue(ShadowLog.getLogsForTag("MemoryUtils").stream().anyMatch(l -> l.msg.startsWith("debug.heap native")));
        long free = MemoryUtils.getTheoreticalFreeSize();
        // The theoretical free size must be positive and below the runtime's maximum heap.
        assertTrue(free > 0 && free < Runtime.getRuntime().maxMemory());
    }

    @Test
    public void editableNumbersAndLastCharRemoval() {
        // Only the one trailing separator is removed: "1,2," becomes "1,2".
        assertEquals("1,2", StringUtils.deleteLastInvalidChar(new StringBuilder("1,2,"), ","));
        // An empty editable reads as 0, and a leading minus sign is parsed.
        assertEquals(0, StringUtils.getIntFromEditable(Editable.Factory.getInstance().newEditable("")));
        assertEquals(-42, StringUtils.getIntFromEditable(Editable.Factory.getInstance().newEditable("-42")));
        assertEquals(1.5, StringUtils.getDoubleFromEditable(Editable.Factory.getInstance().newEditable("1.5")), 0);
        // The timestamp is in seconds and must be within one of the system clock divided by 1000.
        assertEquals(System.currentTimeMillis() / 1000, DateUtils.getTimeStamp(), 1);
    }
}
