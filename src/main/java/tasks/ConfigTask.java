/*
 * Loads the remote config once, off the main thread, then copies it into the static AppConstants
 * fields on the main thread. After that it calls callback.onConfigLoaded with whether any config
 * arrived. doInBackground tries the main host first and the mirror second, recording in suffix
 * which one it tried last. onPostExecute reads suffix to decide whether apiBaseUrl moves to the
 * mirror. When neither host gives a config, no AppConstants field changes and the callback gets
 * false.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.ads.AppConstants;
import app.data.AboutInfo;
import app.gallery.ui.SplashCallback;
import task.GifFetchTask;

/**
 * Fetches the config ({"config":{...}}) from apiBaseUrl + configPath and, when that fails, from
 * mirrorBaseUrl + mirrorConfigPath, then sets the AppConstants fields it carries. A key the config
 * leaves out keeps the field's value. When only the mirror answers, later requests go to it.
 */
public class ConfigTask extends AsyncTask<String, Void, JSONObject> {
    public final SplashCallback callback;
    /** The suffix of the host that answered; the about screen shows it after the build number. */
    public String suffix = AppConstants.configPath;

    public ConfigTask(SplashCallback callback) {
        this.callback = callback;
    }

    /**
     * Null when the fetch fails or the answer has no "config" object; doInBackground uses that
     * null to decide whether to try the mirror.
     */
    static JSONObject load(String url) {
        return GifFetchTask.fetchObject(url).optJSONObject("config");
    }

    @Override
    protected JSONObject doInBackground(String... none) {
        JSONObject c = load(AppConstants.apiBaseUrl + AppConstants.configPath);
        if (c == null) {
            // suffix is switched before the mirror is tried, so it names the mirror even when the
            // mirror fails too; onPostExecute only reads it when some config arrived.
            suffix = AppConstants.mirrorConfigPath;
            c = load(AppConstants.mirrorBaseUrl + AppConstants.mirrorConfigPath);
        }
        return c;
    }

    @Override
    protected void onPostExecute(JSONObject c) {
        if (c != null) {
            // The switch depends on suffix, not on the URL: only a config that came from the
            // mirror moves apiBaseUrl, so later requests also go to the mirror.
            if (suffix.equals(AppConstants.mirrorConfigPath)) {
                AppConstants.apiBaseUrl = AppConstants.mirrorBaseUrl;
            }
            // The newest published version name; SplashActivity compares it with this build's.
            AppConstants.latestVersionName = c.optString("version_name", null);
            // Unlike version_name, these keys default to the field's current value, so a key the
            // config omits keeps what was there.
            AppConstants.featureMask = c.optString("feature_mask", AppConstants.featureMask);
            AppConstants.showAds = c.optBoolean("show_ads", AppConstants.showAds);
            // MainActivity hands over to the GIF feed while this is set, else it shows its home.
            AppConstants.openGifFeed = c.optBoolean("open_gif_feed", AppConstants.openGifFeed);
            // about_text and company_name have no fallback to the old values: a config without
            // them gives an AboutInfo of two empty strings.
            AppConstants.aboutInfo = new AboutInfo(c.optString("about_text"), c.optString("company_name"));
            AppConstants.interstitialsEnabled = c.optBoolean("interstitials", AppConstants.interstitialsEnabled);
            AppConstants.showBanner = c.optBoolean("banner", AppConstants.showBanner);
            AppConstants.bannerType = c.optInt("banner_type", AppConstants.bannerType);
            AppConstants.adInterval = c.optInt("ad_interval", AppConstants.adInterval);
            AppConstants.gifCategoriesEnabled = c.optBoolean("gif_categories", AppConstants.gifCategoriesEnabled);
            AppConstants.skipGalleryAd = c.optBoolean("skip_gallery_ad", AppConstants.skipGalleryAd);
            // These three come from the build and from suffix, not from the config, and are set
            // only once some config has arrived.
            AppConstants.appVersionName = AppConstants.versionName;
            AppConstants.buildNumber = String.valueOf(AppConstants.versionCode);
            AppConstants.buildSuffix = suffix;
        }
        // Called on both paths, so the splash screen always learns the outcome; with a null config
        // it gets false.
        callback.onConfigLoaded(c != null);
    }
}
