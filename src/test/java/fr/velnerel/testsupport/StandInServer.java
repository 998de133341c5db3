package fr.velnerel.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in servers (stubs/server/server.py) on 127.0.0.1:8765, the address of the app's settings, for tests. One is
 * shared by every test of a class loader, because the libraries keep the first address given to
 * them; it stops with the JVM.
 */
public final class StandInServer {

    private static StandInServer sShared;

    private final Process mProcess;
    private final String mUrl;

    private StandInServer() throws IOException {
        mProcess = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "8765")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String line = new BufferedReader(new InputStreamReader(mProcess.getInputStream(), StandardCharsets.UTF_8)).readLine();
        Matcher m = Pattern.compile("stand-in servers on (http://\\S+)").matcher(String.valueOf(line));
        // A server already on that address (another test sandbox of this JVM, or the run command)
        // is used as it is.
        mUrl = m.find() ? m.group(1) : "http://127.0.0.1:8765";
    }

    public static synchronized StandInServer start() throws IOException {
        if (sShared == null) {
            sShared = new StandInServer();
            Runtime.getRuntime().addShutdownHook(new Thread(sShared::stop));
        }
        return sShared;
    }

    public String url() {
        return mUrl;
    }

    /** GET /admin/state: what the servers have recorded. */
    public JSONObject state() throws Exception {
        return request("GET", "/admin/state", null);
    }

    public JSONObject post(String path, String json) throws Exception {
        return request("POST", path, json);
    }

    public void stop() {
        mProcess.destroy();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JSONObject request(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(mUrl + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
