/*
 * Plain data holder with four public mutable fields and no logic.
 */
package com.valvivio.gsdk.api;

public class UTMEventParam {
    /**
     * Fields never assigned stay at Java defaults: 0, false, null.
     */
    public long appInstallTime;
    public long referrerClickTime;
    public boolean instantExperienceLaunched;
    public String referrerUrl;
}
