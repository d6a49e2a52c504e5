// Stand-in for the AdColony SDK and its AdMob adapter: settings are ignored.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    /**
     * Always returns true without configuring anything; the real call can fail and return false.
     */
    public static boolean configure(Activity activity, String id, String... zones) {
        return true;
    }
}
