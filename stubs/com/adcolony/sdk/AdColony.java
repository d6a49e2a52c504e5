// Stand-in for the AdColony SDK and its AdMob adapter: settings are only recorded.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static String appId;
    public static String[] zoneIds;

    public static boolean configure(Activity activity, String id, String... zones) {
        appId = id;
        zoneIds = zones;
        return true;
    }
}
