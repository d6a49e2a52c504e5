/*
 * Robolectric tests that open each screen from the list, row or menu item that calls it and check
 * what it does. They cover search lists leading to detail pagers, home rows and the today GIF,
 * drawer routing, exit dialogs with the text ad, settings switches with consent, and row animation
 * under a wrapped locale. setUp writes ads on, exit dialog type 1, the text ad and the store URLs
 * into the static AppConstants before any screen is built. Tests that change process-wide state
 * (Fresco's pipeline, consent status, default locale, choreographer pausing) restore it in finally
 * blocks so later tests start from the same state.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.memory.BitmapPoolType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.navigation.NavigationView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import app.ads.AppConstants;
import app.animation.AnimationAdapter;
import app.gallery.ui.GifCategoriesFragment;
import app.gallery.ui.HomeFragment;
import model.GifItem;

/** Issue 5: the screens open from their callers and do their jobs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The link the ad box in every exit dialog must open.
     */
    private static final String AD_LINK = "https://quotes.example/app";

    @Before
    public void setUp() {
        Host.server();
        AppConstants.interstitialsEnabled = false;
        AppConstants.openGifFeed = false;
        AppConstants.homeEnabled = true;
        AppConstants.showAds = true;
        AppConstants.gifCategoriesEnabled = false;
        AppConstants.itemAdsEnabled = false;
        AppConstants.useAppLovin = true;
        AppConstants.gridSpan = 3;
        AppConstants.exitDialogType = 1;
        AppConstants.exitAdsEnabled = true;
        AppConstants.adsEnabled = true;
        // The text ad as DownloadTask stores it from the server's adtxt.
        AppConstants.textAdTitle = "Daily Quotes";
        AppConstants.textAdBody = "A kind word for every morning.";
        AppConstants.textAdLink = AD_LINK;
        AppConstants.marketUrl = "market://details?id=app";
        AppConstants.storeUrl = "https://play.google.com/store/apps/details?id=app";
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The row view at position, once the list has laid it out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        // The assignment inside the lambda keeps the found holder. The position is named in the
        // failure message.
        assertTrue("row " + position, Host.settle(() -> (h[0] = list.findViewHolderForAdapterPosition(position)) != null, 8000));
        return h[0];
    }

    /** Runs the main looper for ms in small steps, frame by frame as on a device. */
    private static void frames(int ms) {
        // Advances in 5 ms steps, so 125 ms is 25 frames, letting animators see the time pass
        // gradually rather than in one jump.
        for (int i = 0; i < ms; i += 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    private static List<String> ids(List<GifItem> items) {
        List<String> out = new ArrayList<>();
        for (GifItem g : items) out.add(g.id);
        return out;
    }

    /**
     * Host matter: Fresco's GIF decoder needs the native giflib, which the JVM lacks (its
     * UnsatisfiedLinkError ends the decode thread and the load never finishes), so here images
     * decode as stills through the platform decoder; otherwise GalleryApp's pipeline. Fresco keeps
     * its first pipeline in a static, dropped to take this config and again afterwards.
     */
    private static void stillImages(boolean on) throws ReflectiveOperationException {
        Field cached = ImagePipelineFactory.class.getDeclaredField("sImagePipeline");
        cached.setAccessible(true);
        // Clearing the cached pipeline forces the next Fresco use to build one from the current
        // config. With on false, nothing is reinitialized here.
        cached.set(null, null);
        if (!on) return;
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(Host.app())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setPoolFactory(new PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()))
                .setImageDecoder((image, length, quality, options) -> CloseableStaticBitmap.of(Fresco.getImagePipelineFactory()
                        .getPlatformDecoder().decodeFromEncodedImage(image, Bitmap.Config.ARGB_8888, null), quality, 0));
        config.experiment().setNativeCodeDisabled(true).setPlatformDecoderOptions(new PlatformDecoderOptions(true, true));
        // Shutting down first lets initialize accept the new config.
        Fresco.shutDown();
        Fresco.initialize(Host.app(), config.build(), null, false);
    }

    private static String string(int id) {
        return Host.app().getString(id);
    }

    /** A GIF list tap opens the details pager at that GIF; pages load; the rating dialog reads and checks. */
    @Test
    public void gifDetailsFromSearchList() throws ReflectiveOperationException {
        stillImages(true);
        try {
            gifDetails();
        } finally {
            // In finally, so the pipeline is reset even when an assertion fails.
            stillImages(false);
        }
    }

    private void gifDetails() {
        AppConstants.searchQuery = "sun";
        // An empty category id searches all GIFs for "sun", which yields five results, ids 16, 5,
        // 4, 3 and 1.
        AppConstants.gifCategoryId = "";
        SearchGIFActivity search = start(SearchGIFActivity.class);
        Host.settle(() -> search.gifs.size() > 0, 8000);
        assertEquals(List.of("16", "5", "4", "3", "1"), ids(search.gifs));
        row(search.recyclerView, 2).itemView.findViewById(R.id.iv_wall).performClick();
        GIFsDetailsActivity details = (GIFsDetailsActivity) Host.startNext();
        assertNotNull(details);
        assertEquals(ids(search.gifs), ids(AppConstants.gifList));
        // Row 2 was tapped, so the pager opens at 2 of the 5 results, on the GIF with id "4".
        assertEquals(2, details.pager.getCurrentItem());
        assertEquals(5, details.pager.getAdapter().getCount());

        // Each built page's progress view goes once Fresco has set (or given up on) its GIF.
        Host.settle(() -> details.pager.getChildCount() > 0, 3000);
        List<View> progress = new ArrayList<>();
        for (int i = 0; i < details.pager.getChildCount(); i++) {
            View page = details.pager.getChildAt(i);
            SimpleDraweeView image = page.findViewById(R.id.details_gif_image);
            // Each page must already have a controller before the visibility call below.
            assertTrue(image.hasController());
            // Marking each image visible lets its controller go on with the load and set the image
            // or the failure.
            image.onVisibilityAggregated(true);
            progress.add(page.findViewById(R.id.details_gif_progress));
        }
        // A ViewPager builds the current page plus one on each side, so opening at 2 builds pages
        // 1, 2 and 3.
        assertEquals(3, progress.size());
        assertTrue(Host.settle(() -> progress.stream().allMatch(v -> v.getVisibility() == View.GONE), 10000));

        // A device that rated GIF 4 before sees its stars; a new one is asked to rate, and 0 stars is refused.
        Settings.Secure.putString(details.getContentResolver(), Settings.Secure.ANDROID_ID, "seed-c");
        details.findViewById(R.id.details_button_rate).performClick();
        TextView text = details.ratingDialog.findViewById(R.id.details_rating_text);
        assertTrue(Host.settle(() -> text.getText().toString().equals(string(R.string.recent_rating)), 8000));
        assertEquals(4f, details.ratingBar.getRating(), 0);
        assertTrue(details.ratingDialog.isShowing());
        details.ratingDialog.dismiss();

        Settings.Secure.putString(details.getContentResolver(), Settings.Secure.ANDROID_ID, "new-device");
        details.findViewById(R.id.details_button_rate).performClick();
        TextView text2 = details.ratingDialog.findViewById(R.id.details_rating_text);
        RatingBar bar = details.ratingBar;
        // The dialog's text switches to the ask-to-rate string only after the lookup for the new
        // device id returns.
        assertTrue(Host.settle(() -> text2.getText().toString().equals(string(R.string.rate_this_gif)), 8000));
        assertEquals(0f, bar.getRating(), 0);
        // Submitting with the bar still at 0 must be refused.
        details.ratingDialog.findViewById(R.id.details_rating_submit).performClick();
        assertTrue(Host.settle(() -> Host.texts(details.coordinatorLayout).contains(string(R.string.enter_rating)), 3000));
        // No rating task was started for the refused 0-star submission.
        assertNull(details.ratingTask);
    }

    /** A wallpaper list tap opens WallPaperDetailsActivity over gifList at that wallpaper. */
    @Test
    public void wallpaperDetailsFromSearchList() {
        // Glide loading is chosen so each wallpaper page gets a drawable.
        AppConstants.useGlide = true;
        AppConstants.searchQuery = "sea";
        SearchWallActivity search = start(SearchWallActivity.class);
        Host.settle(() -> search.wallpapers.size() > 0, 8000);
        row(search.recyclerView, 3).itemView.findViewById(R.id.iv_wall).performClick();
        WallPaperDetailsActivity details = (WallPaperDetailsActivity) Host.startNext();
        assertNotNull(details);
        assertEquals(5, AppConstants.wallpaperList.size());
        // The "sea" search gives five wallpapers, and row 3 holds id "7", which the details list
        // keeps at the same index.
        assertEquals("7", AppConstants.wallpaperList.get(3).id);
        assertEquals(3, details.pager.getCurrentItem());
        assertEquals(5, details.pager.getAdapter().getCount());
        Host.settle(() -> details.pager.getChildCount() > 0, 3000);
        // Each wallpaper page is itself an ImageView, and child 0 is checked until its drawable
        // arrives.
        ImageView page = (ImageView) details.pager.getChildAt(0);
        assertTrue(Host.settle(() -> page.getDrawable() != null, 8000));
    }

    /** HomeFragment: a row item and the today GIF open the details at that item; empty rows show their texts. */
    @Test
    public void homeRowsOpenDetailsAndShowEmptyTexts() {
        MainActivity main = start(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(Host.settle(() -> home.latestItems.size() > 0 && home.todayItems.size() > 0, 8000));
        // Tapping the second most-viewed row opens the details at 1 over the most-viewed list,
        // where id "4" sits.
        row(home.mostViewList, 1).itemView.findViewById(R.id.iv_home_latest).performClick();
        GIFsDetailsActivity details = (GIFsDetailsActivity) Host.startNext();
        assertEquals(1, details.pager.getCurrentItem());
        assertEquals(ids(home.viewedItems), ids(AppConstants.gifList));
        assertEquals("4", AppConstants.gifList.get(1).id);

        // The today image always opens its list at 0.
        home.todayGifImage.performClick();
        details = (GIFsDetailsActivity) Host.startNext();
        assertEquals(0, details.pager.getCurrentItem());
        assertEquals(ids(home.todayItems), ids(AppConstants.gifList));
        assertEquals(View.GONE, home.emptyLatestText.getVisibility());

        // A server that answers nothing: every row shows its empty text.
        AppConstants.apiBaseUrl = Host.server() + "missing/";
        MainActivity empty = start(MainActivity.class);
        HomeFragment none = (HomeFragment) empty.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Loading has ended when the layout is shown and the progress view is gone, and only then
        // are the empty texts checked.
        assertTrue(Host.settle(() -> none.homeLayout.getVisibility() == View.VISIBLE
                && none.homeProgress.getVisibility() == View.GONE, 8000));
        for (TextView t : new TextView[]{none.emptyLatestText, none.emptyMostViewText, none.emptyRatedText}) {
            assertEquals(View.VISIBLE, t.getVisibility());
        }
        assertTrue(none.todayItems.isEmpty());
    }

    /** Activity_TopMain in portrait shows the today GIF through DetailsCallback. */
    @Test
    public void topMainShowsTodayGif() {
        Activity_TopMain top = start(Activity_TopMain.class);
        assertTrue(Host.settle(() -> !top.gifList.isEmpty(), 8000));
        assertTrue(top.todayGif.hasController());
        assertEquals(View.VISIBLE, top.newIcon.getVisibility());
        assertEquals(View.VISIBLE, top.todayLayout.getVisibility());
    }

    /** The drawer: fragments replace frame_layout and set isHomeScreen, other items open their screens, exit its dialog. */
    @Test
    public void drawerRoutesItems() {
        MainActivity main = start(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        Supplier<Object> shown = () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_gifs));
        // Fragment replacement is posted, so the looper must run before frame_layout holds the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.get() instanceof GifCategoriesFragment);
        assertFalse(MainActivity.isHomeScreen);
        // The title is read from MainActivity's static toolbar.
        assertEquals(string(R.string.menu_gifs), MainActivity.toolbar.getTitle().toString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.get() instanceof HomeFragment);
        assertTrue(MainActivity.isHomeScreen);
        // back with the drawer open only closes it; the next back asks to exit
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The latest dialog before the first back, used below to prove that the first back opened
        // none.
        Dialog none = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertSame(none, ShadowDialog.getLatestDialog());
        main.onBackPressed();
        // With the drawer closed, back opens the exit dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        int[] items = {R.id.nav_act_gif, R.id.nav_wallpapers, R.id.nav_fav, R.id.nav_setting, R.id.nav_about, R.id.nav_priacy};
        Class<?>[] screens = {GIFActivity.class, WallpaperActivity.class, FavouriteActivity.class, SettingActivity.class, AboutActivity.class, Activity_Privacy.class};
        // Clearing the queue leaves only the intents from the loop below, so each next intent
        // matches its menu item.
        shadowOf(Host.app()).clearNextStartedActivities();
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            Intent next = shadowOf(Host.app()).getNextStartedActivity();
            // Each menu item at index i must start the class at the same index of screens.
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate));
        // The rate item opens marketUrl as the intent's data.
        assertEquals(AppConstants.marketUrl, shadowOf(Host.app()).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_exit));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.button_yes));
    }

    /** The exit dialogs of MainActivity, GIFActivity and Activity_TopMain: ad box, no, yes; the update screen's button. */
    @Test
    public void exitDialogs() {
        MainActivity main = start(MainActivity.class);
        GIFActivity gif = start(GIFActivity.class);
        Activity_TopMain top = start(Activity_TopMain.class);
        Runnable[] open = {main::showExitDialog, gif::onBackPressed, top::onBackPressed};
        // The same checks run for MainActivity's method and for the back press of GIFActivity and
        // Activity_TopMain.
        for (Runnable o : open) {
            o.run();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // The dialog shows the text ad title set in setUp.
            assertTrue(Host.texts(d.getWindow().getDecorView()).contains("Daily Quotes"));
            // Cleared so the next started intent is the ad link and not one left from building the
            // screens.
            shadowOf(Host.app()).clearNextStartedActivities();
            d.findViewById(R.id.ads_box).performClick();
            Intent link = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(AD_LINK, link.getDataString());
            d.findViewById(R.id.button_no).performClick();
            assertFalse(d.isShowing());
            // Reopened because "no" dismissed the first dialog.
            o.run();
            View yes = ShadowDialog.getLatestDialog().findViewById(R.id.button_yes);
            // "Yes" must call System.exit, which Host.exits catches before the JVM ends.
            assertTrue(Host.exits(yes::performClick));
        }
        // Without the text ad (adsEnabled off), Activity_TopMain's dialog hides the ad box.
        AppConstants.adsEnabled = false;
        top.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ads).getVisibility());

        ActivityUpdated updated = start(ActivityUpdated.class);
        updated.findViewById(R.id.button_updated).performClick();
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the marketUrl value set in setUp.
        assertEquals("market://details?id=app", store.getDataString());
    }

    /** SettingActivity: the home switch reaches homeEnabled at the next start; the consent switch and form. */
    @Test
    public void settingsSwitches() {
        ConsentInformation consent = ConsentInformation.getInstance(Host.app());
        ConsentStatus was = consent.getConsentStatus();
        // Starting from PERSONALIZED, so the switch shows checked and its first click turns it to
        // non-personalized.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        try {
            settings(consent);
        } finally {
            consent.setConsentStatus(was);
            // The answer the consent form gives is reset so later tests see the same default.
            ConsentForm.answer = ConsentStatus.NON_PERSONALIZED;
        }
    }

    private void settings(ConsentInformation consent) {
        SettingActivity settings = start(SettingActivity.class);
        assertTrue(settings.homeSwitch.isChecked());
        settings.homeSwitch.performClick();
        // The switch writes "ld_home" false at once into the "setting" preferences.
        assertFalse(Host.app().getSharedPreferences("setting", 0).getBoolean("ld_home", true));
        assertEquals("Turn OFF", settings.homeStatusText.getText().toString());
        // The splash screen reads content_host, so it loads from the test server.
        Host.app().getSharedPreferences("setting", 0).edit().putString("content_host", Host.server()).commit();
        start(SplashActivity.class);
        // homeEnabled is read from preferences only when the app starts again, which
        // SplashActivity does here.
        assertFalse(AppConstants.homeEnabled);

        assertTrue(settings.consentSwitch.isChecked());
        settings.consentSwitch.performClick();
        // The switch change is stored both as a string in AppConstants and in ConsentInformation.
        assertEquals("NON_PERSONALIZED", AppConstants.consentStatus);
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertEquals("Show Non-Personalized Ads", settings.consentAdTypeText.getText().toString());

        ConsentForm.answer = ConsentStatus.PERSONALIZED;
        // Tapping the consent row opens the form, which answers with ConsentForm.answer, here
        // PERSONALIZED.
        settings.consentLayout.performClick();
        // The form's answer arrives through posted work, so the looper must run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PERSONALIZED", AppConstants.consentStatus);
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        assertTrue(settings.consentSwitch.isChecked());

        // Hidden row when the GIF feed opens first (Activity_TopMain's flow).
        AppConstants.openGifFeed = true;
        SettingActivity plain = start(SettingActivity.class);
        // With openGifFeed on, the screen never binds homeSwitch and hides its row.
        assertNull(plain.homeSwitch);
        assertEquals(View.GONE, plain.findViewById(R.id.ll_home).getVisibility());
    }

    /** The row animation (first bind only, duration and interpolator), forwarded changes, and the locale wrap. */
    @Test
    public void rowAnimationAndLocale() {
        Locale before = Locale.getDefault();
        // Changed before the screen starts, so its wrapped context takes the new default.
        Locale.setDefault(Locale.FRANCE);
        try {
            AppConstants.searchQuery = "sun";
            AppConstants.gifCategoryId = "";
            AppConstants.itemWidth = AppConstants.itemHeight = 50; // small rows: an appended page stays on screen
            SearchGIFActivity search = start(SearchGIFActivity.class);
            // The screen's context is the wrapped one, in the default locale (the app's stays en).
            assertEquals(Locale.FRANCE, search.getResources().getConfiguration().getLocales().get(0));
            Host.settle(() -> search.gifs.size() > 0, 8000);
            View first = row(search.recyclerView, 0).itemView;
            // Rows bound before the check have already finished their animation.
            assertEquals(1f, first.getScaleX(), 0.001f);

            // Appending a page to the wrapped adapter: the new rows show and animate, the old ones do not again.
            ShadowChoreographer.setPaused(true);
            AnimationAdapter wrapper = (AnimationAdapter) search.recyclerView.getAdapter();
            int count = wrapper.getItemCount();
            // Doubling the list appends a copy, so with 5 GIFs the list grows to 10 and the
            // adapter count rises by 5.
            search.gifs.addAll(new ArrayList<>(search.gifs));
            // The change is sent to the inner adapter, and the wrapper must pass it on for its
            // count to grow.
            wrapper.adapter.notifyDataSetChanged();
            assertEquals(count + search.gifs.size() / 2, wrapper.getItemCount());
            int last = search.gifs.size() - 1;
            // Up to 100 steps of 1 ms each, until the last appended row is laid out.
            for (int k = 0; k < 100 && search.recyclerView.findViewHolderForAdapterPosition(last) == null; k++)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            View added = search.recyclerView.findViewHolderForAdapterPosition(last).itemView;
            // A newly bound row starts at half scale.
            assertEquals(0.5f, added.getScaleX(), 0.001f);
            // About 100 ms into 500 ms of OvershootInterpolator(0.9): 0.80 (linear: 0.60; over 300 ms: 0.92).
            frames(125);
            assertEquals(0.80f, added.getScaleX(), 0.03f);
            // The first row was bound before, so it is not animated again.
            assertEquals(1f, first.getScaleX(), 0.001f);
            frames(1000);
            // By about 1.1 s the 500 ms animation has ended at full scale.
            assertEquals(1f, added.getScaleX(), 0.001f);
        } finally {
            Locale.setDefault(before);
            // Unpaused in finally so later tests get normal frame timing.
            ShadowChoreographer.setPaused(false);
        }
    }
}
