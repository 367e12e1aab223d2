package com.valvivio.gsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng with the app key and channel the game gave LWSDK.
 */
public class UmengManager {
    public static void init(Context context) {
        Log.i("LWSDK", "umeng init:" + LWSDK.getUmengAppID() + "," + LWSDK.getUmengChannel());
        UMConfigure.init(context, LWSDK.getUmengAppID(), LWSDK.getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
