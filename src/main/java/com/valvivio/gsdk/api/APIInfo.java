package com.valvivio.gsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvivio.gsdk.InitParam;

/**
 * The game's settings and the login token and session. saveLoginSession stores the token and
 * session in the prefs that init loads them from, so a login survives a restart.
 */
public class APIInfo {
    private static InitParam initParam = new InitParam();
    private static String token = "";
    private static String session = "";

    public static void init(InitParam param, Activity activity) {
        initParam = param;
        SharedPreferences sp = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        session = sp.getString("session", "");
    }

    /**
     * A null activity, as onPause hands before init, saves nothing.
     */
    public static void saveLoginSession(Activity activity) {
        if (activity == null) return;

        SharedPreferences.Editor edit = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE).edit();
        edit.putString("token", token);
        edit.putString("session", session);
        edit.apply();
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        APIInfo.token = token;
    }

    public static String getSession() {
        return session;
    }

    public static void setSession(String session) {
        APIInfo.session = session;
    }

    public static String getChn() {
        return initParam.chn;
    }

    public static String getHost() {
        return initParam.host;
    }

    public static String getResourceHost() {
        return initParam.resourceHost;
    }

    public static String getDebugHost() {
        return initParam.debugHost;
    }

    public static boolean isDebug() {
        return initParam.isDebug;
    }

    public static String getAttributionMode() {
        return initParam.attributionMode;
    }
}
