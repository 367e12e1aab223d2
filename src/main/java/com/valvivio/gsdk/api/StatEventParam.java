package com.valvivio.gsdk.api;

import org.json.JSONObject;

/**
 * Plain mutable holder; fields stay 0 or null until assigned.
 */
public class StatEventParam {
    public long timestamp;
    public String action;
    public JSONObject ext;
}
