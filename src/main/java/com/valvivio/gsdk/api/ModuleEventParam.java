package com.valvivio.gsdk.api;

/**
 * Plain mutable holder; fields stay 0 or null until assigned.
 */
public class ModuleEventParam {
    public long timestamp;
    public String action;
    public long duration;
    public String modSession;
    public String module;
}
