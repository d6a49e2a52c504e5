// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

public enum ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }
