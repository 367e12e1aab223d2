package com.valvivio.gsdk.netwok;

import android.util.Log;

import com.valvivio.gsdk.api.APIInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Speaks JSON over HTTP to the SDK's backend. Neither method throws: a request that could not be
 * made shows up as a non-zero code in the response.
 */
public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();
    private String httpSession = "";

    public static NetworkManager getInstance() {
        return instance;
    }

    public void setHttpSession(String session) {
        httpSession = session;
    }

    /**
     * Opens a request to the debug host or the host, plus path. GET sends no body, POST sends
     * body. With isToken the session goes in the "session" header.
     */
    public HttpURLConnection createLWHttpRequest(String path, String body, HttpMethod method, boolean isToken) {
        String host = APIInfo.isDebug() ? APIInfo.getDebugHost() : APIInfo.getHost();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(host + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method.name);
            if (isToken) {
                conn.setRequestProperty("session", httpSession);
            }
            if (method == HttpMethod.HTTP_METHOD_POST && body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // The response side meets the same failure and reports it.
            Log.e("LWSDK", path + " request err: " + e);
        }
        return conn;
    }

    public LWHttpResponse processLWHttpResponse(HttpURLConnection conn, boolean isToken) {
        LWHttpResponse response = new LWHttpResponse();
        try {
            int status = conn.getResponseCode();
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            response.strData = in == null ? "" : readText(in);
            if (status != HttpURLConnection.HTTP_OK) {
                response.code = status;
                response.message = response.strData.isEmpty() ? conn.getResponseMessage() : response.strData;
                return response;
            }
            try {
                JSONObject body = new JSONObject(response.strData);
                response.code = body.optInt("code", 0);
                response.message = body.optString("msg", "");
                response.data = body.optJSONObject("data");
            } catch (JSONException e) {
                // A plain-text body: the server time, the client address, a counter.
                response.code = 0;
            }
        } catch (Exception e) {
            Log.e("LWSDK", "response err: " + e);
            response.code = -1;
            response.message = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    public LWHttpResponse processLWHttpResponse(HttpURLConnection conn, boolean isToken, boolean isLogin) {
        return processLWHttpResponse(conn, isToken);
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
