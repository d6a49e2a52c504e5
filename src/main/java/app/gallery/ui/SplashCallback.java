/*
 * Branches the splash start on whether the config arrived. Success runs SDK setup and then the
 * update and consent check, in that order. Failure hands the two no-internet strings to the ad
 * manager's exit dialog.
 */
package app.gallery.ui;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.SplashActivity;

/**
 * ConfigTask's result: with a config the start goes on (SDKs, then the update check and consent);
 * when neither host answered, the no-internet dialog closes the app.
 */
public final class SplashCallback {
    public final SplashActivity activity;
    public SplashCallback(SplashActivity activity) { this.activity = activity; }

    public void onConfigLoaded(boolean loaded) {
        if (loaded) {
            SplashActivity.initSdks(activity);
            SplashActivity.checkUpdateAndConsent(activity);
        } else {
            activity.adManager.showExitDialog("Error1: " + activity.getString(R.string.no_internet),
                    activity.getString(R.string.no_internet_chk));
        }
    }
}
