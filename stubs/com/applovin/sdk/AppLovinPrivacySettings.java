package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppLovin's privacy settings (the ad SDK is not served here): it logs the age
 * answer it is given under the tag "AppLovinPrivacySettings".
 */
public class AppLovinPrivacySettings {
    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        Log.i("AppLovinPrivacySettings", "isAgeRestrictedUser=" + isAgeRestrictedUser);
    }
}
