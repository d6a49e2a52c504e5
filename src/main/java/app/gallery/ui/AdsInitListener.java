/*
 * Empty completion listener for the Mobile Ads SDK; the initialization status it receives is
 * discarded.
 */
package app.gallery.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** MobileAds.initialize's listener in SplashActivity; nothing waits for it. */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
