// Stand-in for the AdMob adapter: named only as the network-extras key.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
