// Stand-in for the AdMob SDK: loads report no fill (see README).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only this callback exists here; AdMob's AdListener also has onAdLoaded, onAdOpened and
     * others.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
