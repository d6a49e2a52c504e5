// Stand-in for the AppLovin MAX SDK: loads report no fill (see README).
package com.applovin.mediation;

public interface MaxAd {
}
