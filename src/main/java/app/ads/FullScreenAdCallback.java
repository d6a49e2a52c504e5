package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Passes the holder's activity and intent to adManager.host on dismissal, so the caller resumes
 * after the ad.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback adHolder;

    public FullScreenAdCallback(InterstitialLoadCallback holder) {
        this.adHolder = holder;
    }

    // Hands control back to the ad manager's listener once the ad is dismissed.
    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        InterstitialLoadCallback holder = this.adHolder;

        holder.adManager.host.onAdClosed(holder.activity, holder.intent);


    }
}
