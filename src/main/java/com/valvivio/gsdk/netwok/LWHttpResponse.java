package com.valvivio.gsdk.netwok;

import org.json.JSONObject;

/**
 * One backend reply. strData holds the body text; code, message and data come from a JSON
 * body, or code is non-zero when the request failed.
 */
public class LWHttpResponse {
    public int code;
    public String message;
    public JSONObject data;
    public String strData;
}
