// Stand-in for the AppLovin MAX SDK: loads report no fill (see README).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) { return instance; }

    public void setMediationProvider(String provider) { }

    /**
     * Does nothing here; the MAX SDK starts its initialization from this call.
     */
    public static void initializeSdk(Context context) { }
}
