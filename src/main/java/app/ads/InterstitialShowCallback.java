/*
 * Ends an on-demand interstitial load started for a tapped item, carrying its position and tag to
 * adManager.callback.onAction. A loaded ad closes the progress dialog and shows on
 * adManager.context. Dismissing the ad continues the action. A failed load or a failed show goes
 * to showMaxInterstitial with the same position and tag.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Result of AdManager.showInterstitial's on-demand load: a loaded ad is shown at once and not
 * kept; a failed load falls back to AppLovin. Either way the action goes on through the callback.
 */
public class InterstitialShowCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final int position;
    public final String tag;

    public InterstitialShowCallback(AdManager adManager, int position, String tag) {
        this.adManager = adManager;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The isShowing check leaves a dialog that is already closed alone.
        if (adManager.progressDialog.isShowing()) {
            adManager.progressDialog.dismiss();
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adManager.callback.onAction(position, tag);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // showMaxInterstitial ends in the callback itself.
                adManager.showMaxInterstitial(position, tag);
            }
        });
        // adManager.context must be an Activity, or this cast throws ClassCastException.
        interstitialAd.show((Activity) adManager.context);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // The fallback gets the same position and tag, so the action still targets the item that
        // was tapped.
        adManager.showMaxInterstitial(position, tag);
    }
}
