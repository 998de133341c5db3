/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): FCM's token
 * service can't be reached here, so the token is made on the device (UUID-based) and kept in the
 * app's SharedPreferences; the same token is handed out until the app data is cleared.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences mPreferences;

    private FirebaseInstanceId(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The real one reaches the app through FirebaseApp, which a provider of its library starts;
     * here the application comes from the process's ActivityThread.
     */
    public static FirebaseInstanceId getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (application == null) {
            throw new IllegalStateException("No application in this process");
        }
        return new FirebaseInstanceId(application);
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            token = mPreferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                mPreferences.edit().putString(KEY_TOKEN, token).commit();
            }
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
