// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

public enum DebugGeography { DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }
