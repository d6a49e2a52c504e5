// Stand-in for the AppLovin MAX SDK: loads report no fill (see README).
package com.applovin.mediation;

public class MaxError {
    /**
     * Both arguments are dropped; the MAX SDK's MaxError offers getCode and getMessage.
     */
    public MaxError(int code, String message) {
    }
}
