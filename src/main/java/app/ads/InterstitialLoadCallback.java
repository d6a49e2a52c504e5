/*
 * Carries an activity and an intent through an interstitial load so the host can continue
 * afterwards. The load ends in one of two ways. Either the ad is shown and FullScreenAdCallback,
 * given this object, finishes later, or adManager.host.onAdClosed is called directly.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a loaded interstitial on activity; once it is dismissed (FullScreenAdCallback), or at once
 * when it fails to load, adManager.host gets activity and intent.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final Activity activity;
    public final Intent intent;

    public InterstitialLoadCallback(AdManager adManager, Activity activity, Intent intent) {
        this.adManager = adManager;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
        // The ad is shown as soon as it loads and no reference is kept, so a later show needs a
        // new load.
        interstitialAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load skips the ad, and the same activity and intent go to onAdClosed.
        adManager.host.onAdClosed(activity, intent);
    }
}
