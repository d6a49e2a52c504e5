// Stand-in for the AdColony SDK and its AdMob adapter: settings are only recorded.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public boolean keepScreenOn, gdprRequired;
    public String gdprConsentString;

    public AdColonyAppOptions setKeepScreenOn(boolean on) {
        keepScreenOn = on;
        return this;
    }

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        gdprConsentString = consent;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }
}
