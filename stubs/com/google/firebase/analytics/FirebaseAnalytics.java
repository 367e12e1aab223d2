package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): the game creates one and hands it to
 * LWSDK.setFirebaseAnalytics; each event it is given is logged under the tag "FirebaseAnalytics".
 * The method keeps the name a(String, Bundle) that LWSDK calls.
 */
public class FirebaseAnalytics {
    public void a(String event, Bundle params) {
        StringBuilder sb = new StringBuilder(event);
        for (String key : params.keySet()) {
            sb.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", sb.toString());
    }
}
