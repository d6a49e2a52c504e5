// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();
    private ConsentStatus status = ConsentStatus.UNKNOWN;
    private DebugGeography geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    public static ConsentInformation getInstance(Context context) { return instance; }

    public void setConsentStatus(ConsentStatus s) { status = s; }

    public ConsentStatus getConsentStatus() { return status; }

    public DebugGeography getDebugGeography() { return geography; }

    public void setDebugGeography(DebugGeography g) { geography = g; }

    // Is the request location in the EEA: here only when the debug geography says so.
    public boolean isRequestLocationInEeaOrUnknown() { return geography == DebugGeography.DEBUG_GEOGRAPHY_EEA; }

    /**
     * Ignores the publisher ids and returns the stored status without ever failing; the real SDK
     * asks a server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onConsentInfoUpdated(status));
    }
}
