/*
 * Adapts the ad module's ActionCallback to the splash screen, so finishing consent calls the held
 * activity's setupAds and nothing else.
 */
package app.gallery.ui;

import com.valriVo.gallery.wallpaper.greetings_card.SplashActivity;

import app.ads.ActionCallback;

/** Consent done: the start goes on with setupAds. */
public final class SplashNextListener implements ActionCallback {
    public final SplashActivity activity;
    public SplashNextListener(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onAction() {
        activity.setupAds();
    }
}
