/*
 * Ad display plus a mix of app chores, driven by an Activity context and by shared settings in
 * AppConstants. The constructors that take a callback preload an AdMob interstitial unless
 * useAppLovin is set. handleAdAction then counts taps, shows a spinner and routes to
 * showInterstitial or showMaxInterstitial, and each outcome ends in callback.onAction, with
 * progressDialog shared across these steps. loadBannerAd chooses between an AdMob native ad, an
 * AdMob adaptive banner and an AppLovin banner, and a failed native load falls back to AppLovin.
 * Other members handle grid sizing, network checks, number formatting, timing, menu navigation,
 * window setup and a blocking HTTP GET.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.AboutActivity;
import com.valriVo.gallery.wallpaper.greetings_card.Activity_Privacy;
import com.valriVo.gallery.wallpaper.greetings_card.FavouriteActivity;
import com.valriVo.gallery.wallpaper.greetings_card.GIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SearchGIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SettingActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SplashActivity;

import tasks.DownloadTask;
import callback.ActivityCallback;
import callbacks.CloseCallback;
import callbacks.DownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Random;

public final class AdManager {

    /**************************************************************
     * Field Definitions
     **************************************************************/
    public CloseCallback host;
    /**
     * Holds the preloaded AdMob interstitial. It is null until a load succeeds, after a failed
     * load, and once an ad has been shown. In those cases showInterstitial requests a new one on
     * demand.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Grid sizing, banner sizing and interstitial display cast this to Activity, so they throw
     * ClassCastException for any other Context.
     */
    public final Context context;
    /**
     * Recreated by each handleAdAction call, then read and dismissed by showInterstitial,
     * showMaxInterstitial and their callbacks. Those methods throw NullPointerException if
     * handleAdAction has not run first.
     */
    public ProgressDialog progressDialog;

    /**************************************************************
     * Constructors
     **************************************************************/
    public AdManager(Context context) {
        // Leaves callback and host null and skips the interstitial preload, so handleAdAction and
        // showExitDialog cannot be used on an instance built this way.
        this.context = context;
    }

    public AdManager(Context context, SplashActivity.StartCallback callback, SplashActivity.CloseHandler host) {
        this.context = context;
        this.callback = callback;
        // Only this constructor sets host, which showExitDialog later casts back to
        // SplashActivity.CloseHandler to reach its activity.
        this.host = host;
        // When useAppLovin is set, interstitials come from AppLovin and load on demand, so the
        // AdMob preload is skipped.
        if (!AppConstants.useAppLovin)
            loadInterstitial();
    }

    public AdManager(Context context, ActivityCallback callback) {
        this.context = context;
        this.callback = callback;
        if (!AppConstants.useAppLovin)
            loadInterstitial();
    }

    /**
     * Receives onStart before any ad logic and onAction once the ad flow ends. It is set only by
     * the two constructors that take it.
     */
    public ActivityCallback callback;


    /**************************************************************
     * Start Class Implementation
     **************************************************************/
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and true only when that network
        // reports itself connected.
        return activeInfo != null && activeInfo.isConnected();
    }

    public void loadInterstitial() {
        // A plain request with no non-personalized extra, unlike the banner and native paths. The
        // result arrives asynchronously in mInterstitialAd and overwrites any earlier ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, AppConstants.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // Both ends are inclusive: randomInt(1, 3) calls nextInt(3) and adds 1, giving 1, 2 or 3.
        // If max is below min, nextInt gets a bound of zero or less and throws
        // IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min;
    }
    public static String formatCount(Double count) {
        char[] suffixes = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        // The fraction is dropped before formatting, so 1999.9 is handled as 1999.
        long value = count.longValue();
        // exp is the digit count minus one, and i is the group of three. For 1500, exp is 3 and i
        // is 1, so 1500 / 10^3 = 1.5 and the result is 1.5k. For 1234567, exp is 6 and i is 2,
        // giving 1.2M. Zero makes log10 negative infinity and a negative value makes it NaN, and
        // both end in the plain branch.
        int exp = (int) Math.floor(Math.log10(value));
        int i = exp / 3;
        // Values under 1000 are printed whole with grouping, so 999 stays 999.
        if (exp < 3 || i >= 7) {
            return new DecimalFormat("#,##0").format(value);
        }
        return new DecimalFormat("#0.0").format((double) value / Math.pow(10.0d, (double) (i * 3))) + suffixes[i];
    }

    public void downloadData() {
        @SuppressLint("StaticFieldLeak")
        DownloadTask downloadTask = new DownloadTask(new DownloadListener() {
        });
        // The request address is apiBaseUrl with adTextPath appended.
        downloadTask.execute(AppConstants.apiBaseUrl + AppConstants.adTextPath);
    }

    public static void trackTiming(String event, String label) {
        // Only the label s1 is tracked, and any other event or label does nothing. A null event
        // throws NullPointerException from the string switch. Example: start at 10000 ms and end
        // at 12500 ms stores 2.5 in timingSeconds.
        switch (event) {
            case "start":
                if ("s1".equals(label)) {
                    AppConstants.timingStartMillis = System.currentTimeMillis();
                }
                break;
            case "end":
                long end = System.currentTimeMillis();
                if ("s1".equals(label)) {
                    // If no "start" was recorded, this measures from whatever timingStartMillis
                    // already holds.
                    double elapsedMillis = (double) (end - AppConstants.timingStartMillis);
                    AppConstants.timingSeconds = elapsedMillis / 1000d;
                }
                break;
        }
    }

    public static String fetchUrl(String urlStr) {
        HttpURLConnection urlConnection = null;
        String body = null;
        try {
            URL url = new URL(urlStr);
            // No method or timeout is set here, so this is a GET that blocks the calling thread.
            // On Android, a call from the main thread fails with NetworkOnMainThreadException, and
            // the catch below turns that into a null result.
            urlConnection = (HttpURLConnection) url.openConnection();

            // Any status other than 200 leaves body null, so callers get null both for errors and
            // for non-OK responses.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                int ch;
                ByteArrayOutputStream bis = new ByteArrayOutputStream();
                // Reads one byte at a time. The bytes are decoded with the platform default
                // charset, which is UTF-8 on Android.
                while ((ch = in.read()) != -1) {
                    bis.write(ch);
                }
                byte[] data = bis.toByteArray();
                body = new String(data);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the connection is released either way.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return body;
    }

    public static void setAdColonyConsent(String consent) {

        // Changes the options object returned by the AdColony adapter instead of building a new
        // one. GDPR is marked required and the screen kept on, whatever consent string is passed.
        AdColonyAppOptions adColonyAppOptions = AdColonyMediationAdapter.getAppOptions();
        adColonyAppOptions.setKeepScreenOn(true);
        adColonyAppOptions.setGDPRConsentString(consent);
        adColonyAppOptions.setGDPRRequired(true);
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void updateGridSizes() {
        boolean notInMultiWindow;
        // isInMultiWindowMode exists only from API 24, so older devices always count as full
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notInMultiWindow = !((Activity) context).isInMultiWindowMode();
        } else {
            notInMultiWindow = true;
        }

        // Five columns only in landscape outside multi-window mode. Split screen gets three
        // columns even in landscape.
        if (notInMultiWindow && isLandscape()) {
            AppConstants.gridSpan = 5;
        } else {
            AppConstants.gridSpan = 3;
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        // 3 dp of padding converted to pixels. A row has span + 1 gaps, one at each edge and one
        // between each pair of items.
        float itemPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        // Example: a 1080 px wide screen at density 3 gives 9 px of padding. With 3 columns, (1080
        // - 4 × 9) / 3 = 348 px per item.
        AppConstants.itemWidth = (int) ((screenWidth - (AppConstants.gridSpan + 1) * itemPadding) / AppConstants.gridSpan);

        // Fixed 1.44 height-to-width ratio: a 348 px wide item gets 501 px (501.12 truncated).
        AppConstants.itemHeight = (int) (AppConstants.itemWidth * 1.44d);
    }

    /**
     * Makes the Snackbar with Snackbar.make on the parent that findSuitableParent returns and
     * gives it the toolbar gradient. It throws IllegalArgumentException when the view has no
     * CoordinatorLayout or FrameLayout above it.
     */
    @SuppressLint("SetTextI18n")
    public static void showSnackbar(View view, String message) {
        int duration = Snackbar.LENGTH_SHORT;

        // Find a suitable parent view or fall back to the root content view.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        Snackbar snackbar = Snackbar.make(parent, message, duration);
        // Assumes the first child of the Snackbar's view is a SnackbarContentLayout. Any other
        // internal layout would throw ClassCastException here.
        final SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        final TextView messageView = contentLayout.getMessageView();
        messageView.setText(message);
        snackbar.setDuration(duration);
        // Change background
        snackbar.getView().setBackgroundResource(R.drawable.bg_gradient_toolbar);
        snackbar.show();
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        // Walks from the view up through its parents. A CoordinatorLayout is returned at once, and
        // the window content frame also ends the search. Otherwise each plain FrameLayout replaces
        // the previous fallback, so the outermost one found wins. A null start view returns null.
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // The walk stops when the parent is not a View, as happens at the top of a window.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    /**
     * Does nothing unless showBanner is set. bannerType picks the source: 1 is the AdMob native ad,
     * 2 is the AppLovin banner, and any other value is the AdMob adaptive banner. useAppLovin
     * redirects both AdMob cases to AppLovin.
     */
    public void loadBannerAd(FrameLayout adContainer, LinearLayout layout) {
        // The native path loads with nativeAdUnitId. Without that ID, bannerType is reset in
        // AppConstants for all later calls.
        if (AppConstants.nativeAdUnitId.isEmpty()) {
            AppConstants.bannerType = 0;
        }
        if (AppConstants.showBanner) {
            switch (AppConstants.bannerType) {
                case 1:
                    if (!AppConstants.useAppLovin) {
                        loadAdMobNative(adContainer, layout);
                        return;
                    }
                    // falls through to the AppLovin banner
                case 2:
                    loadMaxBanner(layout);
                    break;
                default:
                    if (AppConstants.useAppLovin) {
                        loadMaxBanner(layout);
                        return;
                    }
                    // Consent comes from the stored status of the consent SDK. Only
                    // NON_PERSONALIZED adds the npa extra that asks AdMob for non-personalized
                    // ads. Every other status, unknown included, sends a plain request.
                    ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                    if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdView mAdView = new AdView(context);

                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();

                        mAdView.setAdUnitId(AppConstants.bannerAdUnitId);
                        mAdView.setAdSize(computeBannerSize());
                        // The AdView goes into layout, not into adContainer, which is only handed
                        // on to BannerAdListener.
                        layout.addView(mAdView);
                        mAdView.loadAd(adRequest);
                        mAdView.setAdListener(new BannerAdListener(this, mAdView, adContainer, layout));
                    } else {
                        AdView mAdView = new AdView(context);

                        AdRequest adRequest = new AdRequest.Builder()
                                .build();

                        mAdView.setAdUnitId(AppConstants.bannerAdUnitId);
                        mAdView.setAdSize(computeBannerSize());
                        layout.addView(mAdView);
                        mAdView.loadAd(adRequest);
                        mAdView.setAdListener(new BannerAdListener(this, mAdView, adContainer, layout));
                    }
            }
        }
    }
    public AdSize computeBannerSize() {
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width to dp: 1080 px at density 2.625 gives 411 dp. The adaptive size is
        // computed for that width in the current orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void loadMaxBanner(LinearLayout layout) {
        final MaxAdView adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", context);
        // Creates a new banner on each call. Its height is a fixed 155 pixels rather than dp, so
        // the physical height changes with screen density.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 155));
        layout.addView(adView);
        adView.loadAd();
        // BannerAdCallback makes the view visible and starts auto-refresh on load, and destroys
        // and hides it on failure.
        adView.setListener(new BannerAdCallback(adView));
    }

    /**
     * NativeAdCallback places the result in adContainer, or empties it on failure.
     */
    public void loadMaxNative(FrameLayout adContainer) {
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", context);
        nativeAdLoader.setNativeAdListener(new NativeAdCallback(adContainer));
        nativeAdLoader.loadAd();
    }

    /** Show AdMob native ads */
    public void loadAdMobNative(final FrameLayout adContainer, LinearLayout layout) {
        // showBanner is checked again here, so a direct call does nothing while banners are off.
        if (AppConstants.showBanner) {

            AdLoader.Builder builder = new AdLoader.Builder(context, AppConstants.nativeAdUnitId);
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // Inflated with no parent, so the root layout_* attributes in the XML
                            // are dropped, and adContainer applies its own default params.
                            NativeAdView nativeAdView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.adv_native_adview, null);
                            // Set the media view.
                            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                            // Set other ad assets.
                            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
                            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            // Call the nativeAdView's setNativeAd method to register the
                            // NativeAdObject.
                            nativeAdView.setNativeAd(nativeAd);

                            // Ensure that the parent view doesn't already contain an ad view.
                            adContainer.removeAllViews();
                            // Place the AdView into the parent.
                            adContainer.addView(nativeAdView);

                        }
                    });

            AdListener adListener =
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the container is emptied and an AppLovin banner goes into
                            // layout instead. The fallback appears in layout, not in adContainer.
                            adContainer.removeAllViews();
                            loadMaxBanner(layout);
                        }
                    };
            builder.withAdListener(adListener);

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();

            AdRequest request;
            // Same consent rule as loadBannerAd: the npa extra is added only for NON_PERSONALIZED.
            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                request =
                        new AdRequest.Builder().build();
            }

            // Requests one native ad. Each successful load replaces whatever adContainer holds.
            adLoader.loadAd(request);
        }
    }

    public void showExitDialog(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        // The dialog cannot be cancelled, so Close is the only way out. It finishes the splash
        // activity and then ends the whole process with System.exit.
        dialog.setCancelable(false);
        dialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // host must be the SplashActivity.CloseHandler passed to the splash
                        // constructor. On an instance built any other way, the cast or the field
                        // access throws.
                        dialogInterface.dismiss();
                        ((SplashActivity.CloseHandler) host).activity
                                .finish();
                        System.exit(0);
                    }
                });
        dialog.create().show();
    }

    /**
     * Always calls onStart first. An ad is attempted only when interstitialsEnabled is on,
     * inBackground is off and adAllowed is true. Every other path dismisses the spinner and calls
     * onAction directly.
     */
    public void handleAdAction(String tag, int position, boolean countTaps, boolean adAllowed) {
        // A fresh dialog on each call replaces the shared field, which the show methods and their
        // callbacks dismiss later.
        progressDialog = new ProgressDialog(context);
        callback.onStart();
        if (AppConstants.interstitialsEnabled) {
            if (!AppConstants.inBackground) {
                if (adAllowed) {
                    // The spinner stays up until the ad loads, fails or is skipped. Dismissing it
                    // is left to the show methods.
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // countTaps rations ads by count, while without it every call tries to show an ad.
                    if (countTaps) {
                        int num = 0;

                        if (AppConstants.separateCategoryAds) {
                            // Throws NullPointerException for a null tag. Here "cats" counts
                            // separately and shows ads twice as often.
                            if (tag.equals("cats")) {

                                AppConstants.categoryTapCount++;
                                // With adInterval 6, the ad shows on every 3rd "cats" tap and every
                                // 6th other tap. adInterval must be at least 2 here, and at least 1
                                // below, or the modulo throws ArithmeticException. The counters
                                // are static, so they carry over between screens.
                                num = AppConstants.categoryTapCount % (AppConstants.adInterval / 2);
                            } else {
                                AppConstants.tapCount++;
                                num = AppConstants.tapCount % AppConstants.adInterval;
                            }

                        } else {
                            AppConstants.tapCount++;
                            num = AppConstants.tapCount % AppConstants.adInterval;
                        }
                        // num is 0 only on the tap that completes an interval. With adInterval 4,
                        // taps 4, 8 and 12 show ads and the others run the action at once. With
                        // adInterval 1, every tap shows an ad.
                        if (num == 0) {
                            if (!AppConstants.useAppLovin) {
                                showInterstitial(position, tag);
                            } else {
                                showMaxInterstitial(position, tag);
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onAction(position, tag);
                        }
                    } else {
                        // Without countTaps every call goes to an ad. The spinner stays open here
                        // for the show method to dismiss.
                        if (!AppConstants.useAppLovin) {
                            showInterstitial(position, tag);
                        } else {
                            showMaxInterstitial(position, tag);
                        }
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    callback.onAction(position, tag);
                }
            } else {
                // When inBackground is set no ad is attempted, and the action runs straight away.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callback.onAction(position, tag);
            }
        } else {
            // With interstitials off, the action runs at once and no spinner was ever shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            callback.onAction(position, tag);
        }

    }

    public void showInterstitial(int position, String tag) {
        // A preloaded ad is shown at once. Otherwise a new one is requested now, with the spinner
        // still up, and InterstitialShowCallback receives this manager along with the position and
        // tag.
        if (mInterstitialAd != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    callback.onAction(position, tag);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show; fall back to AppLovin.
                    // showMaxInterstitial calls onAction itself, so onAction is not called here.
                    showMaxInterstitial(position, tag);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Clear the reference so the same ad isn't shown a second time.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.show((Activity) context);
            // Starts loading the next ad right after show is called, so a later ad action may find
            // one ready.
            loadInterstitial();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(context, AppConstants.interstitialAdUnitId, adRequest,
                    new InterstitialShowCallback(this, position, tag));
        }
    }

    /**
     * Creates a new AppLovin ad on each call and shows it as soon as it loads. A failed load, a
     * failed display and a dismissal each hide the spinner and call onAction. The context must be
     * an Activity.
     */
    public void showMaxInterstitial(final int position, final String tag) {
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", (Activity) context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The ad is shown immediately on load, with the spinner already dismissed.
                interstitialAd.showAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callback.onAction(position, tag);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callback.onAction(position, tag);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callback.onAction(position, tag);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }
        });
        interstitialAd.loadAd();

    }

    public void openMenuItem(String i) {
        Intent intent = null;
        // Unknown keys return without starting anything. A null key throws NullPointerException
        // from the string switch.
        switch (i) {
            case "act_gif":
                intent = new Intent(context, GIFActivity.class);
                break;
            case "setting":
                intent = new Intent(context, SettingActivity.class);
                break;
            case "favorite":
                intent = new Intent(context, FavouriteActivity.class);
                break;
            case "rateapp":
                try {
                    // startActivitySafely does not catch ActivityNotFoundException. So when
                    // nothing handles marketUrl, the catch below retries with storeUrl, and a
                    // failure there reaches the caller.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.marketUrl));
                    startActivitySafely(context, intent);
                    return;
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrl));
                    startActivitySafely(context, intent);
                    return;
                }
            case "shareapp":
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Message: share_app text, a newline, the quoted app name, a newline, then
                // storeUrl.
                String shareText = context.getResources().getString(R.string.share_app) + "\n" + "\"" + context.getResources().getString(R.string.app_name) + "\"" + "\n" + AppConstants.storeUrl;
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser wraps the send intent and is the intent started below.
                intent = Intent.createChooser(intent, "Share link!");
                break;
            case "search_gif":
                intent = new Intent(context, SearchGIFActivity.class);
                break;
            case "about":
                intent = new Intent(context, AboutActivity.class);
                break;
            case "privacy":
                intent = new Intent(context, Activity_Privacy.class);
                break;
            default:
                return;
        }
        startActivitySafely(context, intent);
    }

    /** For enabling immersive (full) screen mode */
    public static void enableImmersiveMode(Window window) {
        // Lay the content out behind the system bars on Lollipop and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /** Function to safely start activity */
    public static void startActivitySafely(Context context, Intent intent) {
        // Only a null intent is ignored. An intent with no matching activity still throws
        // ActivityNotFoundException to the caller, which openMenuItem relies on for its rate
        // fallback.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void applyRtlLayout(Window window) {
        // Only the exact string true in the isRTL resource switches the window to right-to-left.
        // Any other value leaves the direction unchanged.
        if (context.getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
