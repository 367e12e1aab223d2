/*
 * Drives the SDK's login, reporting, referrer, store and device calls end to end under
 * Robolectric, against the test backend that SdkTestBase starts for each test. Each test starts
 * the game through startGame, which waits for init's listener. It then logs in through login or a
 * Result and checks both the SDK's state and the requests the backend recorded. Waits go through
 * waitFor, which idles the main looper, because callbacks and dialogs arrive there while requests
 * run on worker threads.
 */
package com.valvivio.gsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvivio.gsdk.api.APIInfo;
import com.valvivio.gsdk.api.APIResponse;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestBase {

    /**
     * Binds a free port and closes the socket on return, so the returned host names a port nothing
     * listens on and every connection to it is refused.
     */
    private static String closedHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    @Test
    public void firstLoginRegistersAndKeepsTheSession() throws Exception {
        backend.nextLogin(1, 0);
        // Set before startGame because DeviceInfo.init reads the Android ID on its worker thread
        // and login waits on that thread's latch, so the value reaches login_v2's android_id
        // field.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        startGame(param());
        JSONObject data = login().data;

        assertEquals(data.getString("token"), APIInfo.getToken());
        assertEquals(data.getString("session"), APIInfo.getSession());
        assertEquals(1, LWSDK.getSkipAd());
        assertFalse(LWSDK.isAuditStatus());
        JSONObject sent = lastBody("/api/auth/client/login_v2");
        // openid must be the device ID that DeviceInfo read from data_cache or generated and
        // stored there.
        assertEquals(DeviceInfo.getDeviceID(), sent.getString("openid"));
        assertEquals("aid-1", sent.getString("android_id"));
        assertEquals(0, event("TIME_COST", "sdk_init__reg").getJSONObject("ext").getInt("res"));
        BackendServer.Received report = eventRequest("TIME_COST");
        // Joined into one string so a mismatch shows token and session together; the token travels
        // in the event's body and the session in the request's session header.
        assertEquals(APIInfo.getToken() + " " + APIInfo.getSession(), report.body().getString("token") + " " + report.session());
        assertEquals(APIInfo.getSession(), eventRequest("UTM").session());
    }

    @Test
    public void storedTokenIsCheckedInsteadOfALogin() throws Exception {
        backend.nextLogin(1, 1);
        startGame(param());
        String token = login().data.getString("token");
        // With a token now stored, this second login is expected to go to check_session/v2 instead
        // of login_v2, so that path's count stays at 1.
        login();
        assertEquals(1, LWSDK.getSkipAd());
        assertEquals(token, lastBody("/api/auth/check_session/v2").getString("token"));
        assertEquals(1, backend.received("/api/auth/client/login_v2").size());
        // Waits for the TIME_COST item of the check-session path; event fails the test after ten
        // seconds if it never arrives.
        event("TIME_COST", "sdk_init__cs");
        assertEquals(token, APIInfo.getToken());
    }

    @Test
    public void endedTokenLogsTheSameUserInAgain() throws Exception {
        startGame(param());
        String token = login().data.getString("token");
        // The backend ends this token, so the next login's session check is expected to fail and
        // fall back to a full login.
        backend.expire(token);
        APIResponse again = login();
        // register false means the same device logged in again rather than registering anew, yet
        // it receives a new token.
        assertFalse(again.data.getBoolean("register"));
        assertNotEquals(token, APIInfo.getToken());
        event("TIME_COST", "sdk_init__login");
    }

    @Test
    public void bannedUserSeesTheExitDialogOnly() throws Exception {
        startGame(param());
        // Awaiting the latch makes the device ID final before ban names it; without this, ban
        // could be handed the still empty ID.
        DeviceInfo.getCountDownLatch().await();
        backend.ban(DeviceInfo.getDeviceID(), "account banned");
        Result result = new Result();
        LWSDK.login(result);
        // The exit dialog is posted to the main looper, which only advances while waitFor idles
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("account banned", shadowOf(exit).getMessage().toString());
        // Neither callback may fire for a banned user; the dialog is the only outcome.
        assertNull(result.response);
        assertNull(result.failCode);
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued, so the process kill is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void unreachableBackendReachesOnFail() throws Exception {
        InitParam param = param();
        // Init still completes; the refused connection shows up only at login, where
        // processLWHttpResponse turns the exception into code -1 and the listener's onFail
        // receives it.
        param.host = closedHost();
        startGame(param);
        Result result = new Result();
        LWSDK.login(result);
        assertEquals(Integer.valueOf(-1), result.await().failCode);
    }

    @Test
    public void debugFlagSendsRequestsToTheDebugHost() throws Exception {
        InitParam param = param();
        // The working address moves to debugHost while host is refused, so a code of 0 proves
        // createLWHttpRequest picked the debug host.
        param.debugHost = param.host;
        param.host = closedHost();
        param.isDebug = true;
        startGame(param);
        assertEquals(0, login().code);
    }

    @Test
    public void sessionSurvivesARestart() throws Exception {
        startGame(param());
        String token = login().data.getString("token");
        // onPause writes token and session to the data_cache prefs; clearing both in memory then
        // leaves those prefs as their only source.
        LWSDK.onPause();
        APIInfo.setToken("");
        APIInfo.setSession("");

        // APIInfo.init reloads token and session from the prefs written above.
        startGame(param());
        assertEquals(token, APIInfo.getToken());
        login();
        assertEquals(token, lastBody("/api/auth/check_session/v2").getString("token"));
    }

    @Test
    public void lifecycleReportsActiveTime() throws Exception {
        startGame(param());
        // Stopping before any login is expected to report exit but no enter_bg item.
        LWSDK.onStop();
        LWSDK.onDestroy();
        event("ACTIVE_TIME", "exit");
        assertTrue(events("ACTIVE_TIME").stream().noneMatch(e -> e.optString("action").equals("enter_bg")));

        login();
        // In seconds, like enter_ts; for example, before 1000 requires 1000 <= enter_ts <=
        // leave_ts.
        long before = System.currentTimeMillis() / 1000;
        LWSDK.onResume();
        LWSDK.onStop();
        JSONObject ext = event("ACTIVE_TIME", "enter_bg").getJSONObject("ext");
        long enter = ext.getLong("enter_ts");
        assertTrue(enter >= before && enter <= ext.getLong("leave_ts"));
    }

    @Test
    public void installReferrerReachesTheUtmReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // Installs the Play Store package, makes the referrer bind intent resolve to its service,
        // and binds that component to the stub below.
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = store.packageName;
        resolve.serviceInfo.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        ComponentName service = new ComponentName(store.packageName, resolve.serviceInfo.name);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolve);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        // Every query gets the same details: the referrer URL, click time 100 and
                        // install begin time 200.
                        Bundle details = new Bundle();
                        details.putString("install_referrer", "utm_source=ads");
                        details.putLong("referrer_click_timestamp_seconds", 100);
                        details.putLong("install_begin_timestamp_seconds", 200);
                        return details;
                    }
                });
        // Set before init so the UTMSource line logged under the FirebaseAnalytics tag can be
        // checked below.
        LWSDK.setFirebaseAnalytics(new FirebaseAnalytics());

        startGame(param());
        // The referrer arrives asynchronously; appInstallTime must come from
        // install_begin_timestamp_seconds, 200, not from the click time, 100.
        waitFor(() -> LWSDK.getUtmEventParam() != null);
        assertEquals(200, LWSDK.getUtmEventParam().appInstallTime);
        assertEquals("UTMSource referrerUrl=utm_source=ads", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        login();
        // The UTM report sent after login carries the referrer URL and its click time.
        JSONObject utm = eventRequest("UTM").body().getJSONObject("data");
        assertEquals("utm_source=ads", utm.getString("referrerUrl"));
        assertEquals(100, utm.getLong("referrerClickTime"));
    }

    @Test
    public void openMarketStartsTheStorePage() {
        Activity activity = startGame(param());
        LWSDK.openMarketWithPkgName("com.example.game");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.game", opened.getDataString());

        // A device with no store app to open it must not crash the game.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start with no matching activity throw, so nothing is
        // recorded as started.
        LWSDK.openMarketWithPkgName("com.example.game");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firebaseEventsWaitForTheGamesAnalytics() {
        LWSDK.setFirebaseAnalytics(null);
        LWSDK.reportFirebaseEvent("level_up", "level", "3");
        // With null analytics nothing is logged under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        LWSDK.setFirebaseAnalytics(new FirebaseAnalytics());
        LWSDK.reportFirebaseEvent("level_up", "level", "3");
        assertEquals("level_up level=3", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dip2pxRoundsToTheNearestPixel() {
        // At 440dpi the density is 2.75, so 10 dp is 27.5 px, which must round up to 28 rather
        // than truncate to 27.
        assertEquals(28, LWSDK.dip2px(answeredActivity(), 10));
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network and an installer name, both set before init, are what
        // getNetwork and getChannelClass should report.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        startGame(param());
        assertEquals("wifi", LWSDK.getNetwork());
        assertEquals("com.android.vending", LWSDK.getChannelClass());
        assertEquals("android", LWSDK.getPlatform());

        // Changes after init still show, so both are read at call time: no active network gives
        // none, and a null installer gives an empty string.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), null);
        assertEquals("none", LWSDK.getNetwork());
        assertEquals("", LWSDK.getChannelClass());
    }
}
