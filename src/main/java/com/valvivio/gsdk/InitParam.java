package com.valvivio.gsdk;

/**
 * The game's settings for LWSDK.init. Plain mutable holder; fields stay null or false until
 * assigned.
 */
public class InitParam {
    public String host;
    public String resourceHost;
    public String debugHost;
    public boolean isDebug;
    public String chn;
    public String attributionMode;
}
