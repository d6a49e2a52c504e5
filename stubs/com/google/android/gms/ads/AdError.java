// Stand-in for the AdMob SDK: loads report no fill (see README).
package com.google.android.gms.ads;

public class AdError {
    /**
     * Keeps neither argument; AdMob's AdError exposes its code and message through getters.
     */
    public AdError(int code, String message) {
    }
}
