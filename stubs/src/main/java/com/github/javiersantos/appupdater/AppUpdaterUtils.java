/*
 * Stand-in for AppUpdater's AppUpdaterUtils (com.github.javiersantos.appupdater), which no
 * registry serves. The app store is a service: this asks its stand-in (stubs/server)
 * GET {store_url}store/latest/{package}.json -> {"latestVersion":"x.y.z"}, where store_url is the
 * app's string resource, and compares that version with the installed versionName. The request
 * runs on a background thread; the listener is called on the main thread.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the latest version on a new thread from the app's own store_url resource, where the real
 * library looks up Google Play by default, and posts one result per start() to the main looper.
 * The listener and the stopped flag are read there, when that result runs, so a withListener or
 * stop() made after start() still counts. A reported failure is only ever NETWORK_NOT_AVAILABLE or
 * JSON_ERROR.
 */
public class AppUpdaterUtils {

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UpdateListener mListener;
    private volatile boolean mStopped;

    public AppUpdaterUtils(Context context) {
        mContext = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        final String packageName = mContext.getPackageName();
        final String url = mContext.getString(mContext.getResources().getIdentifier("store_url", "string", packageName))
                + "store/latest/" + packageName + ".json";
        final String installed;
        try {
            installed = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String latest = new JSONObject(get(url)).getString("latestVersion");
                    deliver(new Update(latest), compareVersions(latest, installed) > 0, null);
                } catch (IOException e) {
                    deliver(null, null, AppUpdaterError.NETWORK_NOT_AVAILABLE);
                } catch (JSONException e) {
                    deliver(null, null, AppUpdaterError.JSON_ERROR);
                }
            }
        }, "AppUpdaterUtils").start();
    }

    /**
     * A stopped check calls its listener no more.
     */
    public void stop() {
        mStopped = true;
    }

    private void deliver(final Update update, final Boolean isUpdateAvailable, final AppUpdaterError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped || mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onSuccess(update, isUpdateAvailable);
                } else {
                    mListener.onFailed(error);
                }
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is above "1.9"); a missing or
     * non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
