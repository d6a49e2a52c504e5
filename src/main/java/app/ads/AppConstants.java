/*
 * Holds the app's shared settings as static fields: two server base URLs, fixed api.php query
 * paths, ad unit ids and keys, the consent choice, and counters, flags and cached lists. Nearly
 * every field that is not a path is mutable, so whatever code writes it changes the value every
 * later reader sees. ConsentFormManager and ConsentUpdateListener write consentStatus. The final
 * path strings hold no host, so a request address is built by joining one of them to a base URL.
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import app.data.AboutInfo;
import model.GifItem;
import model.WallItem;

public final class AppConstants implements Serializable {

    /**
     * Ends with a slash and the api.php paths start without one, so plain concatenation forms a
     * full address.
     */
    public static String apiBaseUrl = "https://gifs.studio.example/";

    /**
     * Second base URL of the same form, with no slash needed between it and a path.
     */
    public static String mirrorBaseUrl = "https://gifs.apps.example/";

    public static String genderCode = "N";
    public static int adInterval = 12;
    public static int bannerType = 1;

    public static int exitDialogType = 3;

    /**
     * Starts as "PERSONALIZED" and is overwritten with "PERSONALIZED" or "NON_PERSONALIZED" once a
     * consent answer arrives.
     */
    public static String consentStatus =  "PERSONALIZED";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

    public static String appKeyPrimary = "YOUR_APP_KEY_PRIMARY";
    public static String appKeySecondary = "YOUR_APP_KEY_SECONDARY";
    public static String appKeyTertiary = "YOUR_APP_KEY_TERTIARY";

    public static String featureMask = "011011";

    public static int sdkLevel = 0;
    public static String textAdBody;
    public static String textAdLink;

    public static String userToken;

    /**
     * Constants ending in "=" are prefixes: the post id, page number or search text is appended
     * directly, so latestPathPrefix plus "2" gives "api.php?appid=1&latest&page=2".
     */
    public static final String wallpaperRatePathPrefix = "api.php?appid=1&wallpaper_rate&post_id=";
    public static final String latestPathPrefix = "api.php?appid=1&latest&page=";
    public static final String latestGifPathPrefix = "api.php?appid=1&latest_gif&page=";
    public static final String homeGifPath = "api.php?appid=1&homegif";

    /**
     * These two, the category, download and by-id prefixes carry no appid parameter, unlike the
     * other paths.
     */
    public static final String getWallpaperRatePathPrefix = "api.php?get_wallpaper_rate&post_id=";
    public static final String getGifRatePathPrefix = "api.php?get_gif_rate&post_id=";

    public static final String gifRatePathPrefix = "api.php?appid=1&gif_rate&post_id=";
    public static final String wallpaperMostViewedPathPrefix = "api.php?appid=1&get_wallpaper_most_viewed&page=";
    public static final String wallpaperMostRatedPathPrefix = "api.php?appid=1&get_wallpaper_most_rated&page=";
    public static final String gifMostViewedPathPrefix = "api.php?appid=1&get_gif_wallpaper_most_viewed&page=";
    public static final String gifMostRatedPathPrefix = "api.php?appid=1&get_gif_wallpaper_most_rated&page=";
    public static final String searchPathPrefix = "api.php?appid=1&search_text=";
    public static final String wallpaperCategoryPathPrefix = "api.php?cat_id=";

    public static final String wallpaperDownloadPathPrefix = "api.php?wallpaper_download_id=";
    public static final String gifDownloadPathPrefix = "api.php?gif_download_id=";

    /**
     * Paths with no trailing "=" are whole queries and are used without any suffix.
     */
    public static final String categoryListPath = "api.php?appid=1&cat_list";
    public static final String gifCategoryListPath = "api.php?appid=1&gifs_cat_lists";
    public static final String adTextPath = "api.php?appid=1&adtxt";
    public static final String gifSearchPathPrefix = "api.php?appid=1&gif_search_text=";
    public static int minUpdateSdk = 19;
    public static String textAdTitle;
    public static String storeUrl;
    public static String marketUrl;
    public static String networkCountry;


    public static int categoryTapCount;
    public static int versionCode;
    public static String versionName;
    public static String packageName;
    public static String latestVersionName;
    public static final String wallpaperByIdPathPrefix = "api.php?wallpaper_id=";
    public static final String gifByIdPathPrefix = "api.php?gif_id=";
    /**
     * Static lists outlive any single screen, and ArrayList is not synchronized, so they must only
     * be changed from one thread at a time.
     */
    public static ArrayList<WallItem> wallpaperList = new ArrayList<>();
    public static ArrayList<GifItem> gifList = new ArrayList<>();

    /**
     * Stay 0 until some code assigns measured sizes, so a reader must allow for zero.
     */
    public static int itemWidth = 0;
    public static int itemHeight = 0;
    /**
     * Empty string rather than null until set, so callers can concatenate it without a null check.
     */
    public static String gifCategoryId = "";
    public static String searchQuery = "";
    public static boolean openGifFeed = true;
    public static boolean useGlide = true;
    public static boolean soundEnabled = true;
    public static boolean gifCategoriesEnabled = false;

    public static long timingStartMillis = 0L;
    public static String configPath = "H";


    public static boolean separateCategoryAds = false;
    public static boolean adsEnabled = false;
    public static boolean rewardedAdsLoaded = false;
    public static boolean showAds = true;
    public static boolean inBackground = true;
    public static boolean exitAdsEnabled = false;
    public static AboutInfo aboutInfo;

    public static boolean nightMode = false;
    public static boolean homeEnabled = false;
    public static double timingSeconds;
    public static boolean itemAdsEnabled = false;
    public static boolean showBanner = false;
    public static int adClickCount;
    public static int selectedPosition;

    public static int gridSpan = 3;
    public static boolean useAppLovin = false;
    public static int tapCount;
    public static boolean interstitialsEnabled = false;
    public static String mirrorConfigPath = ".2H";
    public static boolean skipGalleryAd = false;
    public static boolean isTapped = false;
    public static int viewMode;
    public static String appVersionName;
    public static String buildNumber;
    public static String buildSuffix;




}
