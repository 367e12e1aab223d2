/*
 * Wraps server endpoints as static calls. Each one builds a JSON body stamped with Unix seconds
 * and, for most calls, APIInfo's token, runs the round trip through NetworkManager inside
 * Dispatcher.runAsync, and posts the outcome to the game activity's UI thread: onSuccess when the
 * response code is 0, onFail otherwise. login() reuses a stored session through checkSession,
 * which falls back to innerLogin when the server rejects it. innerLogin stores the token and
 * session that later requests read. Ad and configuration modules are reached by reflection, and a
 * missing class is only logged.
 */
package com.valvivio.gsdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.valvivio.gsdk.DeviceInfo;
import com.valvivio.gsdk.LWSDK;
import com.valvivio.gsdk.netwok.HttpMethod;
import com.valvivio.gsdk.netwok.LWHttpResponse;
import com.valvivio.gsdk.netwok.NetworkManager;
import com.valvivio.gsdk.utils.Dispatcher;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现sdk基本接口
 */
public class BasicAPI {
    /**
     * Holds skip_ad from the last successful login and is read through getSkipAd. It stays 0 until
     * a login succeeds, and a login reply without the key also sets it back to 0.
     */
    private static int skipAd = 0;

    /**
     * Endpoint paths passed to createLWHttpRequest as its first argument. Each request-sending
     * method uses one of them, and all three request-building reportEvent overloads share
     * reportEventUrl.
     */
    private static String updateArchiveInfoUrl = "/api/user/asset/update";
    private static String setUserLabelUrl = "/api/user/set_labels";
    private static String userLabelsUrl = "/api/user/labels";
    private static String userLoginUrl = "/api/auth/client/login_v2";
    private static String checkSessionUrl = "/api/auth/check_session/v2";
    private static String verifyApkSignUrl = "/api/client/verify";
    private static String userDeviceInfoUpdateUrl = "/api/user/device_info/update";
    private static String checkApkUpdateUrl = "/api/update/check_apk_update";
    private static String antiAddictionRealNameVerifyUrl = "/api/anti_addiction/real_name_verify";
    private static String antiAddictionCheckOnlineTimeUrl = "/api/anti_addiction/check_online_time";
    private static String reportEventUrl = "/api/stat/event";
    private static String reportFinishAdVideoUrl = "/api/effect/report_result";
    private static String reportApplyResultUrl = "/api/effect/report_apply_result";
    private static String reportDebugInfoUrl = "/api/stat/report_debug_info";
    private static String serveTimeUrl = "/api/timestamp";
    private static String ipAndRegionUrl = "/api/ip_region";
    private static String clientIpUrl = "/api/ip";
    private static String dailyCountUrl = "/api/lottery/get_daily_count";
    private static String incrDailyCountUrl = "/api/lottery/incr_daily_count";

    /**
     * Sends one end_stage record through the single-record reportEvent path under the default
     * USER_ACTION event id. ext carries the five counters as given: for example, stage 3 and
     * status 1 become {"stage":3,"status":1,...}. The catch only covers building the record,
     * because reportEvent returns at once and reports its own failures.
     */
    public static void reportEndStage(final int stage, final int status, final int continueTimes, final int opTimes, final int costTime, final IAPICallListener listener){
        try {
            StatEventParam p = new StatEventParam();
            // Seconds since the epoch, truncated to int; for example, 12,345,678 ms becomes
            // 12,345.
            p.timestamp = (int)(System.currentTimeMillis()/1000);
            p.action = "end_stage";
            JSONObject obj = new JSONObject();
            obj.put("stage", stage);
            obj.put("status", status);
            obj.put("continue_times", continueTimes);
            obj.put("op_times", opTimes);
            obj.put("cost_t", costTime);
            p.ext = obj;
            reportEvent(p, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // Code 99 with the fixed 未知错误 message is the local-exception failure shared by every
            // method here.
            listener.onFail(99, "未知错误");
        }
    }
    /**
     * Same flow as reportEndStage, but ext holds only the stage number, for example {"stage":3}
     * under action enter_stage.
     */
    public static void reportEnterStage(final int stage, final IAPICallListener listener){
        try {
            StatEventParam p = new StatEventParam();
            p.timestamp = (int)(System.currentTimeMillis()/1000);
            p.action = "enter_stage";
            JSONObject obj = new JSONObject();
            obj.put("stage", stage);
            p.ext = obj;
            reportEvent(p, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(99, "未知错误");
        }
    }
    /**
     * Wraps one record in a one-element array so the array overload builds the request. The event
     * id becomes USER_ACTION through the next overload in the chain.
     */
    public static void reportEvent(final StatEventParam param, final IAPICallListener listener){
        StatEventParam[] paramArr = new StatEventParam[1];
        paramArr[0] = param;
        reportEvent(paramArr, listener);
    }
    /**
     * Same wrapping with a caller-chosen event id, such as the TIME_COST reports sent by
     * checkSession and innerLogin.
     */
    public static void reportEvent(final StatEventParam param, final String eventId, final IAPICallListener listener){
        StatEventParam[] paramArr = new StatEventParam[1];
        paramArr[0] = param;
        reportEvent(paramArr, eventId, listener);
    }
    /**
     * Array form without an event id; it fixes the id to USER_ACTION and delegates.
     */
    public static void reportEvent(final StatEventParam[] params, final IAPICallListener listener) {
        reportEvent(params, "USER_ACTION", listener);
    }
    /**
     * Batches every record into one POST whose body is t, token, event_id and a data array with
     * one object per record, in array order. An empty array still sends a request, with an empty
     * data list. The listener fires on the UI thread after the round trip; a JSON or network
     * exception instead ends in onFail(99) called inside the Dispatcher task.
     */
    public static void reportEvent(final StatEventParam[] params, final String eventId, final IAPICallListener listener) {
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                // The token is read when the task runs, not when reportEvent was called, so a
                // token stored by a login that completed in between is the one sent.
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("event_id", eventId);
                JSONArray requestParamData = new JSONArray();
                for (StatEventParam param : params) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("timestamp", param.timestamp);
                    itemObj.put("action", param.action);
                    // A null ext leaves the key out of the item, because JSONObject.put with a
                    // null value removes the key.
                    itemObj.put("ext", param.ext);
                    requestParamData.put(itemObj);
                }
                requestParam.put("data", requestParamData);
                // The trailing true is passed again as the second argument of
                // processLWHttpResponse. Every call in this file passes the same flag to both, as
                // request() does with isToken.
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportEventUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                // This task waits here until the reply is parsed into code, message, data and
                // strData.
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    // Only code 0 counts as success. Any other code goes to onFail with the
                    // server's message unchanged.
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Module variant of the batched report. Each item carries timestamp, action, duration,
     * mod_session and module instead of ext, under the given event id. The request shape and
     * callback handling match the StatEventParam array overload.
     */
    public static void reportEvent(final ModuleEventParam[] params, final String eventId, final IAPICallListener listener) {
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("event_id", eventId);
                JSONArray requestParamData = new JSONArray();
                for (ModuleEventParam param : params) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("timestamp", param.timestamp);
                    itemObj.put("action", param.action);
                    itemObj.put("duration", param.duration);
                    itemObj.put("mod_session", param.modSession);
                    itemObj.put("module", param.module);
                    requestParamData.put(itemObj);
                }
                requestParam.put("data", requestParamData);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportEventUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }

    /**
     * utm上报
     */
    public static void reportEvent(final UTMEventParam param, final String eventId, final IAPICallListener listener) {
        // Unlike the other reportEvent overloads, data here is a single object rather than an
        // array. login() calls this with LWSDK.getUtmEventParam() and the UTM event id after each
        // successful login.
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("event_id", eventId);
                JSONObject dataObj = new JSONObject();
                // The four fields are copied as they are; a null field drops its key, because
                // JSONObject.put removes a key for a null value.
                dataObj.put("referrerUrl", param.referrerUrl);
                dataObj.put("referrerClickTime", param.referrerClickTime);
                dataObj.put("appInstallTime", param.appInstallTime);
                dataObj.put("instantExperienceLaunched", param.instantExperienceLaunched);
                requestParam.put("data", dataObj);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportEventUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }

    /**
     * Records a new_user_guide action with {"guide_id":id} as ext through the USER_ACTION path.
     */
    public static void reportUserGuide(final int guideId, final IAPICallListener listener){
        try {
            StatEventParam p = new StatEventParam();
            p.timestamp = (int)(System.currentTimeMillis()/1000);
            p.action = "new_user_guide";
            JSONObject obj = new JSONObject();
            obj.put("guide_id", guideId);
            p.ext = obj;
            reportEvent(p, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(99, "未知错误");
        }
    }

    /**
     * Same shape as reportUserGuide, with action skip_guide.
     */
    public static void reportSkipGuide(final int guideId, final IAPICallListener listener){
        try {
            StatEventParam p = new StatEventParam();
            p.timestamp = (int)(System.currentTimeMillis()/1000);
            p.action = "skip_guide";
            JSONObject obj = new JSONObject();
            obj.put("guide_id", guideId);
            p.ext = obj;
            reportEvent(p, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(99, "未知错误");
        }
    }

    public static void reportShowAdVideo(final String adPlatform, final String adId, final IAPICallListener listener){
    }
    /**
     * Reports one ad playback outcome to reportFinishAdVideoUrl. server_eid and ext are added only
     * when they are non-null. The two gap values are added only when they are not -1, so passing
     * -1 leaves them out of the body.
     */
    public static void reportFinishAdVideo(final String loc, final String adPlatform, final String adId, final String adType, final int result, final float stayTime, final float displayTime, final String serverEid, final JSONObject ext, final float adTypeGap, final float adIdGap, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                // Each call gets a fresh eid: a random UUID with its dashes removed, so 36
                // characters become 32.
                requestParam.put("eid", UUID.randomUUID().toString().replaceAll("-", ""));
                requestParam.put("ad_platform", adPlatform);
                requestParam.put("ad_id", adId);
                requestParam.put("ad_type", adType);
                requestParam.put("loc", loc);
                requestParam.put("result", result);
                requestParam.put("stay_time", stayTime);
                requestParam.put("display_time", displayTime);
                if (serverEid != null) {
                    requestParam.put("server_eid", serverEid);
                }
                if (ext != null) {
                    requestParam.put("ext", ext);
                }
                // The comparison is exact float equality, so only exactly -1 is dropped. For
                // example, 2.5 is sent as ad_type_gap 2.5, and -0.99 is also sent.
                if (adTypeGap != -1) {
                    requestParam.put("ad_type_gap", adTypeGap);
                }
                if (adIdGap != -1) {
                    requestParam.put("ad_id_gap", adIdGap);
                }
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportFinishAdVideoUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Reports whether an ad was applied. The ad fields go into a one-element apply_ad_list array
     * under the shared loc, and ext is added to that element only when it is non-null.
     */
    public static void reportApplyResult(final String loc, final String adPlatform, final String adId, final String adType, final int applyResult, final float applyTimestamp, final JSONObject ext, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("loc", loc);
                JSONArray applyAdList = new JSONArray();
                JSONObject appObj = new JSONObject();
                appObj.put("ad_platform", adPlatform);
                appObj.put("ad_id", adId);
                appObj.put("ad_type", adType);
                appObj.put("apply_result", applyResult);
                appObj.put("apply_timestamp", applyTimestamp);
                if (ext != null) {
                    appObj.put("ext", ext);
                }
                applyAdList.put(appObj);
                // The list always holds exactly this one element; the array shape is what the
                // endpoint body takes.
                requestParam.put("apply_ad_list", applyAdList);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportApplyResultUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Sends the info object under "info" with only a timestamp beside it and no token. It passes
     * false as the flag to both request creation and response handling, unlike the token-carrying
     * calls.
     */
    public static void reportDebugInfo(final JSONObject info, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("info", info);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        reportDebugInfoUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, false
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, false);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * GET with no body and the false flag. response.data is passed to onSuccess as parsed, with no
     * token in the request.
     */
    public static void getClientIPAndRegion(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                    ipAndRegionUrl, null, HttpMethod.HTTP_METHOD_GET, false
            );
            final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, false);
            LWSDK.getGameActivity().runOnUiThread(() -> {
                if (response.code == 0) {
                    listener.onSuccess(new APIResponse(
                            response.code, response.message, response.data
                    ));
                } else {
                    listener.onFail(response.code, response.message);
                }
            });
        });
    }

    /**
     * The reply is read from strData, not data, and wrapped as {"ip": strData} before onSuccess;
     * for example, a text body X becomes {"ip":"X"}.
     */
    public static void getClientIp(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                    clientIpUrl, null, HttpMethod.HTTP_METHOD_GET, false
            );
            final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, false);
            LWSDK.getGameActivity().runOnUiThread(() -> {
                if (response.code == 0) {
                    JSONObject responseObj = new JSONObject();
                    try {
                        // A JSONException here is only logged, and onSuccess still runs afterwards
                        // with whatever the object holds.
                        responseObj.put("ip", response.strData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onSuccess(new APIResponse(
                            response.code, response.message, responseObj
                    ));
                } else {
                    listener.onFail(response.code, response.message);
                }
            });
        });
    }
    /**
     * Posts DeviceInfo.getSha1Sign() as keystore_sha1 together with the token. The outcome reaches
     * the caller only through the response code and data.
     */
    public static void verifyApkSign(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("keystore_sha1", DeviceInfo.getSha1Sign());
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        verifyApkSignUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Copies the labels in list order into a JSON array. Duplicates are sent as given, and an
     * empty list sends an empty array. A null list throws inside the task and ends in onFail(99).
     */
    public static void setUserLabels(final ArrayList<String> labels, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                JSONArray labelsArray = new JSONArray();
                for (String itemLabel : labels) {
                    labelsArray.put(itemLabel);
                }
                requestParam.put("labels", labelsArray);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        setUserLabelUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * The reply is taken from strData and stored under "timestamp" as a string; it is not parsed
     * to a number.
     */
    public static void getServeTime(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                    serveTimeUrl, null, HttpMethod.HTTP_METHOD_GET, false
            );
            final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, false);
            LWSDK.getGameActivity().runOnUiThread(() -> {
                if (response.code == 0) {
                    JSONObject responseObj = new JSONObject();
                    try {
                        // onSuccess sits inside this try, so it is reached only after the put
                        // returns normally.
                        responseObj.put("timestamp", response.strData);
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, responseObj
                        ));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onFail(response.code, response.message);
                }
            });
        });
    }
    /**
     * A POST carrying only t and token. The labels come back in response.data, which is passed on
     * unchanged.
     */
    public static void getUserLabels(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        userLabelsUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Sends gaid with the token. A null gaid drops the key from the body, because JSONObject.put
     * removes a key for a null value.
     */
    public static void userDeviceInfoUpdate(final String gaid, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("gaid", gaid);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        userDeviceInfoUpdateUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Sends DeviceInfo.getVersionCode() and LWSDK.getChn() with the token. Whether an update
     * exists is left entirely to the response data.
     */
    public static void checkAndroidUpdate(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("version_code", DeviceInfo.getVersionCode());
                requestParam.put("chn", LWSDK.getChn());
                requestParam.put("token", APIInfo.getToken());
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        checkApkUpdateUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Posts realName and idNum unchanged as real_name and id_num, with no local checks, and relays
     * the server's reply.
     */
    public static void antiAddictionRealNameVerify(final String realName, final String idNum, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("real_name", realName);
                requestParam.put("id_num", idNum);

                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        antiAddictionRealNameVerifyUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Sends play_session and action as given and relays the server's reply unchanged.
     */
    public static void antiAddictionCheckOnlineTime(final String playSession, final String action, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("play_session", playSession);
                requestParam.put("action", action);

                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        antiAddictionCheckOnlineTimeUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Blocks the calling thread; login() runs it inside its Dispatcher task. It posts the given
     * token with the supported ad platforms. If the reply has code 0 and ttl above 0, it keeps the
     * session, applies the audit flag and conf, and returns the data. A non-zero code, or a ttl of
     * 0 or less, falls through to innerLogin, so a rejected session turns into a fresh login.
     */
    private static APIResponse checkSession(final String token) {
        try {
            // t marks the start time for the cost figure, which is whole seconds elapsed; for
            // example, t 100 and p.timestamp 103 give cost 3. The body's own "t" reads the clock
            // again separately.
            long t = System.currentTimeMillis() / 1000;
            JSONObject requestParamOld = new JSONObject();
            requestParamOld.put("t", (int)(System.currentTimeMillis() / 1000));
            requestParamOld.put("token", token);
            JSONArray supportPlatform = new JSONArray();
            try {
                // Reflection lets a build without AdManager still check its session:
                // ClassNotFoundException is only logged, and ad_platforms goes out as an empty
                // array. A missing method or a failing invoke is not caught here and ends the
                // whole call with code 99.
                Class<?> adMgrCls = Class.forName("com.valvivio.gsdk.ad.AdManager");
                Method m = adMgrCls.getMethod("getSupportAdPlatforms");
                String[] platformNames  = (String[]) m.invoke(null);
                for (String pn : platformNames) {
                    supportPlatform.put(pn);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            requestParamOld.put("ad_platforms", supportPlatform);
            HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                    checkSessionUrl, requestParamOld.toString(), HttpMethod.HTTP_METHOD_POST, true
            );
            final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
            if (response.code == 0) {
                JSONObject data = response.data;
                // getInt throws when ttl is absent, and getJSONObject throws when conf is absent.
                // Either ends in code 99 rather than a new login.
                int ttl = data.getInt("ttl");
                if (ttl > 0) {
                    JSONObject conf = data.getJSONObject("conf");
                    int audit_status = conf.getInt("audit_status");
                    // Any audit_status above 0 turns audit mode on; 0 or below turns it off.
                    LWSDK.setAuditStatus(audit_status > 0);
                    StatEventParam p = new StatEventParam();
                    p.action = "sdk_init__cs";
                    p.timestamp = System.currentTimeMillis() / 1000;
                    JSONObject extObj = new JSONObject();
                    // res is always 0 here, because this branch runs only after code 0.
                    extObj.put("cost", p.timestamp - t);
                    extObj.put("res", response.code);
                    p.ext = extObj;
                    // The TIME_COST report goes through the asynchronous reportEvent. Success is
                    // ignored and failure is only logged, so the report never delays or changes
                    // this method's result.
                    reportEvent(p, "TIME_COST", new IAPICallListener() {
                        @Override
                        public void onSuccess(APIResponse response) {

                        }

                        @Override
                        public void onFail(int code, String message) {
                            Log.e("LWSDK", "login report err: " + message);
                        }
                    });
                    try {
                        // When ClassifyConfManager exists, the conf object is handed to its
                        // initConf as a JSON string. A missing class gets the same tolerance as
                        // the ad lookup above.
                        Class<?> conmgr = Class.forName("com.valvivio.gsdk.ClassifyConfManager");
                        Method getInstance = conmgr.getMethod("getInstance");
                        Method initConf = conmgr.getMethod("initConf", String.class);
                        Object conObj = getInstance.invoke(null);
                        initConf.invoke(conObj, data.getJSONObject("conf").toString());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The message is null on this success path. login() reads skip_ad and
                    // hashed_uid from data.
                    return new APIResponse(
                            0, null, data
                    );
                } else {
                    return innerLogin();
                }
            } else {
                return innerLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new APIResponse(
                    99, "未知错误", null
            );
        }
    }

    /**
     * Reads a server-side counter named by counterKey. The reply comes back in strData and is
     * parsed with Double.parseDouble, so "3" becomes {"count":3.0}. A JSONException from put
     * arises only for NaN or infinite values; it is logged, and onSuccess still runs.
     */
    public static void getDailyCount(final String counterKey, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("counter_key", counterKey);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        dailyCountUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put("count", Double.parseDouble(response.strData));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, responseObj
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }

    /**
     * Same flow as getDailyCount, against the increment endpoint. The count returned in strData is
     * parsed and wrapped the same way.
     */
    public static void incrDailyCount(final String counterKey, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("counter_key", counterKey);
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        incrDailyCountUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put("count", Double.parseDouble(response.strData));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, responseObj
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
    /**
     * Full login with device identifiers; it blocks the calling thread. It waits up to one second
     * on DeviceInfo's latch, then posts openid, imei, oaid, android_id, the ad platforms and the
     * attribution mode. On code 0 it stores token and session in APIInfo, queues a TIME_COST
     * event, applies audit status and conf, and returns the data. Other codes are returned with
     * their message and null data, and any exception becomes code 99.
     */
    private static APIResponse innerLogin() {
        try {
            // The await result is ignored, so after at most one second login goes ahead whether or
            // not the latch opened, and the identifiers below are read in whatever state they are
            // in. An interrupt is logged and also lets login continue.
            DeviceInfo.getCountDownLatch().await(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            long t = System.currentTimeMillis() / 1000;

            // openid is taken from DeviceInfo.getDeviceID(), not from any stored login.
            String deviceId = DeviceInfo.getDeviceID();
            JSONObject device_info = new JSONObject();
            device_info.put("openid", deviceId);
            device_info.put("imei", DeviceInfo.getImei());
            device_info.put("oaid", DeviceInfo.getOaid());
            JSONArray supportPlatform = new JSONArray();
            try {
                Class<?> adMgrCls = Class.forName("com.valvivio.gsdk.ad.AdManager");
                Method m = adMgrCls.getMethod("getSupportAdPlatforms");
                String[] platformNames  = (String[]) m.invoke(null);
                for (String pn : platformNames) {
                    supportPlatform.put(pn);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Same reflective AdManager lookup and tolerance as in checkSession; without AdManager
            // the list is empty.
            device_info.put("ad_platforms", supportPlatform);
            device_info.put("android_id", DeviceInfo.getAndroidID());
            device_info.put("attribution_mode", APIInfo.getAttributionMode());
            // A fresh random session of 32 hex characters replaces whatever session NetworkManager
            // held before the login request is built.
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            NetworkManager.getInstance().setHttpSession(sessionId);
            HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                    userLoginUrl, device_info.toString(), HttpMethod.HTTP_METHOD_POST, true
            );
            // The only call in this file to the three-argument processLWHttpResponse, passing true
            // as the extra flag.
            final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true, true);
            if (response.code == 0) {
                JSONObject data = response.data;
                // If token is missing, getString throws before anything is stored. If only session
                // is missing, the token is already stored when the call ends in code 99.
                APIInfo.setToken(data.getString("token"));
                APIInfo.setSession(data.getString("session"));
                // Later requests, the TIME_COST report below among them, carry the server
                // session instead of the random one set before login.
                NetworkManager.getInstance().setHttpSession(APIInfo.getSession());
                StatEventParam p = new StatEventParam();
                // register true in the reply picks the sdk_init__reg action; an absent or false
                // value picks sdk_init__login.
                if (response.data.optBoolean("register", false)) {
                    p.action = "sdk_init__reg";
                } else {
                    p.action = "sdk_init__login";
                }
                p.timestamp = System.currentTimeMillis() / 1000;
                JSONObject extObj = new JSONObject();
                extObj.put("cost", p.timestamp - t);
                extObj.put("res", response.code);
                p.ext = extObj;
                // Queued asynchronously with its own listener; the outcome is only logged and does
                // not affect the returned response.
                reportEvent(p, "TIME_COST", new IAPICallListener() {
                    @Override
                    public void onSuccess(APIResponse response) {
                        Log.i("LWSDK", p.action + " report success");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Log.e("LWSDK", "login report err: " + message);
                    }
                });
                // Applied after the report is queued. A missing conf or audit_status throws here
                // and makes the result code 99, even though token and session are already stored.
                JSONObject conf = data.getJSONObject("conf");
                int audit_status = conf.getInt("audit_status");
                LWSDK.setAuditStatus(audit_status > 0);
                try {
                    Class<?> conmgr = Class.forName("com.valvivio.gsdk.ClassifyConfManager");
                    Method getInstance = conmgr.getMethod("getInstance");
                    Method initConf = conmgr.getMethod("initConf", String.class);
                    Object conObj = getInstance.invoke(null);
                    initConf.invoke(conObj, data.getJSONObject("conf").toString());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return new APIResponse(
                        0, null, data
                );
            } else {
                // For a non-zero code, the message is logged and returned as is, with null data,
                // and APIInfo is left untouched.
                Log.e("LWSDK", response.message);
                return new APIResponse(
                        response.code, response.message, null
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new APIResponse(
                    99, "未知错误", null
            );
        }
    }
    /**
     * Entry point for logging in. On its Dispatcher task, it chooses innerLogin when either the
     * stored session or the stored token is null or empty. Otherwise it first sets the stored
     * session on NetworkManager and validates it through checkSession. The result is delivered on
     * the game activity's UI thread.
     */
    public static void login(final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            APIResponse lgResponse;
            String sessionVal = APIInfo.getSession();
            String tokenVal = APIInfo.getToken();
            if (sessionVal == null || sessionVal.isEmpty() || tokenVal == null || tokenVal.isEmpty()) {
                lgResponse = innerLogin();
            } else {
                // Set before checkSession builds its request, matching the order innerLogin uses
                // for its own session.
                NetworkManager.getInstance().setHttpSession(sessionVal);
                lgResponse = checkSession(tokenVal);
            }
            // Read after the blocking call, so the activity current at completion is the one that
            // receives the callback.
            Activity gameActivity = LWSDK.getGameActivity();
            gameActivity.runOnUiThread(() -> {
                if (lgResponse.code == 0) {
                    // hashed_uid is logged only; when it is missing, the literal "uid" is printed.
                    Log.i("LWSDK", "uid:" + lgResponse.data.optString("hashed_uid", "uid"));
                    // optInt falls back to 0 when skip_ad is absent, so getSkipAd returns 0 after
                    // such a login.
                    skipAd = lgResponse.data.optInt("skip_ad", 0);
                    Log.i("LWSDK", "skipAd:" + skipAd);
                    // The listener hears success before the gaid lookup and the UTM report, so its
                    // own work runs first. Neither step can change the result it was given.
                    listener.onSuccess(lgResponse);
                    try {
                        // 获取gaid
                        Class<?> admgrCls = Class.forName("com.valvivio.gsdk.ad.AdManager");
                        // getGaid is invoked only while the game activity is still set. Any
                        // reflection failure, including a missing AdManager, is logged and leaves
                        // the delivered login result alone.
                        Method getInstance = admgrCls.getMethod("getInstance");
                        Method getGaid = admgrCls.getMethod("getGaid");
                        Object admgr = getInstance.invoke(null);
                        if (LWSDK.getGameActivity() != null){
                            getGaid.invoke(admgr);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent after every successful login, including reuse of a stored session. Both
                    // callbacks are empty, so the outcome is dropped.
                    reportEvent(LWSDK.getUtmEventParam(), "UTM", new IAPICallListener() {
                        @Override
                        public void onSuccess(APIResponse response) {

                        }

                        @Override
                        public void onFail(int code, String message) {

                        }
                    });
                } else {
                    String msg = lgResponse.message;
                    // Code 10017 shows the server message in a dialog that cannot be cancelled and
                    // whose only button ends the process; the listener is not called in that case.
                    // Every other failure goes to onFail with its code and message.
                    if(lgResponse.code == 10017){
                        Log.e("LWSDK", "code:" + lgResponse.code + ",msg:" + msg);

                        AlertDialog.Builder builder = new AlertDialog.Builder(gameActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setMessage(msg);
                        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Kills the app's own process by its pid, ending the game
                                // immediately.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        listener.onFail(lgResponse.code, msg);
                    }

                }
            });
        });
    }

    /**
     * Returns the cached skip_ad: 0 before any successful login.
     */
    public static int getSkipAd(){
        return skipAd;
    }

    /**
     * Uploads archive data. ext, version and use_client_version go in as given beside t and token,
     * and the server's reply data is relayed unchanged.
     */
    public static void updateArchiveInfo(final JSONObject ext, final int version, final boolean useClientVersion, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());
                requestParam.put("ext", ext);
                requestParam.put("version", version);
                requestParam.put("use_client_version", useClientVersion);

                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        updateArchiveInfoUrl, requestParam.toString(), HttpMethod.HTTP_METHOD_POST, true
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, true);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }

    /**
     * Generic call to any path. data must be a JSON object string; its top-level keys are copied
     * over the t and token fields, so a data key named token replaces the stored token. isToken
     * goes to both request creation and response handling, and onSuccess receives strData
     * alongside data.
     */
    public static void request(final String url, final String data, final HttpMethod httpType, final boolean isToken, final IAPICallListener listener){
        Dispatcher.runAsync(() -> {
            try {
                JSONObject requestParam = new JSONObject();
                requestParam.put("t", (int)(System.currentTimeMillis() / 1000));
                requestParam.put("token", APIInfo.getToken());

                // A string that is not a JSON object throws here, ending in onFail(99) before any
                // request is made.
                JSONObject dataObj = new JSONObject(data);
                Iterator<String> keys = dataObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // put replaces an existing key, so data fields win over the t and token fields
                    // written above; for example, {"t":5} sends t as 5.
                    requestParam.put(key, dataObj.get(key));
                }
                HttpURLConnection urlConnection = NetworkManager.getInstance().createLWHttpRequest(
                        url, requestParam.toString(), httpType, isToken
                );
                final LWHttpResponse response = NetworkManager.getInstance().processLWHttpResponse(urlConnection, isToken);
                LWSDK.getGameActivity().runOnUiThread(() -> {
                    if (response.code == 0) {
                        listener.onSuccess(new APIResponse(
                                response.code, response.message, response.data, response.strData
                        ));
                    } else {
                        listener.onFail(response.code, response.message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(99, "未知错误");
            }
        });
    }
}
