package com.valvivio.gsdk.api;

import org.json.JSONObject;

/**
 * What a listener gets on success. strData is the raw body, set only by BasicAPI.request.
 */
public class APIResponse {
    public int code;
    public String message;
    public JSONObject data;
    public String strData;

    public APIResponse(int code, String message, JSONObject data) {
        this(code, message, data, null);
    }

    public APIResponse(int code, String message, JSONObject data, String strData) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.strData = strData;
    }
}
