/*
 * Listener for one AppLovin banner view. A successful load makes the view visible and starts
 * auto-refresh. A failed load or a failed display destroys the view, hides it and stops
 * refreshing. The view is fixed at construction, so each banner needs its own instance. The
 * display, click, hide, expand and collapse events do nothing.
 */
package app.ads;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public final class BannerAdCallback implements MaxAdViewAdListener {
    /**
     * The banner this listener controls, set once in the constructor.
     */
    private final MaxAdView adView;

    public BannerAdCallback(MaxAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // AdView ad failed to load: remove the banner.
        adView.destroy();
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // AdView ad failed to display: remove the banner.
        adView.destroy();
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {
    }
}
