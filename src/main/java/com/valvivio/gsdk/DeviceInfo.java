package com.valvivio.gsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvivio.gsdk.utils.Dispatcher;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The device's facts. Each init reads the app's version code and signature at once and gathers
 * the identifiers on a worker thread; innerLogin waits on the latch for them.
 */
public class DeviceInfo {
    private static CountDownLatch countDownLatch = new CountDownLatch(1);
    private static Context context;

    private static String deviceID = "";
    private static String androidID = "";
    private static String imei = "";
    // No OAID provider SDK is part of this build, so the OAID stays empty.
    private static String oaid = "";
    private static String sha1Sign = "";
    private static int versionCode = 0;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        // Read at once: checkAndroidUpdate and verifyApkSign do not wait on the latch.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionCode = info.versionCode;
            if (info.signatures != null && info.signatures.length > 0) {
                sha1Sign = sha1Hex(info.signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new latch each start, so a login after a second init waits for the new facts.
        final CountDownLatch latch = new CountDownLatch(1);
        countDownLatch = latch;
        Dispatcher.runAsync(() -> {
            try {
                SharedPreferences sp = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
                deviceID = sp.getString("device_id", "");
                if (deviceID.isEmpty()) {
                    deviceID = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("device_id", deviceID).apply();
                }
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                imei = readImei();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        });
    }

    private static String readImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            // Without READ_PHONE_STATE, or on Android 10 and later, the device refuses it.
            Log.i("LWSDK", "imei unavailable: " + e);
            return "";
        }
    }

    /**
     * Upper-case hex pairs joined by colons, as keytool prints a certificate's SHA-1.
     */
    private static String sha1Hex(byte[] cert) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(cert);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }

    public static CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public static String getDeviceID() {
        return deviceID;
    }

    public static String getAndroidID() {
        return androidID;
    }

    public static String getImei() {
        return imei;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getSha1Sign() {
        return sha1Sign;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getPlatform() {
        return "android";
    }

    /**
     * The active network's kind: "wifi", "mobile", "other", or "none".
     */
    public static String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /**
     * The installer package's name, empty when the app was not installed by a store.
     */
    public static String getChannelClass() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
