package app.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Replaces a failed banner with a native ad in the same container and placeholder.
 */
public final class BannerAdErrorListener extends AdListener {
    public final AdManager adManager;
    public final FrameLayout container;
    public final LinearLayout placeholder;
    public final AdView adView;

    public BannerAdErrorListener(AdManager manager, AdView view, FrameLayout container, LinearLayout placeholder) {
        this.adManager = manager;
        this.adView = view;
        this.container = container;
        this.placeholder = placeholder;
    }

    // Falls back to a native ad when the banner fails to load.
    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failed view is destroyed and hidden before the native load begins, so it takes no
        // space.
        adView.destroy();
        adView.setVisibility(View.GONE);


        adManager.loadAdMobNative(container,placeholder);
    }
}
