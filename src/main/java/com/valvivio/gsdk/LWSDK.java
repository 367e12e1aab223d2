/*
 * Static entry point a game calls through its lifecycle. It keeps process-wide state in static
 * fields: the activity, user ids, the start of the current foreground span and install-referrer
 * data. Most calls are forwarded to BasicAPI, APIInfo or DeviceInfo. init shows a privacy-consent
 * dialog and then an age dialog; only after both succeed does it set up APIInfo, DeviceInfo,
 * UmengManager and the install-referrer connection, then call the caller's listener. onStop and
 * onDestroy report active time from sdkInitTime, which onResume resets, and consent answers
 * persist in the "data_cache" preferences so each dialog stops appearing once answered.
 */
package com.valvivio.gsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvivio.gsdk.api.APIInfo;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.BasicAPI;
import com.valvivio.gsdk.api.IAPICallListener;
import com.valvivio.gsdk.api.StatEventParam;
import com.valvivio.gsdk.api.UTMEventParam;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LWSDK {
    /**
     * Created by startConnection and read by getUTM from the connection callback, so it stays null
     * until init has reached startConnection.
     */
    private static InstallReferrerClient referrerClient;

    private static String version = "4.1.0";
    /**
     * Seconds since the epoch, first taken at class load and then reset on every onResume; onStop
     * and onDestroy send it as enter_ts.
     */
    private static long sdkInitTime = System.currentTimeMillis() / 1000;
    /**
     * Set at the start of init and read later by onPause, startConnection, openMarketWithPkgName
     * and the Umeng setup, so those depend on init having been called.
     */
    private static Activity gameActivity;
    private static String umengAppID = "";
    private static String umengChannel = "";

    private static String uid = "";
    private static String uuid = "";
    /**
     * Stays null until the referrer connection reports OK and getUTM reads the details without an
     * exception.
     */
    private static UTMEventParam utmEventParam;
    private static AlertDialog dialog = null;
    private static int skipAd = 0;
    /**
     * Starts true and is changed only through setAuditStatus; this class never reads it itself.
     */
    private static boolean auditStatus = true;

    public static int getSkipAd() {
        return BasicAPI.getSkipAd();
    }

    public static void setUmengAppID(String appID) {
        umengAppID = appID;
    }

    public static void setUmengChannel(String channel) {
        umengChannel = channel;
    }

    public static void setUUid(String uuid) {
        LWSDK.uuid = uuid;
    }

    public static String getUUid() {
        return uuid;
    }

    public static String getUmengAppID() {
        return umengAppID;
    }

    public static String getUmengChannel() {
        return umengChannel;
    }

    public static String getUid() {
        return uid;
    }

    public static String getVersion() {
        return version;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setUid(String uid) {
        LWSDK.uid = uid;
    }

    public static void onResume() {
        // Each resume starts a new measured span, for example resume at 1000 and stop at 1060
        // reports enter_ts 1000 and leave_ts 1060, sixty seconds in the foreground.
        sdkInitTime = System.currentTimeMillis() / 1000;
        Log.i("LWSDK", "showTime:" + sdkInitTime);
    }

    public static void onStop() {
        // The background event is sent only when APIInfo holds a non-null, non-empty token;
        // otherwise only an error line is logged.
        if (APIInfo.getToken() != null && !APIInfo.getToken().isEmpty()) {
            final StatEventParam param = new StatEventParam();
            param.action = "enter_bg";
            param.timestamp = System.currentTimeMillis() / 1000;
            // ext carries both ends of the foreground span in seconds, so the receiver can derive
            // its length.
            param.ext = new JSONObject();
            try {
                param.ext.put("enter_ts", sdkInitTime);
                param.ext.put("leave_ts", param.timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent under the "ACTIVE_TIME" tag; a success is ignored and a failure is only logged
            // with the action name.
            BasicAPI.reportEvent(param, "ACTIVE_TIME", new IAPICallListener() {
                @Override
                public void onSuccess(APIResponse res) {
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.e("LWSDK", param.action + " report err: " + errMsg);
                }
            });
        } else {
            Log.e("LWSDK", "token 为空，不进行上报");
        }
    }

    public static void onPause() {
        // Saves the login session through APIInfo using the activity stored by init on every
        // pause.
        APIInfo.saveLoginSession(gameActivity);
    }

    public static void onDestroy() {
        // Unlike onStop, the exit event is built and sent without checking for a token first.
        final StatEventParam param = new StatEventParam();
        param.action = "exit";
        param.timestamp = System.currentTimeMillis() / 1000;
        param.ext = new JSONObject();
        try {
            param.ext.put("enter_ts", sdkInitTime);
            param.ext.put("leave_ts", param.timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BasicAPI.reportEvent(param, "ACTIVE_TIME", new IAPICallListener() {
            @Override
            public void onSuccess(APIResponse res) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.e("LWSDK", param.action + " report err: " + errMsg);
            }
        });
    }

    /**
     * The order is fixed: setup of APIInfo, DeviceInfo, Umeng and the referrer happens only inside
     * the age dialog's success callback, which itself runs only after privacy consent. The
     * listener then gets a null response. A null activity makes showPrivacy return at once, so
     * nothing below runs and the listener is not called.
     */
    public static void init(final InitParam param, final Activity activity, final IAPICallListener listener) {
        // Stored before the dialogs, so startConnection and the Umeng setup below read the same
        // activity.
        gameActivity = activity;

        showPrivacy(activity, new IAPICallListener() {
            @Override
            public void onSuccess(APIResponse res) {
                showAgePrivacy(activity, new IAPICallListener() {
                    @Override
                    public void onSuccess(APIResponse res) {
                        APIInfo.init(param, activity);
                        DeviceInfo.init(activity);
                        UmengManager.init(gameActivity.getApplicationContext());
                        // Runs after gameActivity is set; startConnection returns early when it is
                        // null.
                        startConnection();
                        // The caller hears back only after every setup call above has returned.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });


            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * This and the wrappers below pass their arguments unchanged to BasicAPI; results reach the
     * caller only through the listener.
     */
    public static void login(IAPICallListener listener) {
        BasicAPI.login(listener);
    }

    public static void reportEvent(final StatEventParam param, IAPICallListener listener) {
        BasicAPI.reportEvent(param, listener);
    }

    public static void reportEvent(StatEventParam[] params, IAPICallListener listener) {
        BasicAPI.reportEvent(params, listener);
    }

    public static void reportEnterStage(int stage, IAPICallListener listener) {
        BasicAPI.reportEnterStage(stage, listener);
    }

    public static void reportEndStage(int level, int bonus, int combo, int stageID, int isWin, IAPICallListener listener) {
        BasicAPI.reportEndStage(level, bonus, combo, stageID, isWin, listener);
    }

    public static void setUserLabels(ArrayList<String> labels, IAPICallListener listener) {
        BasicAPI.setUserLabels(labels, listener);
    }

    public static void getUserLabels(IAPICallListener listener) {
        BasicAPI.getUserLabels(listener);
    }

    public static void getServeTime(IAPICallListener listener) {
        BasicAPI.getServeTime(listener);
    }

    public static void getClientIp(IAPICallListener listener) {
        BasicAPI.getClientIp(listener);
    }

    public static void getClientIPAndRegion(IAPICallListener listener) {
        BasicAPI.getClientIPAndRegion(listener);
    }

    public static void checkAndroidUpdate(IAPICallListener listener) {
        BasicAPI.checkAndroidUpdate(listener);
    }

    public static void verifyApkSign(IAPICallListener listener) {
        BasicAPI.verifyApkSign(listener);
    }

    public static void updateArchiveInfo(JSONObject info, int clear, boolean isInit, IAPICallListener listener) {
        BasicAPI.updateArchiveInfo(info, clear, isInit, listener);
    }

    public static void getDailyCount(String key, IAPICallListener listener) {
        BasicAPI.getDailyCount(key, listener);
    }

    public static void incrDailyCount(String key, IAPICallListener listener) {
        BasicAPI.incrDailyCount(key, listener);
    }

    public static void reportSkipGuide(int step, IAPICallListener listener) {
        BasicAPI.reportSkipGuide(step, listener);
    }

    public static void reportUserGuide(int step, IAPICallListener listener) {
        BasicAPI.reportUserGuide(step, listener);
    }

    /**
     * These getters read DeviceInfo and APIInfo, which init prepares with the activity.
     */
    public static String getPlatform() {
        return DeviceInfo.getPlatform();
    }

    public static String getNetwork() {
        return DeviceInfo.getNetwork();
    }

    public static String getChn() {
        return APIInfo.getChn();
    }

    public static String getChannelClass() {
        return DeviceInfo.getChannelClass();
    }

    public static String getHost() {
        return APIInfo.getHost();
    }

    public static String getResourceHost() {
        return APIInfo.getResourceHost();
    }

    public static String getDebugHost() {
        return APIInfo.getDebugHost();
    }

    public static boolean isDebug() {
        return APIInfo.isDebug();
    }

    public static void openMarketWithPkgName(String pkgName) {
        // Opens the store's details page for the package through the market scheme. The activity
        // used is the one stored by init. Without a store app to open it nothing happens.
        String url = "market://details?id=" + pkgName;
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getGameActivity(), it);
        } catch (Exception e) {

        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, so positive
     * values round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Activity activity, float dipValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Target of the clickable phrase in the privacy dialog; it is read when the phrase is tapped,
     * so it must be set before that.
     */
    private static String privacyUrl = "";

    public static void setPrivacyUrl(String url) {
        privacyUrl = url;
    }

    /**
     * Shows the consent dialog until the user agrees. An earlier agreement skips straight to the
     * listener. Declining ends the process, and a null activity returns without any callback.
     */
    public static void showPrivacy(final Activity activity, final IAPICallListener listener) {
        if (activity == null) return;

        final SharedPreferences sp = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        // The flag is written only by the agree button, so the dialog comes back on every launch
        // until the user agrees.
        boolean isShow = sp.getBoolean("isShowPrivacy", false);
        if (!isShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.privacy, null);
            builder.setView(dialogView);
            // Not cancelable, so back presses and outside taps cannot close it and only the two
            // buttons end it.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.show();
            Display d = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width of the already shown dialog's window is a share of the display width: 82%
            // in landscape and 90% in portrait. For example, a display 2400 px wide in landscape
            // gives 1968 px.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) (d.getWidth() * 0.82);
                dialog.getWindow().setAttributes(params);
            } else {
                params.width = (int) (d.getWidth() * 0.9);
                dialog.getWindow().setAttributes(params);
            }


            TextView privacy_text = dialogView.findViewById(R.id.privacy_text);
            String replaceText = activity.getResources().getString(R.string.sdk_privacy_text);
            String splitText = activity.getResources().getString(R.string.sdk_privacy_look);
            // The look string must occur inside the privacy text; indexOf returns the first match,
            // and the three spans below all cover exactly that range.
            int startIndex = replaceText.indexOf(splitText);
            SpannableString spanString = new SpannableString(replaceText);
            spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), startIndex, startIndex + splitText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.setSpan(new UnderlineSpan(), startIndex, startIndex + splitText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {

                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // privacyUrl is read at tap time, so a value set after the dialog opened is
                    // still used.
                    Uri content_url = Uri.parse(privacyUrl);
                    intent.setData(content_url);
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                }
            }, startIndex, startIndex + splitText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The movement method is what routes taps to the ClickableSpan; the transparent
            // highlight hides the tap highlight.
            privacy_text.setHighlightColor(Color.TRANSPARENT);
            privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
            privacy_text.setText(spanString);

            RelativeLayout privacy_no_agree = dialogView.findViewById(R.id.privacy_no_agree);
            RelativeLayout privacy_agree = dialogView.findViewById(R.id.privacy_agree);

            privacy_no_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        // Declining terminates the app's process, and the listener is never
                        // called.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });

            privacy_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then continues init through the listener, then stores the
                    // flag with apply, which writes asynchronously.
                    dialog.dismiss();
                    listener.onSuccess(null);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isShowPrivacy", true);
                    edit.apply();
                }
            });
        } else {
            listener.onSuccess(null);
        }
    }

    /**
     * Asks the age question once. Both answers count as completion, since each calls onSuccess and
     * stores the flag, and the answer is passed to AppLovin as the age-restriction setting.
     */
    public static void showAgePrivacy(final Activity activity, final IAPICallListener listener) {
        if (activity == null) return;

        final SharedPreferences sp = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        boolean isShow = sp.getBoolean("isShowAgePrivacy", false);
        if (!isShow) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setMessage("Are you over 18 years old?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // YES means the user is not age-restricted, so false is passed; the No button
                    // below passes true.
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity);
                    listener.onSuccess(null);

                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isShowAgePrivacy", true);
                    edit.apply();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity);
                    listener.onSuccess(null);

                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isShowAgePrivacy", true);
                    edit.apply();
                }
            });
            // Not cancelable, so the flow waits until one of the two buttons is pressed.
            alert.setCancelable(false);
            alert.show();
        } else {
            listener.onSuccess(null);
        }
    }

    // 广告标识
    private static String gaid = "";

    public static void setGaid(String gaid) {
        LWSDK.gaid = gaid;
    }

    public static String getGaid() {
        return gaid;
    }

    // 休闲游戏注册初始化 sdkkey
    private static String tenjinSdkKey = "";

    public static void setTenjinSdkKey(String tenjinSdkKey) {
        LWSDK.tenjinSdkKey = tenjinSdkKey;
    }

    public static String getTenjinSdkKey() {
        return tenjinSdkKey;
    }

    public static void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        LWSDK.mFirebaseAnalytics = firebaseAnalytics;
    }

    private static FirebaseAnalytics mFirebaseAnalytics = null;
    /**
     * Builds a bundle with a single key and value. The event is dropped with no log when
     * setFirebaseAnalytics has not supplied an instance.
     */
    public static void reportFirebaseEvent(String event, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);

        if (mFirebaseAnalytics != null) {
            Log.i("LWSDK", "firebase 上报");
            mFirebaseAnalytics.a(event, bundle);
        }
    }

    /**
     * Called from the referrer callback once the connection reports OK. It reads the referrer
     * details, sends the referrer URL to Firebase as the UTMSource event, ends the connection and
     * keeps the values for getUtmEventParam. Any exception, including a missing client, is printed
     * and leaves utmEventParam as it was.
     */
    public static void getUTM() {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            // The library reports both timestamps in seconds, the same unit as sdkInitTime.
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
            Log.i("LWSDK", "referrerUrl:" + referrerUrl);
            Log.i("LWSDK", "referrerClickTime:" + referrerClickTime);
            Log.i("LWSDK", "appInstallTime:" + appInstallTime);
            Log.i("LWSDK", "instantExperienceLaunched:" + instantExperienceLaunched);
            reportFirebaseEvent("UTMSource", "referrerUrl", referrerUrl);
            // The connection is closed as soon as the details are read; a later getUTM needs
            // startConnection to build a new client.
            referrerClient.endConnection();
            utmEventParam = new UTMEventParam();
            utmEventParam.referrerUrl = referrerUrl;
            utmEventParam.appInstallTime = appInstallTime;
            utmEventParam.referrerClickTime = referrerClickTime;
            utmEventParam.instantExperienceLaunched = instantExperienceLaunched;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UTMEventParam getUtmEventParam() {
        return utmEventParam;
    }

    /**
     * Builds a new client on each call and connects asynchronously; the result arrives in the
     * callback below. Only OK leads to getUTM; the two handled failure codes are logged and any
     * other code falls through with no action.
     */
    public static void startConnection() {
        if (gameActivity == null) {
            return;
        }
        referrerClient = InstallReferrerClient.newBuilder(gameActivity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        getUTM();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.e("LWSDK", "API not available on the current Play Store app");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.e("LWSDK", "Connection couldn't be established");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    public static boolean isAuditStatus() {
        return auditStatus;
    }

    public static void setAuditStatus(boolean auditStatus) {
        LWSDK.auditStatus = auditStatus;
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        // The log line is written before the null check, so every call is logged even when nothing
        // is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
