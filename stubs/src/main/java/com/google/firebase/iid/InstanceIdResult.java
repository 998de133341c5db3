/*
 * Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase.iid): the result of
 * the FirebaseInstanceId stand-in, holding the token made on the device.
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String mToken;

    InstanceIdResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
