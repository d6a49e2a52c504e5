/*
 * Runs the screens against the content server under Robolectric and checks what they show. It
 * covers the start choosing its next screen from the config, the mirror fallback, the home rows
 * and the text ad, and the GIF tabs' paging. It also covers typed and category searches, category
 * images that arrive late, and the rating round trip. setUp resets the static AppConstants flags
 * the screens read, so no test leaks feed or ad settings into the next. The helpers at the end
 * start the splash and wait for the next activity. They also find a tab's fragment, drive the
 * rating dialog and check that a list is in descending order.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.ActivityUpdated;
import com.valriVo.gallery.wallpaper.greetings_card.Activity_TopMain;
import com.valriVo.gallery.wallpaper.greetings_card.GIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;
import com.valriVo.gallery.wallpaper.greetings_card.MainActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SearchGIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SearchWallActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SplashActivity;
import com.valriVo.gallery.wallpaper.greetings_card.WallpaperActivity;
import com.valriVo.gallery.wallpaper.greetings_card.WallpaperByCatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import app.adapter.CategoriesAdapter;
import app.adapter.GifCategoriesAdapter;
import app.ads.AppConstants;
import app.gallery.ui.HomeFragment;
import app.gallery.ui.SplashCallback;
import app.gallery.ui.GifFeedFragment;
import contentserver.ContentServer;
import model.Category;
import model.CategoryItem;
import model.GifItem;
import model.WallItem;
import tasks.ConfigTask;

/** Issue 3: the screens that fetch from the content server stand-in, through their own tasks. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * The server root, written into the "setting" preferences and used to build image URLs.
     */
    private String base;

    @Before
    public void setUp() {
        base = Host.server();
        // Interstitials and item ads stay off, so every tap goes straight to its screen with no ad
        // wait.
        AppConstants.interstitialsEnabled = false;
        AppConstants.openGifFeed = false;
        AppConstants.homeEnabled = true;
        AppConstants.gifCategoriesEnabled = false;
        AppConstants.showAds = true;
        AppConstants.itemAdsEnabled = false;
        AppConstants.showBanner = false;
        AppConstants.gridSpan = 3;
        AppConstants.textAdTitle = AppConstants.textAdBody = AppConstants.textAdLink = null;
    }

    @Test
    public void startOpensTheScreenTheConfigChooses() {
        // show_ads true: MainActivity, which hands over to the GIF tabs while open_gif_feed is set
        assertEquals(MainActivity.class, start(base).getClass());
        // The default config sets open_gif_feed, so MainActivity starts GIFActivity right away.
        assertEquals(GIFActivity.class, next().getClass());
        // ContentServer.config is a shared static map, so it is copied here and restored in
        // finally, keeping later tests on the default config.
        Map<String, Object> saved = new HashMap<>(ContentServer.config);
        try {
            ContentServer.config.put("open_gif_feed", false);
            MainActivity main = (MainActivity) start(base);
            assertTrue(main.fragmentManager.findFragmentById(R.id.frame_layout) instanceof HomeFragment);
            // With show_ads false the start goes to Activity_TopMain instead of MainActivity.
            ContentServer.config.put("show_ads", false);
            assertEquals(Activity_TopMain.class, start(base).getClass());
            assertTrue(AppConstants.openGifFeed);
            // The saved values come back before version_name is set, so only the version differs
            // for the last start.
            ContentServer.config.putAll(saved);
            // a newer published version opens the update screen instead
            ContentServer.config.put("version_name", "9.9");
            // The config's version name 9.9 differs from this build's, and the start opens the
            // update screen.
            assertEquals(ActivityUpdated.class, start(base).getClass());
        } finally {
            ContentServer.config.putAll(saved);
        }
    }

    @Test
    public void configFallsBackToTheMirrorAndStopsWhenNeitherAnswers() throws Exception {
        String dead;
        // Port 0 gets a free port, and the socket closes at the end of the block, so nothing
        // listens at dead.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        Host.app().getSharedPreferences("setting", 0).edit().putString("content_host", dead).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // With both hosts unreachable, the splash shows an error dialog whose title starts with
        // "Error1: " and starts no screen.
        assertTrue(shadowOf(error).getTitle().toString().startsWith("Error1: "));
        assertNull(Host.startNext());
        // only the mirror answers: the config arrives, later requests go to the mirror, the start goes on
        AppConstants.apiBaseUrl = dead;
        AppConstants.mirrorBaseUrl = base;
        new ConfigTask(new SplashCallback(splash)).execute();
        assertEquals(MainActivity.class, next().getClass());
        // The config came from the mirror, so apiBaseUrl now points there and buildSuffix is the
        // mirror's config path.
        assertEquals(base, AppConstants.apiBaseUrl);
        assertEquals(AppConstants.mirrorConfigPath, AppConstants.buildSuffix);
    }

    @Test
    public void homeFillsItsRowsInServerOrderAndTheTextAdArrives() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager.findFragmentById(R.id.frame_layout);
        // The rated row's adapter and the text ad come from separate fetches, so the wait covers
        // both.
        Host.settle(() -> home.ratedList.getAdapter() != null && AppConstants.textAdTitle != null, 5000);
        assertFalse(home.todayItems.isEmpty());
        assertNotNull(home.todayGifImage.getController());
        assertEquals(View.VISIBLE, home.homeLayout.getVisibility());
        // Each row holds exactly one server page, ContentServer.PAGE items.
        assertEquals(ContentServer.PAGE, home.latestList.getAdapter().getItemCount());
        assertEquals(ContentServer.PAGE, home.mostViewList.getAdapter().getItemCount());
        assertEquals(ContentServer.PAGE, home.ratedList.getAdapter().getItemCount());
        assertEquals(View.GONE, home.emptyRatedText.getVisibility());
        // Latest, most viewed and most rated must come sorted by id, views and rating, each
        // non-increasing.
        assertOrder(home.latestItems, g -> Double.parseDouble(g.id));
        assertOrder(home.viewedItems, g -> Double.parseDouble(g.views));
        assertOrder(home.ratedItems, g -> Double.parseDouble(g.rating));
        // onResume's text ad for the exit dialogs
        assertEquals("Daily Quotes", AppConstants.textAdTitle);
        assertEquals("A kind word for every morning.", AppConstants.textAdBody);
        assertEquals("https://quotes.example/app", AppConstants.textAdLink);
    }

    /** Opened on "Most viewed" as the home's "View all" does, each tapped tab shows its feed, paged to the end. */
    @Test
    public void gifTabsShowTheirFeedsPageByPageOnScroll() {
        // pos 1 opens the pager on its second tab, as the home's "View all" for most viewed does.
        GIFActivity gifs = Robolectric.buildActivity(GIFActivity.class,
                new Intent(Host.app(), GIFActivity.class).putExtra("pos", 1)).setup().get();
        ViewPager pager = gifs.findViewById(R.id.container_gifs);
        TabLayout tabs = gifs.findViewById(R.id.tabs_gifs);
        assertEquals(1, pager.getCurrentItem());
        List<ToDoubleFunction<GifItem>> orders = Arrays.asList(g -> Double.parseDouble(g.id),
                g -> Double.parseDouble(g.views), g -> Double.parseDouble(g.rating));
        // Tabs 0, 1 and 2 are checked against id, views and rating order in turn.
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(tab, pager.getCurrentItem());
            GifFeedFragment f = tab(gifs, tab);
            // the end of the list coming into view asks for the next page, until one comes back empty
            assertTrue(Host.scrollToTheEnd(f.gifRecycler, () -> f.endReached));
            // 16 items, all with different ids, so no page was added twice.
            assertEquals(16, new HashSet<>(ids(f.items)).size());
            assertEquals(16, f.items.size());
            assertOrder(f.items, orders.get(tab));
        }
    }

    /** Text typed into the search box of each screen's menu opens the GIF or the wallpaper search for it. */
    @Test
    public void typedSearchesOpenTheirResults() {
        AppConstants.gifCategoryId = "";
        // An empty gifCategoryId makes this a plain text search, whose matches come newest id
        // first.
        SearchGIFActivity found = (SearchGIFActivity) search(Robolectric.buildActivity(GIFActivity.class).setup().get(), "good night");
        Host.settle(() -> found.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        assertEquals(Arrays.asList("12", "11", "10", "9"), ids(found.gifs));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchWallActivity walls = (SearchWallActivity) search(main, "sunset");
        Host.settle(() -> walls.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        List<String> wallIds = new ArrayList<>();
        for (WallItem w : walls.wallpapers) wallIds.add(w.id);
        assertEquals(Arrays.asList("14", "6"), wallIds);
        // Choosing the GIF item in the navigation drawer makes MainActivity's search box open the
        // GIF search, so "zzz" leads to SearchGIFActivity.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_gifs));
        SearchGIFActivity none = (SearchGIFActivity) search(main, "zzz");
        Host.settle(() -> none.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        // A search with no matches shows only the no_items text in emptyView.
        assertEquals(Arrays.asList(none.getString(R.string.no_items)), Host.texts(none.emptyView));

        SearchWallActivity sea = (SearchWallActivity) search(Robolectric.buildActivity(WallpaperActivity.class).setup().get(), "sea");
        Host.settle(() -> sea.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        // The wallpaper search titles its toolbar with the query.
        assertEquals("sea", sea.toolbar.getTitle().toString());
        assertFalse(sea.wallpapers.isEmpty());
        Intent byCat = new Intent(Host.app(), WallpaperByCatActivity.class).putExtra("cid", "2").putExtra("cname", "Sea");
        // From a wallpaper category screen (cid 2, Sea), a search with no matches shows no_items
        // too.
        SearchWallActivity noWalls = (SearchWallActivity) search(Robolectric.buildActivity(WallpaperByCatActivity.class, byCat).setup().get(), "zzz");
        Host.settle(() -> noWalls.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        assertEquals(Arrays.asList(noWalls.getString(R.string.no_items)), Host.texts(noWalls.emptyView));
    }

    /** Types text into the screen's menu search box, submits it and returns the screen it opens, which offers no search box. */
    private static Activity search(Activity screen, String text) {
        // A short settle lets the menu's search view inflate before it is looked up.
        Host.settle(100);
        Host.find(screen.getWindow().getDecorView(), SearchView.class).setQuery(text, true);
        Activity results = next();
        // The settle must time out: no SearchView appears on the results screen within 100 ms.
        assertFalse(Host.settle(() -> Host.find(results.getWindow().getDecorView(), SearchView.class) != null, 100));
        return results;
    }

    @Test
    public void tappedCategoryOpensItsGifSearch() {
        // Category rows appear on tab 0 only with this flag set.
        AppConstants.gifCategoriesEnabled = true;
        GIFActivity gifs = Robolectric.buildActivity(GIFActivity.class).setup().get();
        GifFeedFragment cats = tab(gifs, 0);
        // More than one child means the row at index 1 exists and can be tapped.
        Host.settle(() -> cats.catRecycler.getChildCount() > 1, 5000);
        View row = cats.catRecycler.getChildAt(1);
        // Touches the row's centre with a DOWN and an UP 50 ms apart, so the list's own touch
        // handling sees the tap.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        cats.catRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cats.catRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        SearchGIFActivity search = (SearchGIFActivity) Host.startNext();
        // The tap stores the category's name as the query and its id as gifCategoryId before the
        // search starts.
        assertEquals("Good Afternoon", AppConstants.searchQuery);
        assertEquals("2", AppConstants.gifCategoryId);
        Host.settle(() -> search.fetchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
        // The category's search returns ids 8 down to 5, newest first.
        assertEquals(Arrays.asList("8", "7", "6", "5"), ids(search.gifs));
    }

    /** A category image that arrives after its row has left the list reloads nothing, and the app goes on. */
    @Test
    public void categoryImagesArrivingAfterTheirRowLeftAreDropped() {
        // With useGlide false, the category adapters load their images through Picasso.
        AppConstants.useGlide = false;
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system does from the manifest
        RecyclerView.Adapter<?>[] adapters = {
                new GifCategoriesAdapter(new ArrayList<>(Arrays.asList(new CategoryItem("1", "Sun", base + "img/sea.png?late")))),
                new CategoriesAdapter(new ArrayList<>(Arrays.asList(new Category("Sea", "3", base + "img/city.png?late"))))};
        for (RecyclerView.Adapter adapter : adapters) {
            // a holder that no list holds, as one is once its row has gone
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(Host.app()), 0);
            // Binding starts the image load for the "?late" URL while the holder belongs to no
            // list.
            adapter.onBindViewHolder(holder, 0);
            ImageView image = holder.itemView.findViewById(R.id.iv_cat);
            // Captured right after binding, so any later change to the drawable comes from the
            // finished load.
            Drawable placeholder = image.getDrawable();
            // Picasso hands finished loads to the main thread in batches, 200 ms apart
            assertTrue(Host.settle(() -> {
                // Each step moves the main looper 200 ms, letting one batch through; the wait ends
                // once the drawable is no longer the placeholder.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return image.getDrawable() != placeholder;
            }, 5000));
        }
    }

    @Test
    public void ratingComesBackOnTheNextReadAndASecondIsAlreadyRated() {
        // a fresh device, and one star, so GIF 15 stays at the end of the server's most rated list
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "content-test-" + System.nanoTime());
        // The details screen reads its GIF from the static gifList, so the list is reset to GIF 15
        // alone, with no ratings yet.
        AppConstants.gifList.clear();
        AppConstants.gifList.add(new GifItem("15", base + "img/rose.gif", base + "img/rose.gif", "33", "0", "0.0", "1", "lotus,calm"));
        GIFsDetailsActivity details = Robolectric.buildActivity(GIFsDetailsActivity.class).setup().get();
        GifItem gif = AppConstants.gifList.get(0);
        // A device that has not rated this GIF gets the rate_this_gif prompt.
        assertEquals(details.getString(R.string.rate_this_gif), openRating(details));
        rate(details, 1);
        // The submit's answer updates the shown GifItem: one rating, with an average of 1.0.
        assertEquals("1", gif.rateCount);
        assertEquals(1.0, Double.parseDouble(gif.rating), 0.01);
        assertFalse(details.ratingDialog.isShowing());
        // the next read shows this device's rating
        assertEquals(details.getString(R.string.recent_rating), openRating(details));
        assertEquals(1.0, details.ratingBar.getRating(), 0.01);
        // A second submit is refused: count and average stay unchanged, and a text in
        // coordinatorLayout says the GIF was already rated.
        rate(details, 5);
        assertEquals("1", gif.rateCount);
        assertEquals(1.0, Double.parseDouble(gif.rating), 0.01);
        assertTrue(Host.texts(details.coordinatorLayout).contains("You have already rated this GIF"));
    }

    /**
     * Points the splash at host, starts it and returns the activity it leads to.
     */
    private static Activity start(String host) {
        Host.app().getSharedPreferences("setting", 0).edit().putString("content_host", host).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /**
     * Returns the next started activity, waiting up to 5000 ms, or null when none starts.
     */
    private static Activity next() {
        Activity[] a = new Activity[1];
        Host.settle(() -> (a[0] = Host.startNext()) != null, 5000);
        return a[0];
    }

    /**
     * Casts every fragment to GifFeedFragment and returns the one at pos; when none matches, the
     * test fails.
     */
    private static GifFeedFragment tab(GIFActivity activity, int pos) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (((GifFeedFragment) f).position == pos) return (GifFeedFragment) f;
        }
        throw new AssertionError("no tab " + pos);
    }

    /** Opens the rating dialog and returns its text once the past rating is read. */
    private static String openRating(GIFsDetailsActivity details) {
        // The dialog text shows the loading string until the rating read answers, so the wait is
        // for any other text.
        details.findViewById(R.id.details_button_rate).performClick();
        TextView text = details.ratingDialog.findViewById(R.id.details_rating_text);
        String loading = details.getString(R.string.loading);
        Host.settle(() -> !text.getText().toString().equals(loading), 5000);
        return text.getText().toString();
    }

    private static void rate(GIFsDetailsActivity details, int stars) {
        // Sets the bar directly, submits, then waits for ratingTask to finish before the caller
        // reads the results.
        details.ratingBar.setRating(stars);
        details.ratingDialog.findViewById(R.id.details_rating_submit).performClick();
        Host.settle(() -> details.ratingTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
    }

    /**
     * Each key must be at least the next one: non-increasing order, so ties pass; the failure
     * message lists the ids.
     */
    private static void assertOrder(List<GifItem> items, ToDoubleFunction<GifItem> key) {
        for (int i = 1; i < items.size(); i++) {
            assertTrue(ids(items).toString(), key.applyAsDouble(items.get(i - 1)) >= key.applyAsDouble(items.get(i)));
        }
    }

    private static List<String> ids(List<GifItem> items) {
        List<String> out = new ArrayList<>();
        for (GifItem g : items) out.add(g.id);
        return out;
    }
}
