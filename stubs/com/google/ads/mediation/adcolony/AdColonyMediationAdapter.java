// Stand-in for the AdColony SDK and its AdMob adapter: settings are ignored.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
    private static final AdColonyAppOptions options = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() { return options; }
}
