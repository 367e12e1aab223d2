package com.valvivio.gsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.valvivio.gsdk.api.APIInfo;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.IAPICallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in, a game started past both stored startup answers,
 * and waiting for the SDK's callbacks while the main looper runs.
 */
public abstract class SdkTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        APIInfo.setToken("");
        APIInfo.setSession("");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected InitParam param() {
        InitParam param = new InitParam();
        param.host = "http://localhost:" + backend.port();
        param.chn = "test_chn";
        return param;
    }

    /** A game activity whose startup answers are stored, so init shows no dialog. */
    protected static Activity answeredActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE).edit()
                .putBoolean("isShowPrivacy", true).putBoolean("isShowAgePrivacy", true).commit();
        return activity;
    }

    protected Activity startGame(InitParam param) {
        Activity activity = answeredActivity();
        Result started = new Result();
        LWSDK.init(param, activity, started);
        started.await();
        return activity;
    }

    protected APIResponse login() {
        Result result = new Result();
        LWSDK.login(result);
        return result.await().response;
    }

    /** The body of the latest request at path, once one has arrived. */
    protected JSONObject lastBody(String path) {
        waitFor(() -> !backend.received(path).isEmpty());
        List<BackendServer.Received> all = backend.received(path);
        return all.get(all.size() - 1).body();
    }

    /** The items of every /api/stat/event request sent with eventId. */
    protected List<JSONObject> events(String eventId) {
        List<JSONObject> items = new ArrayList<>();
        for (BackendServer.Received r : backend.received("/api/stat/event")) {
            JSONArray data = r.body().optJSONArray("data");
            for (int i = 0; data != null && eventId.equals(r.body().optString("event_id")) && i < data.length(); i++) {
                items.add(data.optJSONObject(i));
            }
        }
        return items;
    }

    /** Waits until a /api/stat/event request with eventId has arrived and returns it. */
    protected BackendServer.Received eventRequest(String eventId) {
        BackendServer.Received[] found = new BackendServer.Received[1];
        waitFor(() -> {
            for (BackendServer.Received r : backend.received("/api/stat/event")) {
                if (found[0] == null && eventId.equals(r.body().optString("event_id"))) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until an eventId event with action has arrived and returns it. */
    protected JSONObject event(String eventId, String action) {
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            for (JSONObject item : events(eventId)) {
                if (action.equals(item.optString("action"))) {
                    found[0] = item;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until cond holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Keeps what a listener was told. */
    public static class Result implements IAPICallListener {
        public volatile APIResponse response;
        public volatile Integer failCode;
        public volatile String failMsg;

        @Override
        public void onSuccess(APIResponse res) {
            response = res == null ? new APIResponse(0, null, null) : res;
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            failMsg = errMsg;
            failCode = errCode;
        }

        public Result await() {
            waitFor(() -> response != null || failCode != null);
            return this;
        }
    }
}
