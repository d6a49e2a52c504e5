package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import app.data.AdRequestHelper;
import model.GifItem;
import model.WallItem;

/**
 * All fields are static, so serializing an instance stores none of them; this is mutable global
 * state shared by the whole app, with no synchronization.
 */
public final class AppConstants implements Serializable {

    public static String apiBaseUrl = "https://gifs.studio.example/";

    public static String mirrorBaseUrl = "https://gifs.apps.example/";

    public static String genderCode = "N";
    public static int pageSize = 12;
    public static int startPage = 1;

    public static int adLoadCount = 3;

    /**
     * The consent listeners overwrite this with exactly "PERSONALIZED" or "NON_PERSONALIZED".
     */
    public static String consentStatus =  "PERSONALIZED";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    public static String appKeyPrimary = "YOUR_APP_KEY_PRIMARY";
    public static String appKeySecondary = "YOUR_APP_KEY_SECONDARY";
    public static String appKeyTertiary = "YOUR_APP_KEY_TERTIARY";

    public static String featureMask = "011011";

    public static int selectedIndex = 0;
    public static String countryCode;
    public static String languageCode;

    public static String userToken;

    /**
     * Prefixes ending in "=" expect the caller to append an id, page or search text, e.g.
     * latestPathPrefix + 2 gives "api.php?appid=1&latest&page=2".
     */
    public static final String wallpaperRatePathPrefix = "api.php?appid=1&wallpaper_rate&post_id=";
    public static final String latestPathPrefix = "api.php?appid=1&latest&page=";
    public static final String latestGifPathPrefix = "api.php?appid=1&latest_gif&page=";
    public static final String homeGifPath = "api.php?appid=1&homegif";

    public static final String getWallpaperRatePathPrefix = "api.php?get_wallpaper_rate&post_id=";
    public static final String getGifRatePathPrefix = "api.php?get_gif_rate&post_id=";

    public static final String gifRatePathPrefix = "api.php?appid=1&gif_rate&post_id=";
    public static final String wallpaperMostViewedPathPrefix = "api.php?appid=1&get_wallpaper_most_viewed&page=";
    public static final String wallpaperMostRatedPathPrefix = "api.php?appid=1&get_wallpaper_most_rated&page=";
    public static final String gifMostViewedPathPrefix = "api.php?appid=1&get_gif_wallpaper_most_viewed&page=";
    public static final String gifMostRatedPathPrefix = "api.php?appid=1&get_gif_wallpaper_most_rated&page=";
    public static final String searchPathPrefix = "api.php?appid=1&search_text=";
    /**
     * These prefixes carry no appid parameter, unlike most others.
     */
    public static final String wallpaperCategoryPathPrefix = "api.php?cat_id=";

    public static final String wallpaperDownloadPathPrefix = "api.php?wallpaper_download_id=";
    public static final String gifDownloadPathPrefix = "api.php?gif_download_id=";

    /**
     * Full paths with nothing appended.
     */
    public static final String categoryListPath = "api.php?appid=1&cat_list";
    public static final String gifCategoryListPath = "api.php?appid=1&gifs_cat_lists";
    public static final String adTextPath = "api.php?appid=1&adtxt";
    public static final String gifSearchPathPrefix = "api.php?appid=1&gif_search_text=";
    public static int appVersionCode = 19;
    public static String deviceId;
    public static String selectedCategory;
    public static String selectedTag;
    public static String selectedSort;


    public static int retryCount;
    public static int requestCount;
    public static String lastUrl;
    public static String lastQuery;
    public static String lastResponse;
    public static final String wallpaperByIdPathPrefix = "api.php?wallpaper_id=";
    public static final String gifByIdPathPrefix = "api.php?gif_id=";
    /**
     * Both lists start empty and are shared across screens, so clearing one affects every reader.
     */
    public static ArrayList<WallItem> gifList = new ArrayList<>();
    public static ArrayList<GifItem> wallpaperList = new ArrayList<>();

    public static int gifPage = 0;
    public static int wallpaperPage = 0;
    /**
     * Empty strings start the search queries rather than null, so they can be concatenated or
     * compared without a null check.
     */
    public static String wallpaperSearchQuery = "";
    public static String gifSearchQuery = "";
    public static boolean notificationsEnabled = true;
    public static boolean autoPlayEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean darkMode = false;

    public static long lastRefreshMillis = 0L;
    public static String typeCode = "H";


    public static boolean hasConsent = false;
    public static boolean adsLoaded = false;
    public static boolean rewardedAdsLoaded = false;
    public static boolean showAds = true;
    public static boolean vibrateEnabled = true;
    public static boolean tutorialShown = false;
    public static AdRequestHelper adRequestHelper;

    public static boolean nightMode = false;
    public static boolean rateEnabled = false;
    public static double rateScore;
    public static boolean premiumEnabled = false;
    public static boolean showBanner = false;
    public static int adClickCount;
    public static int selectedPosition;

    public static int gridSpan = 3;
    public static boolean cacheEnabled = false;
    public static int cacheCount;
    public static boolean loggingEnabled = false;
    public static String fallbackBaseUrl = ".2H";
    public static boolean skipGalleryAd = false;
    public static boolean isTapped = false;
    public static int viewMode;
    public static String appVersionName;
    public static String buildNumber;
    public static String buildSuffix;




}
