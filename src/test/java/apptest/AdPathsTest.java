/*
 * Drives the screens' ad paths under Robolectric and checks that each ends where the screen
 * expects. The paths are item taps on the GIF search results, the home categories button, banner
 * loading, the three exit dialogs, the consent step at start and the offline start. Ad settings
 * live in static AppConstants fields that every screen reads. So flags sets them before each test,
 * and resetConsent restores the consent singleton, the form's answer and MainActivity.isHomeScreen
 * afterwards. Host.settle runs queued work until its condition holds or its time in milliseconds
 * runs out.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.Activity_TopMain;
import com.valriVo.gallery.wallpaper.greetings_card.GIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.MainActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SearchGIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.adapter.GifListAdapter;
import app.ads.AppConstants;
import app.gallery.ui.HomeFragment;

/** Issue 6: the ad stand-ins never fill, so every path must end in its fallback, on the screens that call them. */
@RunWith(RobolectricTestRunner.class)
public class AdPathsTest {
    /**
     * The title and body the text ad arrives with, which ContentTest also asserts; an exit dialog
     * shows the ad when its texts contain both.
     */
    private static final List<String> AD_TEXT = Arrays.asList("Daily Quotes", "A kind word for every morning.");

    @Before
    public void flags() {
        // Called for its effect before any screen is built; the returned base address is not
        // needed in this setup.
        Host.server();
        AppConstants.interstitialsEnabled = true;
        AppConstants.inBackground = false;
        AppConstants.itemAdsEnabled = true;
        AppConstants.useAppLovin = false;
        AppConstants.separateCategoryAds = true;
        AppConstants.adInterval = 6;
        AppConstants.showBanner = false;
        AppConstants.bannerType = 0;
        AppConstants.showAds = true;
        AppConstants.openGifFeed = false;
        AppConstants.homeEnabled = false;
        AppConstants.gifCategoriesEnabled = false;
        AppConstants.gridSpan = 3;
        AppConstants.searchQuery = "sunrise";
        AppConstants.gifCategoryId = "";
        // Null text-ad fields keep the exit dialogs from showing an ad until a fetched one has
        // been stored.
        AppConstants.textAdTitle = AppConstants.textAdBody = AppConstants.textAdLink = null;
    }

    @After
    public void resetConsent() {
        // The consent singleton outlives a test, so its debug geography and status go back to
        // their defaults, as do the form's answer and the static home flag.
        ConsentInformation.getInstance(Host.app()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
        ConsentInformation.getInstance(Host.app()).setConsentStatus(ConsentStatus.UNKNOWN);
        ConsentForm.answer = ConsentStatus.NON_PERSONALIZED;
        MainActivity.isHomeScreen = true;
    }

    /** handleAdAction: at once with ads off or between rationed ads, else after both no-fill interstitials; spinner gone. */
    @Test
    public void tapsEndInTheScreenCallbackOnEveryPath() {
        // With interstitials off, a tap must start the next screen at once with pos 0 and leave
        // the progress dialog hidden.
        AppConstants.interstitialsEnabled = false;
        SearchGIFActivity search = Robolectric.buildActivity(SearchGIFActivity.class).setup().get();
        // Waits until the row at position 1 is bound, so both tapped rows have holders.
        assertTrue(Host.settle(() -> search.recyclerView.findViewHolderForAdapterPosition(1) != null, 5000));
        tap(search, 0);
        assertEquals(0, startedPos());
        assertFalse(search.adManager.progressDialog.isShowing());

        // With separateCategoryAds, "items" taps count in tapCount: only the adInterval-th (6th) tries an ad.
        AppConstants.interstitialsEnabled = true;
        // From tapCount 4 the first tap counts 5, which is not a multiple of adInterval 6, so it
        // opens at once; the second tap counts 6 and tries an ad.
        AppConstants.tapCount = 4;
        AppConstants.categoryTapCount = 0;
        tap(search, 1);
        assertEquals(1, startedPos());
        assertFalse(search.adManager.progressDialog.isShowing());
        tap(search, 0);
        // Nothing has started yet: the screen holds the tap while the spinner shows and the
        // interstitials load.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertTrue(search.adManager.progressDialog.isShowing());
        // Settling lets both interstitial loads fail, after which the held tap opens its screen
        // with pos 0 and the spinner closes.
        Host.settle(0);
        assertEquals(0, startedPos());
        assertFalse(search.adManager.progressDialog.isShowing());
        // An items tap leaves the separate category count untouched.
        assertEquals(0, AppConstants.categoryTapCount);

        // "cats" (the home screen's categories button) counts apart in categoryTapCount, modulo adInterval / 2;
        // useAppLovin takes AppLovin's interstitial directly.
        AppConstants.homeEnabled = true;
        AppConstants.useAppLovin = true;
        // Starting from 1, the first click counts 2 and goes through at once; the second counts 3,
        // a multiple of adInterval / 2 = 3, so it tries an ad.
        AppConstants.categoryTapCount = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // isHomeScreen is static and is set true before each click, so its turning false shows
        // that the click's action ran.
        MainActivity.isHomeScreen = true;
        home.gotoCatButton.performClick();
        assertFalse(MainActivity.isHomeScreen);
        MainActivity.isHomeScreen = true;
        home.gotoCatButton.performClick();
        // Still true right after the second click: the action waits for the ad, and the spinner
        // shows meanwhile.
        assertTrue(MainActivity.isHomeScreen);
        assertTrue(home.actionHandler.progressDialog.isShowing());
        Host.settle(0);
        assertFalse(MainActivity.isHomeScreen);
        assertFalse(home.actionHandler.progressDialog.isShowing());
        // tapCount is still 6 from the items taps, because the categories button counts only in
        // categoryTapCount.
        assertEquals(6, AppConstants.tapCount);
    }

    /** loadBannerAd: each start page, useAppLovin and consent falls back as its listeners say; the failed banners end GONE. */
    @Test
    public void bannersFallBackAndEndHidden() {
        AppConstants.showBanner = true;
        // Each row gives bannerType, useAppLovin and consent, then the class names of the banner
        // views the row must end with, in order and all GONE. Only bannerType 0 without
        // useAppLovin leaves two views, the first banner and its fallback.
        Object[][] cases = { // bannerType, useAppLovin, consent, ad views the banner row ends with
                {0, false, ConsentStatus.UNKNOWN, "AdView MaxAdView"},
                {0, false, ConsentStatus.NON_PERSONALIZED, "AdView MaxAdView"},
                {0, true, ConsentStatus.UNKNOWN, "MaxAdView"},
                {1, false, ConsentStatus.UNKNOWN, "MaxAdView"},
                {1, true, ConsentStatus.UNKNOWN, "MaxAdView"},
                {2, false, ConsentStatus.UNKNOWN, "MaxAdView"}};
        for (Object[] c : cases) {
            AppConstants.bannerType = (int) c[0];
            AppConstants.useAppLovin = (boolean) c[1];
            ConsentInformation.getInstance(Host.app()).setConsentStatus((ConsentStatus) c[2]);
            // A fresh screen per case, so each banner load starts from the case's settings.
            SearchGIFActivity screen = Robolectric.buildActivity(SearchGIFActivity.class).setup().get();
            Host.settle(0);
            LinearLayout row = screen.findViewById(R.id.adView);
            StringBuilder ads = new StringBuilder();
            for (int i = 0; i < row.getChildCount(); i++) {
                View v = row.getChildAt(i);
                // The native placeholder must stay empty; every other child is a banner view that
                // failed, must be GONE, and has its class name collected.
                if (v.getId() == R.id.fl_adplaceholder) {
                    assertEquals(0, ((FrameLayout) v).getChildCount());
                } else {
                    assertEquals(Arrays.toString(c), View.GONE, v.getVisibility());
                    ads.append(' ').append(v.getClass().getSimpleName());
                }
            }
            // The collected names must match the case's expected list, and the failure message
            // names the case.
            assertEquals(Arrays.toString(c), c[3], ads.toString().trim());
        }
    }

    /** The three exit dialogs: adtxt's text ad (exitDialogType 1) or the native load emptying its placeholder (2), if the flag allows. */
    @Test
    public void exitDialogsShowTheTextAdOrTheNativeLoad() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for onResume's text-ad fetch, so exitDialogType 1 has text to show.
        assertTrue(Host.settle(() -> AppConstants.textAdTitle != null, 5000));
        // MainActivity and GIFActivity gate their exit ads on exitAdsEnabled, Activity_TopMain on
        // adsEnabled, so each call hands over the flag its screen reads.
        exitDialogs(main, main::onBackPressed, on -> AppConstants.exitAdsEnabled = on);
        GIFActivity gifs = Robolectric.buildActivity(GIFActivity.class).setup().get();
        exitDialogs(gifs, gifs::onBackPressed, on -> AppConstants.exitAdsEnabled = on);
        Activity_TopMain top = Robolectric.buildActivity(Activity_TopMain.class).setup().get();
        exitDialogs(top, top::onBackPressed, on -> AppConstants.adsEnabled = on);
    }

    /**
     * Tries exitDialogType 1 and 2 with the screen's flag on and off, pressing back each time and
     * checking the newest dialog. Type 1 shows the text ad only when the flag is on. Type 2's
     * native load empties the placeholder only when on, leaving 0 children, and 1 when off.
     */
    private static void exitDialogs(Activity screen, Runnable back, Consumer<Boolean> flag) {
        for (int count = 1; count <= 2; count++) {
            for (boolean on : new boolean[]{true, false}) {
                String where = screen.getClass().getSimpleName() + " exitDialogType " + count + " flag " + on;
                AppConstants.exitDialogType = count;
                flag.accept(on);
                back.run();
                Dialog dialog = ShadowDialog.getLatestDialog();
                FrameLayout frame = dialog.findViewById(R.id.fl_adplaceholder);
                if (frame != null) frame.addView(new View(screen)); // an earlier ad the native load must clear
                Host.settle(0);
                // The ad text must appear exactly when the type is 1 and the flag is on; where
                // names the screen, type and flag in the failure message.
                assertEquals(where, count == 1 && on, Host.texts(dialog.getWindow().getDecorView()).containsAll(AD_TEXT));
                if (count == 2) assertEquals(where, on ? 0 : 1, frame.getChildCount());
                // Dismissing makes the next back press open a new dialog, which
                // ShadowDialog.getLatestDialog then returns.
                dialog.dismiss();
            }
        }
    }

    /** The start asks for consent info: in the EEA the form for an unknown status, the answer stored, then the next screen. */
    @Test
    public void startAsksForConsentAndGoesOn() {
        // The splash reads its content host from the "setting" preferences, so the test server's
        // address is stored there first.
        Host.app().getSharedPreferences("setting", 0).edit().putString("content_host", Host.server()).commit();
        // UNKNOWN opens the form, which answers NON_PERSONALIZED; a known PERSONALIZED is stored as it is,
        // also in a release build, where no debug geography is set.
        DebugGeography[] geographies = {DebugGeography.DEBUG_GEOGRAPHY_EEA, DebugGeography.DEBUG_GEOGRAPHY_EEA, DebugGeography.DEBUG_GEOGRAPHY_DISABLED};
        ConsentStatus[] statuses = {ConsentStatus.UNKNOWN, ConsentStatus.PERSONALIZED, ConsentStatus.PERSONALIZED};
        // The three rounds: EEA with UNKNOWN, EEA with PERSONALIZED, and no debug geography with
        // PERSONALIZED.
        for (int i = 0; i < statuses.length; i++) {
            ConsentStatus status = statuses[i];
            ConsentInformation.getInstance(Host.app()).setDebugGeography(geographies[i]);
            shadowOf(Host.app()).clearNextStartedActivities(); // MainActivity's hand-over to the GIF feed
            ConsentInformation.getInstance(Host.app()).setConsentStatus(status);
            String expected = status == ConsentStatus.UNKNOWN ? "NON_PERSONALIZED" : "PERSONALIZED";
            // consentStatus is preset to the opposite of the expected value, so the final assert
            // proves the start wrote it.
            AppConstants.consentStatus = status == ConsentStatus.UNKNOWN ? "PERSONALIZED" : "NON_PERSONALIZED";
            Robolectric.buildActivity(SplashActivity.class).setup();
            Activity[] next = new Activity[1];
            // Waits up to 8000 ms for the screen after the splash; the failure message names the
            // consent status under test.
            assertTrue(status.toString(), Host.settle(() -> (next[0] = Host.startNext()) != null, 8000));
            assertTrue(next[0] instanceof MainActivity);
            assertEquals(expected, AppConstants.consentStatus);
        }
    }

    /** Offline, the start shows only the exit dialog, whose button finishes the screen and exits. */
    @Test
    public void offlineStartClosesTheApp() {
        // A null active network makes the splash find no connection.
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Host.exits must report true for the click and the settling together, so the button ends
        // the app rather than only closing the dialog.
        assertTrue(Host.exits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.settle(0); // the dialog delivers its clicks through a handler
        }));
        assertTrue(splash.isFinishing());
        // No further screen is started after the exit.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    /**
     * Clicks the image of the bound row at pos; the holder must already exist, since a missing one
     * makes the cast result null and the click throw.
     */
    private static void tap(SearchGIFActivity screen, int pos) {
        ((GifListAdapter.ImageViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(pos)).image.performClick();
    }

    /**
     * Reads and consumes the next started intent; -1 means that nothing started or that the intent
     * carries no pos.
     */
    private static int startedPos() {
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        return next == null ? -1 : next.getIntExtra("pos", -1);
    }
}
