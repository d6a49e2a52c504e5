package app.ads;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Puts an AppLovin native ad into adContainer, replacing any earlier content. The container is
 * emptied when a load fails.
 */
public final class NativeAdCallback extends MaxNativeAdListener {
    private final FrameLayout adContainer;

    public NativeAdCallback(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // Ensure that the parent view doesn't already contain an ad view.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        // Clears any earlier ad so a stale one does not stay on screen after a failed reload.
        adContainer.removeAllViews();
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        // Optional click callback
    }
}
