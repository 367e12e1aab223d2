/*
 * Runs LWSDK and BasicAPI calls against the BackendServer held by SdkTestBase and asserts both
 * what the listener receives and what the server recorded for each path. Before each test the
 * app's package info gets version code 42 and a fixed signature, then the game is started and
 * logged in, so the calls that need a token are accepted. Each call hands a fresh Result to the
 * request as its IAPICallListener and returns the Result that its await gives back. Sent requests
 * are read back through the SdkTestBase helpers events, event, eventRequest and lastBody, or
 * directly from backend.received.
 */
package com.valvivio.gsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.valvivio.gsdk.LWSDK;
import com.valvivio.gsdk.SdkTestBase;
import com.valvivio.gsdk.netwok.HttpMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest extends SdkTestBase {

    /**
     * Robolectric's mutable package info for the app itself: changing it changes what the package
     * manager reports to the SDK, and this is how the tests set version code and signature.
     */
    private static PackageInfo packageInfo() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Before
    public void startAndLogin() {
        PackageInfo info = packageInfo();
        // 42 is the version_code that updateCheckSendsVersionCodeAndChannel expects, and the five
        // signature bytes are what apkSignCheckSendsTheCertificateSha1 hashes.
        info.versionCode = 42;
        info.signatures = new Signature[]{new Signature("0102030405")};
        startGame(param());
        login();
    }

    /**
     * The Consumer receives the listener and makes the SDK call with it; the same object carries
     * response, or failCode and failMsg, back to the test.
     */
    private static Result call(Consumer<IAPICallListener> request) {
        Result result = new Result();
        request.accept(result);
        return result.await();
    }

    /**
     * A fixed timestamp and an ext whose from key repeats the action let each event found on the
     * server be matched to the parameter that made it.
     */
    private static StatEventParam stat(String action) throws Exception {
        StatEventParam param = new StatEventParam();
        param.action = action;
        param.timestamp = 1000;
        param.ext = new JSONObject().put("from", action);
        return param;
    }

    @Test
    public void statEventsArriveAsUserActions() throws Exception {
        StatEventParam one = stat("one");
        StatEventParam[] batch = {stat("batch_a"), stat("batch_b")};
        assertEquals(0, call(l -> LWSDK.reportEvent(one, l)).response.code);
        call(l -> LWSDK.reportEvent(batch, l));
        call(l -> LWSDK.reportEnterStage(3, l));
        call(l -> LWSDK.reportEndStage(3, 1, 2, 7, 45, l));
        call(l -> LWSDK.reportUserGuide(5, l));
        call(l -> LWSDK.reportSkipGuide(6, l));

        // Only the action names are compared, as a set, so the order of arrival across the six
        // calls does not matter; the helper reports add enter_stage, end_stage, new_user_guide and
        // skip_guide.
        Set<String> actions = new HashSet<>();
        for (JSONObject item : events("USER_ACTION")) {
            actions.add(item.getString("action"));
        }
        assertEquals(new HashSet<>(Arrays.asList("one", "batch_a", "batch_b", "enter_stage", "end_stage",
                "new_user_guide", "skip_guide")), actions);
        assertEquals("batch_b", event("USER_ACTION", "batch_b").getJSONObject("ext").getString("from"));
        // reportEndStage(3, 1, 2, 7, 45) maps in order to stage, status, continue_times, op_times
        // and cost_t, which gives the string "3 1 2 7 45".
        JSONObject end = event("USER_ACTION", "end_stage").getJSONObject("ext");
        assertEquals("3 1 2 7 45", end.getInt("stage") + " " + end.getInt("status") + " "
                + end.getInt("continue_times") + " " + end.getInt("op_times") + " " + end.getInt("cost_t"));
        assertEquals(5, event("USER_ACTION", "new_user_guide").getJSONObject("ext").getInt("guide_id"));
        assertEquals(6, event("USER_ACTION", "skip_guide").getJSONObject("ext").getInt("guide_id"));
        // The server stores events only under a live token, and the request body must carry the
        // same token the SDK holds after login.
        assertEquals(APIInfo.getToken(), eventRequest("USER_ACTION").body().getString("token"));
    }

    @Test
    public void moduleEventsCarryTheirModule() throws Exception {
        ModuleEventParam param = new ModuleEventParam();
        param.action = "open";
        param.timestamp = 1000;
        param.duration = 12;
        param.modSession = "ms1";
        param.module = "shop";
        // Module events go through BasicAPI with the event type "MODULE", and modSession is sent
        // under the key mod_session.
        call(l -> BasicAPI.reportEvent(new ModuleEventParam[]{param}, "MODULE", l));

        JSONObject item = event("MODULE", "open");
        assertEquals(12, item.getLong("duration"));
        assertEquals("ms1", item.getString("mod_session"));
        assertEquals("shop", item.getString("module"));
    }

    @Test
    public void labelsAreSetThenReadBack() throws Exception {
        call(l -> LWSDK.setUserLabels(new ArrayList<>(Arrays.asList("whale", "night")), l));
        JSONArray labels = call(LWSDK::getUserLabels).response.data.getJSONArray("labels");
        // The server keeps the array per openid as it was sent, so the read-back keeps the order.
        assertEquals("[\"whale\",\"night\"]", labels.toString());
    }

    @Test
    public void serverTimeIsTheServersClock() {
        // Both bounds are whole seconds, as the server's clock is, so the served value must fall
        // between the two truncated readings.
        long before = System.currentTimeMillis() / 1000;
        String timestamp = call(LWSDK::getServeTime).response.data.optString("timestamp");
        long served = Long.parseLong(timestamp);
        assertTrue(served >= before && served <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void clientAddressComesFromTheServer() throws Exception {
        // The server answers with the peer address of the connection, which is loopback here, and
        // its region check tests for loopback before private ranges.
        assertEquals("127.0.0.1", call(LWSDK::getClientIp).response.data.getString("ip"));
        JSONObject region = call(LWSDK::getClientIPAndRegion).response.data;
        assertEquals("127.0.0.1", region.getString("ip"));
        assertEquals("loopback", region.getString("region"));
    }

    @Test
    public void dailyCountersCountPerKey() throws Exception {
        // Counters are keyed by openid, counter_key and UTC date: two increments of spin give 2,
        // while chest, a different key, stays at 0.
        assertEquals(0.0, call(l -> LWSDK.getDailyCount("spin", l)).response.data.getDouble("count"), 0);
        call(l -> LWSDK.incrDailyCount("spin", l));
        assertEquals(2.0, call(l -> LWSDK.incrDailyCount("spin", l)).response.data.getDouble("count"), 0);
        assertEquals(2.0, call(l -> LWSDK.getDailyCount("spin", l)).response.data.getDouble("count"), 0);
        assertEquals(0.0, call(l -> LWSDK.getDailyCount("chest", l)).response.data.getDouble("count"), 0);
    }

    @Test
    public void archiveUpdateSendsItsInfo() throws Exception {
        JSONObject info = new JSONObject().put("level", 9);
        call(l -> LWSDK.updateArchiveInfo(info, 4, true, l));
        JSONObject body = lastBody("/api/user/asset/update");
        assertEquals(9, body.getJSONObject("ext").getInt("level"));
        assertEquals(4, body.getInt("version"));
        assertTrue(body.getBoolean("use_client_version"));
    }

    @Test
    public void updateCheckSendsVersionCodeAndChannel() throws Exception {
        JSONObject data = call(LWSDK::checkAndroidUpdate).response.data;
        assertEquals(42, data.getInt("version_code"));
        assertEquals("test_chn", data.getString("chn"));

        // A game may check at once from init's callback, before the identifiers are gathered.
        LWSDK.onPause();
        // Each round sets a new version code, restarts and checks at once; over ten rounds, codes
        // 43 to 52, a check answered with an earlier round's code fails.
        for (int code = 43; code < 53; code++) {
            packageInfo().versionCode = code;
            startGame(param());
            assertEquals(code, call(LWSDK::checkAndroidUpdate).response.data.getInt("version_code"));
        }
    }

    @Test
    public void apkSignCheckSendsTheCertificateSha1() throws Exception {
        call(LWSDK::verifyApkSign);
        // The expected value is the SHA-1 of the five signature bytes set in startAndLogin,
        // written as uppercase hex pairs joined by colons.
        assertEquals("11:96:6A:B9:C0:99:F8:FA:BE:FA:C5:4C:08:D5:BE:2B:D8:C9:03:AF",
                lastBody("/api/client/verify").getString("keystore_sha1"));
    }

    @Test
    public void adReportsSendTheirResults() throws Exception {
        JSONObject ext = new JSONObject().put("scene", "home");
        // The body must carry a 32-character eid, leave out ad_type_gap and server_eid, and carry
        // ad_id_gap as 2.5, the float passed just before the listener.
        call(l -> BasicAPI.reportFinishAdVideo("home", "max", "ad1", "reward", 1, 3.5f, 30f, null, ext, -1, 2.5f, l));
        JSONObject finish = lastBody("/api/effect/report_result");
        assertEquals("max reward 1", finish.getString("ad_platform") + " " + finish.getString("ad_type") + " " + finish.getInt("result"));
        assertEquals(32, finish.getString("eid").length());
        assertFalse(finish.has("ad_type_gap"));
        assertFalse(finish.has("server_eid"));
        assertEquals(2.5, finish.getDouble("ad_id_gap"), 0);

        call(l -> BasicAPI.reportApplyResult("home", "max", "ad1", "reward", 1, 1700f, null, l));
        JSONArray applied = lastBody("/api/effect/report_apply_result").getJSONArray("apply_ad_list");
        assertEquals(1, applied.length());
        assertEquals("ad1", applied.getJSONObject(0).getString("ad_id"));
    }

    @Test
    public void debugReportGoesWithoutToken() throws Exception {
        JSONObject info = new JSONObject().put("trace", "x");
        call(l -> BasicAPI.reportDebugInfo(info, l));
        BackendServer.Received sent = backend.received("/api/stat/report_debug_info").get(0);
        assertEquals("x", sent.body().getJSONObject("info").getString("trace"));
        // The server answers the debug path before its token check, and the SDK must send it with
        // neither a token in the body nor a session header.
        assertFalse(sent.body().has("token"));
        assertNull(sent.session());
    }

    @Test
    public void deviceInfoUpdateSendsTheGaid() throws Exception {
        call(l -> BasicAPI.userDeviceInfoUpdate("gaid-1", l));
        assertEquals("gaid-1", lastBody("/api/user/device_info/update").getString("gaid"));
    }

    @Test
    public void antiAddictionCallsSendTheirFields() throws Exception {
        call(l -> BasicAPI.antiAddictionRealNameVerify("Li Lei", "110101", l));
        JSONObject verify = lastBody("/api/anti_addiction/real_name_verify");
        assertEquals("Li Lei 110101", verify.getString("real_name") + " " + verify.getString("id_num"));
        call(l -> BasicAPI.antiAddictionCheckOnlineTime("ps1", "heartbeat", l));
        JSONObject online = lastBody("/api/anti_addiction/check_online_time");
        assertEquals("ps1 heartbeat", online.getString("play_session") + " " + online.getString("action"));
    }

    @Test
    public void genericRequestMergesDataAndHandsOnTheBody() throws Exception {
        // The keys of the JSON string are merged into the request body next to the token; strData
        // keeps the whole reply text, and its data object must equal the parsed data.
        APIResponse res = call(l -> BasicAPI.request("/api/user/labels", "{\"t\": 5, \"extra\": \"x\"}",
                HttpMethod.HTTP_METHOD_POST, true, l)).response;
        JSONObject body = lastBody("/api/user/labels");
        assertEquals(5, body.getInt("t"));
        assertEquals("x", body.getString("extra"));
        assertEquals(APIInfo.getToken(), body.getString("token"));
        assertEquals(res.data.toString(), new JSONObject(res.strData).getJSONObject("data").toString());
    }

    @Test
    public void serverErrorCodeReachesOnFail() {
        // A token the server never issued fails validOpenid, so the reply is code 10001 with msg
        // "invalid token", and both must reach the listener's failCode and failMsg.
        APIInfo.setToken("forged");
        Result result = call(LWSDK::getUserLabels);
        assertEquals(Integer.valueOf(BackendServer.INVALID_TOKEN), result.failCode);
        assertEquals("invalid token", result.failMsg);
    }

    @Test
    public void nullLabelsFailWithUnknownError() {
        assertEquals(Integer.valueOf(99), call(l -> LWSDK.setUserLabels(null, l)).failCode);
    }
}
