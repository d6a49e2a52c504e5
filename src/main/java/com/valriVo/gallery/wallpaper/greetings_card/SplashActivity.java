/*
 * Runs the app's startup screen and publishes what it learns through AppConstants for the screens
 * that follow. The activity also observes the whole process lifecycle so that
 * AppConstants.inBackground stays current.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import tasks.ConfigTask;

import app.gallery.ui.AdsInitListener;
import app.gallery.ui.SplashCallback;
import app.gallery.ui.SplashNextListener;

import callback.ActivityCallback;
import callbacks.CloseCallback;

import app.ads.AppConstants;
import app.ads.ConsentFormManager;
import app.ads.ConsentUpdateListener;
import app.ads.DatabaseHelper;
import app.ads.AdManager;

public class SplashActivity extends AppCompatActivity implements LifecycleObserver {
    /** The start's side of AdManager.handleAdAction. */
    public interface StartCallback extends ActivityCallback {
    }

    /** AdManager's host on this screen: the offline dialog closes this activity through it. */
    public static final class CloseHandler implements CloseCallback {
        public final SplashActivity activity;

        public CloseHandler(SplashActivity activity) {
            this.activity = activity;
        }

        /**
         * The intent is started from the activity passed in. The stored activity field is not used
         * here.
         */
        @Override
        public void onAdClosed(android.app.Activity from, Intent intent) {
            from.startActivity(intent);
        }
    }

    /**
     * The offline dialog shows it in its title, so the title reads "Error0: " followed by the
     * no_internet string.
     */
    public static final int initialIndex = 0;
    public AdManager adManager;
    public DatabaseHelper database;
    /**
     * "0" means no category. setupAds replaces it from the intent's "cid" extra when one is
     * present, and onAction uses it to pick between the main screens and WallpaperByCatActivity.
     */
    public String categoryId = "0";
    public String categoryName = "";
    public ConfigTask configTask;
    /**
     * Set just before the update screen opens. onAction then does nothing, so a second screen is
     * not started on top of the update screen.
     */
    public boolean updateStarted = false;

    /**
     * A null consentStatus fails the equals test and gives AdColony "1". In the mask loop, each
     * index is read only if the mask is that long: a four-character mask leaves nightMode and
     * exitDialogType unchanged, and characters past index 5 are ignored. For example, "101012"
     * gives adsEnabled true, separateCategoryAds false, itemAdsEnabled true, useAppLovin false,
     * nightMode true, and exitDialogType 2.
     */
    public static void initSdks(SplashActivity activity) {
        MobileAds.initialize(activity, new AdsInitListener());
        AdColony.configure(activity, AppConstants.appKeyPrimary, AppConstants.appKeySecondary, AppConstants.appKeyTertiary);
        if ("NON_PERSONALIZED".equals(AppConstants.consentStatus)) {
            activity.adManager.setAdColonyConsent("0");
        } else {
            activity.adManager.setAdColonyConsent("1");
        }

        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity);

        // Positions 0 to 4 of the feature mask are on/off flags, position 5 is a digit count
        for (int i = 0; i < AppConstants.featureMask.length(); i++) {
            switch (i) {
                case 0:
                    AppConstants.adsEnabled = AppConstants.featureMask.charAt(i) == '1';
                    break;
                case 1:
                    AppConstants.separateCategoryAds = AppConstants.featureMask.charAt(i) == '1';
                    break;
                case 2:
                    AppConstants.itemAdsEnabled = AppConstants.featureMask.charAt(i) == '1';
                    break;
                case 3:
                    AppConstants.useAppLovin = AppConstants.featureMask.charAt(i) == '1';
                    break;
                case 4:
                    AppConstants.nightMode = AppConstants.featureMask.charAt(i) == '1';
                    break;
                case 5:
                    // A character that is not a digit makes parseInt throw NumberFormatException.
                    AppConstants.exitDialogType = Integer.parseInt(String.valueOf(AppConstants.featureMask.charAt(i)));
                    // exitAdsEnabled is only ever set to true here. A type of 0 leaves whatever
                    // value it already had.
                    if (AppConstants.exitDialogType > 0) {
                        AppConstants.exitAdsEnabled = true;
                    }
                    break;
            }
        }
    }

    public static void checkUpdateAndConsent(SplashActivity activity) {
        // sdkLevel holds the device SDK level set in onCreate. The update check runs only
        // when it is at least minUpdateSdk.
        if (AppConstants.sdkLevel >= AppConstants.minUpdateSdk) {
            String currentVersion = AppConstants.versionName;
            // versionName is this build's version. For example, "1.0.5" becomes 105 and "1.1.0"
            // becomes 110, so the update screen opens. A null or empty latestVersionName skips the
            // comparison.
            String latestVersion = AppConstants.latestVersionName;

            // Letters and dots are stripped so both version names compare as integers
            if (latestVersion != null && !latestVersion.isEmpty() && Integer.parseInt(currentVersion.replaceAll("[a-zA-Z.]", "")) < Integer.parseInt(latestVersion.replaceAll("[a-zA-Z.]", ""))) {
                // finish and return end the method here, so neither the consent request nor
                // setupAds runs once the update screen is chosen.
                activity.updateStarted = true;
                Intent intent = new Intent(activity.getBaseContext(), ActivityUpdated.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }

        // Consent info is asked for unless the debug geography is set outside the EEA. The listener
        // then opens the form only where the request location is in the EEA or unknown.
        boolean askConsent = com.google.ads.consent.ConsentInformation.getInstance(activity.adManager.context)
                .getDebugGeography() != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;

        if (askConsent) {
            // SplashNextListener gets this activity to continue startup after the form.
            // ConsentUpdateListener gets the form manager and decides whether the form is shown.
            ConsentFormManager consentFormManager = new ConsentFormManager(activity, new SplashNextListener(activity));

            final ConsentInformation consentInformation = com.google.ads.consent.ConsentInformation.getInstance(activity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(consentFormManager));
        } else {
            // With no consent request, ads are set up at once.
            activity.setupAds();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.database = new DatabaseHelper(this);

        // Both callbacks of this StartCallback ignore their arguments. onAction depends only on
        // updateStarted, categoryId and AppConstants.showAds.
        this.adManager = new AdManager(this, new StartCallback() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onAction(int actionType, String actionValue) {
                if (!updateStarted) {
                    Intent appMain;

                    if (categoryId.equals("0")) {
                        if (AppConstants.showAds) {
                            appMain = new Intent(SplashActivity.this, MainActivity.class);
                        } else {
                            // openGifFeed is set before the GIF screen starts. SettingActivity
                            // later reads it to hide its home row.
                            AppConstants.openGifFeed = true;
                            appMain = new Intent(SplashActivity.this, Activity_TopMain.class);
                        }
                    } else {
                        appMain = new Intent(SplashActivity.this, WallpaperByCatActivity.class);
                        appMain.putExtra("cid", categoryId);
                        appMain.putExtra("cname", categoryName);
                    }
                    startActivity(appMain);
                    finish();
                }
            }
        }, new CloseHandler(this));

        // The observer is on the process lifecycle, not this activity's, so inBackground follows
        // the whole app after this screen finishes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        SharedPreferences prefs = getSharedPreferences("setting", MODE_PRIVATE);
        // homeEnabled comes from the "setting" file, key "ld_home", and defaults to true.
        AppConstants.homeEnabled = prefs.getBoolean("ld_home", true);

        if (this.adManager.isNetworkAvailable()) {
            try {
                // If getPackageInfo throws here, the rest of the try block is skipped.
                // packageName, versionName, sdkLevel and networkCountry then keep any values they
                // already had.
                AppConstants.versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                AppConstants.packageName = getApplicationContext().getPackageName();
                AppConstants.versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                AppConstants.sdkLevel = Build.VERSION.SDK_INT;

                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkCountryIso can return an empty string, for example when the device is
                // not registered on a network.
                AppConstants.networkCountry = telephonyManager.getNetworkCountryIso();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LinearLayout ver = findViewById(R.id.Ver);
            ver.setVisibility(View.GONE);


            switch (AppConstants.genderCode) {
                // With genderCode "Y", both links are taken as-is from userToken. Any other code
                // builds a Play Store web link and a market link from packageName.
                case "Y":
                    AppConstants.storeUrl = AppConstants.userToken;
                    AppConstants.marketUrl = AppConstants.userToken;
                    break;
                default:
                    AppConstants.storeUrl = "https://play.google.com/store/apps/details?id=" + AppConstants.packageName;
                    AppConstants.marketUrl = "market://details?id=" + AppConstants.packageName;
                    break;
            }

            // Randomly choose which of the two hosts serves as primary
            boolean hostOneFirst = 0 == this.adManager.randomInt(0, 3);
            // The hosts swap together with their suffixes, configPath and mirrorConfigPath.
            if (hostOneFirst) {
                AppConstants.apiBaseUrl = "https://content-one.example/";
                AppConstants.configPath = ".1J";
                AppConstants.mirrorBaseUrl = "https://content-two.example/";
                AppConstants.mirrorConfigPath = ".2H";
            } else {
                AppConstants.apiBaseUrl = "https://content-two.example/";
                AppConstants.configPath = ".1H";
                AppConstants.mirrorBaseUrl = "https://content-one.example/";
                AppConstants.mirrorConfigPath = ".2J";
            }

            // Unset by default: the "content_host" setting points both hosts at one content server.
            String contentHost = prefs.getString("content_host", null);
            if (contentHost != null) {
                AppConstants.apiBaseUrl = contentHost;
                AppConstants.mirrorBaseUrl = contentHost;
            }

            // Startup continues in SplashCallback, which receives this activity once the config
            // task has run.
            new ConfigTask(new SplashCallback(SplashActivity.this)).execute();
        } else {
            this.adManager.showExitDialog("Error" + initialIndex + ": " + this.getString(R.string.no_internet), this.getString(R.string.no_internet_chk));
        }
    }

    public final void setupAds() {
        // The layout flags and transparent status bar exist only from Lollipop (API 21) onward.
        // Older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        if (getIntent().hasExtra("cid")) {
            this.categoryId = getIntent().getStringExtra("cid");
            this.categoryName = getIntent().getStringExtra("cname");
        }

        adManager.updateGridSizes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the last two arguments are fixed at true and false, so adsEnabled
            // from the feature mask is not consulted there.
            adManager.handleAdAction("", 0, false, AppConstants.adsEnabled);
        } else {
            adManager.handleAdAction("", 0, true, false);
        }
    }

    public final void updateBackground(boolean landscape) {
        RelativeLayout rootLayout = this.findViewById(R.id.RelativeLayout1);
        LinearLayout gifView = this.findViewById(R.id.gifView);
        // Landscape sets the banner background and hides the GIF view. Portrait only shows the GIF
        // view again, so the banner background from an earlier landscape turn remains.
        if (landscape) {
            rootLayout.setBackground(this.getResources().getDrawable(R.drawable.bg_banner));
            gifView.setVisibility(View.GONE);
        } else {
            gifView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled, and any other orientation value leaves the
        // layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.updateBackground(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.updateBackground(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only after the app's last activity has stopped, and then
     * after a short delay. ON_START comes when the first activity starts again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        AppConstants.inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppConstants.inBackground = false;
    }
}
