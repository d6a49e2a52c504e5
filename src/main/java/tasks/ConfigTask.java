package tasks;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.ads.AppConstants;
import app.data.AdRequestHelper;
import app.gallery.ui.SplashCallback;
import task.GifFetchTask;

/**
 * Fetches the config ({"config":{...}}) from apiBaseUrl + typeCode and, when that fails, from
 * mirrorBaseUrl + fallbackBaseUrl, then sets the AppConstants fields it carries. A key the config
 * leaves out keeps the field's value. When only the mirror answers, later requests go to it.
 */
public class ConfigTask extends AsyncTask<String, Void, JSONObject> {
    public final SplashCallback callback;
    /** The suffix of the host that answered; the about screen shows it after the build number. */
    public String suffix = AppConstants.typeCode;

    public ConfigTask(SplashCallback callback) {
        this.callback = callback;
    }

    static JSONObject load(String url) {
        return GifFetchTask.fetchObject(url).optJSONObject("config");
    }

    @Override
    protected JSONObject doInBackground(String... none) {
        JSONObject c = load(AppConstants.apiBaseUrl + AppConstants.typeCode);
        if (c == null) {
            suffix = AppConstants.fallbackBaseUrl;
            c = load(AppConstants.mirrorBaseUrl + AppConstants.fallbackBaseUrl);
        }
        return c;
    }

    @Override
    protected void onPostExecute(JSONObject c) {
        if (c != null) {
            if (suffix.equals(AppConstants.fallbackBaseUrl)) {
                AppConstants.apiBaseUrl = AppConstants.mirrorBaseUrl;
            }
            // The newest published version name; SplashActivity compares it with this build's.
            AppConstants.lastResponse = c.optString("version_name", null);
            AppConstants.featureMask = c.optString("feature_mask", AppConstants.featureMask);
            AppConstants.showAds = c.optBoolean("show_ads", AppConstants.showAds);
            // MainActivity hands over to the GIF feed while this is set, else it shows its home.
            AppConstants.notificationsEnabled = c.optBoolean("open_gif_feed", AppConstants.notificationsEnabled);
            AppConstants.adRequestHelper = new AdRequestHelper(c.optString("about_text"), c.optString("company_name"));
            AppConstants.loggingEnabled = c.optBoolean("interstitials", AppConstants.loggingEnabled);
            AppConstants.showBanner = c.optBoolean("banner", AppConstants.showBanner);
            AppConstants.startPage = c.optInt("banner_type", AppConstants.startPage);
            AppConstants.pageSize = c.optInt("ad_interval", AppConstants.pageSize);
            AppConstants.darkMode = c.optBoolean("gif_categories", AppConstants.darkMode);
            AppConstants.skipGalleryAd = c.optBoolean("skip_gallery_ad", AppConstants.skipGalleryAd);
            AppConstants.appVersionName = AppConstants.lastUrl;
            AppConstants.buildNumber = String.valueOf(AppConstants.requestCount);
            AppConstants.buildSuffix = suffix;
        }
        callback.onConfigLoaded(c != null);
    }
}
