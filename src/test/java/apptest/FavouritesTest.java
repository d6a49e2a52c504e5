/*
 * Robolectric tests that run the app's GIF, wallpaper, favourites and about screens against the
 * content server started by Host, then check likes through DatabaseHelper, list contents, snackbar
 * texts and view visibility. setUp rewrites the static AppConstants flags before each test, and
 * every screen reads them when it is built, so they must be set before any
 * Robolectric.buildActivity call. The helpers share one pattern. wallTab and byCat run the looper
 * until a list is bound. like taps a row's LikeButton and waits out its snackbar. ids reduces
 * GifItem or WallItem lists to ordered id lists so screens and the database can be compared.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.like.LikeButton;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.AboutActivity;
import com.valriVo.gallery.wallpaper.greetings_card.FavouriteActivity;
import com.valriVo.gallery.wallpaper.greetings_card.GIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;
import com.valriVo.gallery.wallpaper.greetings_card.MainActivity;
import com.valriVo.gallery.wallpaper.greetings_card.WallpaperActivity;
import com.valriVo.gallery.wallpaper.greetings_card.WallpaperByCatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import app.data.AboutInfo;
import app.gallery.ui.FavoritesFragment;
import app.gallery.ui.GifListFragment;
import app.gallery.ui.HomeFragment;
import app.gallery.ui.WallpaperFragment;
import app.gallery.ui.GifFeedFragment;
import model.GifItem;
import model.WallItem;
import contentserver.ContentServer;

/** Issue 4: liked GIFs and wallpapers, the favourites screen, the offline wallpaper caches and the about texts. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Built over the same application context the screens use, so favourites written by a screen
     * are visible here and the reverse.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // Host.server starts the server only once per JVM, but it always rewrites apiBaseUrl,
        // which undoes tests that point it at a failing path.
        Host.server();
        AppConstants.openGifFeed = false;
        AppConstants.homeEnabled = true;
        AppConstants.interstitialsEnabled = false;
        AppConstants.showAds = false;
        AppConstants.showBanner = false;
        AppConstants.useGlide = true;
        AppConstants.gifCategoriesEnabled = false;
        AppConstants.itemAdsEnabled = false;
        AppConstants.useAppLovin = false;
        AppConstants.gridSpan = 3;
        // Null keeps AboutActivity on its layout defaults until aboutShowsTheConfigTexts sets it.
        AppConstants.aboutInfo = null;
        db = new DatabaseHelper(Host.app());
    }

    /** Home rows like, GIF tab rebinds liked and unlikes, favourites list the rest and open details at "pos". */
    @Test
    public void likedGifsAreStoredShownAndOpenedFromFavourites() {
        // setup runs the full create/start/resume lifecycle, and the home fragment is the first
        // one attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The rows load in the background, so the looper is pumped for up to 10 s until two latest
        // items and one most-viewed item exist.
        assertTrue(Host.settle(() -> home.latestItems.size() > 1 && home.viewedItems.size() > 0, 10000));
        String first = home.latestItems.get(0).id, second = home.latestItems.get(1).id, viewed = home.viewedItems.get(0).id;
        // Each call first checks that the button starts unliked, then that it ends liked and that
        // the "added" snackbar appeared and timed out.
        like(main, home.latestList, 0, true, R.string.added_to_fav);
        like(main, home.latestList, 1, true, R.string.added_to_fav);
        like(main, home.mostViewList, 0, true, R.string.added_to_fav);
        assertTrue(db.isGifFavorite(first) && db.isGifFavorite(second) && db.isGifFavorite(viewed));

        GIFActivity gifs = Robolectric.buildActivity(GIFActivity.class).setup().get();
        GifFeedFragment tab = null;
        // GIFActivity holds several GifFeedFragment pages, and only the one with position 0 is
        // wanted.
        for (Object f : gifs.getSupportFragmentManager().getFragments()) {
            if (f instanceof GifFeedFragment && ((GifFeedFragment) f).position == 0) tab = (GifFeedFragment) f;
        }
        // tab is reassigned in the loop, so the lambdas below need this single-assignment copy.
        GifFeedFragment latest = tab;
        assertTrue(Host.settle(() -> latest.adapter != null && latest.gifRecycler.getChildCount() > 2, 10000));
        // The first ContentServer.PAGE rows must each be liked exactly when their id is one of the
        // three liked on the home screen, which shows the GIF tab reads likes from the database
        // when it binds. The id doubles as the failure message.
        for (int i = 0; i < ContentServer.PAGE; i++) {
            String id = latest.items.get(i).id;
            assertEquals(id, id.equals(first) || id.equals(second) || id.equals(viewed), likeButton(latest.gifRecycler, i).isLiked());
        }
        // The row to unlike is found by id, since the GIF tab's order need not match the home
        // row's order.
        like(gifs, latest.gifRecycler, ids(latest.items).indexOf(first), false, R.string.removed_from_fav);
        assertFalse(db.isGifFavorite(first));
        assertTrue(db.isGifFavorite(second));

        FavouriteActivity favs = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        GifListFragment list = (GifListFragment) favs.getSupportFragmentManager().getFragments().get(0);
        // No condition is given, so this only runs the looper for 200 ms while the favourites list
        // loads.
        Host.settle(200);
        List<String> shown = ids(list.gifs);
        // Only the two GIFs still liked remain, and the comparison does not depend on their order.
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList(second, viewed)));
        assertTrue(likeButton(list.recyclerView, 1).isLiked());
        // Tapping row 1's image makes the app request the details screen, which Host.startNext
        // then builds from the recorded intent.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_wall).performClick();
        GIFsDetailsActivity details = (GIFsDetailsActivity) Host.startNext();
        // The details screen pages over exactly the favourites list, shared through the static
        // gifList, and opens at the tapped position.
        assertEquals(shown, ids(AppConstants.gifList));
        assertEquals(1, details.pager.getCurrentItem());
    }

    /** A wallpaper liked in WallpaperActivity's tab shows liked in its category list, where unliking removes it. */
    @Test
    public void likedWallpapersAreStoredAndShownUntilUnliked() {
        WallpaperActivity walls = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        WallpaperFragment tab = wallTab(walls, 0);
        // The first wallpaper of tab 0 is the one liked, and its category is then opened below.
        WallItem item = tab.wallItems.get(0);
        like(walls, tab.wallList, 0, true, R.string.added_to_fav);
        assertTrue(db.isFavorite(item.id));
        // loadWallpapers with "fav" returns the stored item with its imageUrl, so the whole row
        // item is saved and not only its id.
        assertEquals(item.imageUrl, db.loadWallpapers("fav", "").get(0).imageUrl);

        WallpaperByCatActivity cat = byCat(item.categoryId, item.title);
        // The liked wallpaper's index in the category list can differ from its index in the tab.
        int at = ids(cat.wallpapers).indexOf(item.id);
        // Only the row holding the liked wallpaper may show a liked button. For example, with at =
        // 2 in a 7-row list, rows 0, 1 and 3 to 6 must be unliked.
        for (int i = 0; i < cat.wallpapers.size(); i++) assertEquals(i == at, likeButton(cat.recyclerView, i).isLiked());
        like(cat, cat.recyclerView, at, false, R.string.removed_from_fav);
        assertFalse(db.isFavorite(item.id));
    }

    /** FavouriteActivity's second page lists the liked wallpapers; one unliked there is gone on the next visit. */
    @Test
    public void favouritesSecondPageListsLikedWallpapers() {
        WallpaperFragment tab = wallTab(Robolectric.buildActivity(WallpaperActivity.class).setup().get(), 0);
        // Favourites are added through the database directly rather than by tapping, and in tab
        // order.
        db.addWallFavorite(tab.wallItems.get(0));
        db.addWallFavorite(tab.wallItems.get(1));
        FavoritesFragment walls = wallFavourites();
        // The page lists them in insertion order: items 0 and 1 of the tab.
        assertEquals(ids(tab.wallItems.subList(0, 2)), ids(walls.favorites));
        like(walls.getActivity(), walls.recyclerView, 0, false, R.string.removed_from_fav);
        // A fresh FavouriteActivity is needed to see the removal, because the new visit reloads
        // from the database.
        assertEquals(ids(tab.wallItems.subList(1, 2)), ids(wallFavourites().favorites));
    }

    /**
     * Builds a new FavouriteActivity, moves its pager to page 1 and runs the looper so that page's
     * fragment exists, then returns it as the second attached fragment.
     */
    private static FavoritesFragment wallFavourites() {
        FavouriteActivity favs = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        ((ViewPager) favs.findViewById(R.id.container_fav)).setCurrentItem(1);
        Host.settle(200);
        FavoritesFragment page = (FavoritesFragment) favs.getSupportFragmentManager().getFragments().get(1);
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        return page;
    }

    /** Scrolled to their ends, the latest tab and a category fetch every page and cache it; offline the tabs show the cache by views / by rating, a category only its own. */
    @Test
    public void offlineListsShowTheCachedWallpapers() {
        WallpaperFragment tab = wallTab(Robolectric.buildActivity(WallpaperActivity.class).setup().get(), 0);
        // Each round scrolls to the last row, so the tab keeps requesting pages until it sets
        // endReached.
        assertTrue(Host.scrollToTheEnd(tab.wallList, () -> tab.endReached));
        List<String> latest = ids(tab.wallItems);
        // The server's data gives 17 wallpapers in all, newest first, so ids run 17, 16, 15 and
        // downward.
        assertEquals(17, latest.size());
        assertEquals(Arrays.asList("17", "16", "15"), latest.subList(0, 3));
        WallpaperByCatActivity city = byCat("3", "City");
        assertTrue(Host.scrollToTheEnd(city.recyclerView, () -> city.endReached));
        List<String> cityIds = ids(city.wallpapers);
        // Category "3" holds seven wallpapers, ids 17 down to 11.
        assertEquals(Arrays.asList("17", "16", "15", "14", "13", "12", "11"), cityIds);
        // Sea is loaded too, so its wallpapers are also in the cache, and the offline City check
        // below must leave them out.
        byCat("2", "Sea");
        // With no active network info, the screens' connectivity check sees the device as offline
        // and reads the cache.
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int pos = 1; pos <= 2; pos++) {
            // The "pos" extra selects the tab: 1 for the by-views order and 2 for the by-rating
            // order.
            Intent intent = new Intent(Host.app(), WallpaperActivity.class).putExtra("pos", pos);
            ArrayList<WallItem> shown = wallTab(Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get(), pos).wallItems;
            // Offline, both tabs show all 17 cached wallpapers, not only the ones fetched for that
            // tab.
            assertEquals(latest.size(), shown.size());
            assertTrue(ids(shown).containsAll(latest));
            for (int i = 1; i < shown.size(); i++) {
                WallItem a = shown.get(i - 1), b = shown.get(i);
                // Views are compared as integers and ratings as floats, because string order would
                // put "10" before "9".
                assertTrue(pos == 1 ? Integer.parseInt(a.views) >= Integer.parseInt(b.views)
                        : Float.parseFloat(a.rating) >= Float.parseFloat(b.rating));
            }
        }
        // A new City screen built while offline must rebuild its list from the cache.
        WallpaperByCatActivity cat = Robolectric.buildActivity(WallpaperByCatActivity.class,
                new Intent(Host.app(), WallpaperByCatActivity.class).putExtra("cid", "3").putExtra("cname", "City")).setup().get();
        Host.settle(200);
        assertEquals(cityIds, ids(cat.wallpapers));
        // The adapter has one row more than the data, the footer row.
        assertEquals(cityIds.size(), cat.recyclerView.getAdapter().getItemCount() - 1);
    }

    /** Rotated, the grids keep their full-width footer row and a category pages on to its end; a failed first page leaves no spinner but the empty text. */
    @Test
    public void rotatedGridsKeepTheirFooterAndFailedFirstPagesShowTheEmptyText() {
        ActivityController<WallpaperActivity> walls = Robolectric.buildActivity(WallpaperActivity.class).setup();
        WallpaperFragment tab = wallTab(walls.get(), 0);
        ActivityController<GIFActivity> gifs = Robolectric.buildActivity(GIFActivity.class).setup();
        GifFeedFragment gifTab = (GifFeedFragment) gifs.get().getSupportFragmentManager().getFragments().get(0);
        ActivityController<WallpaperByCatActivity> city = Robolectric.buildActivity(WallpaperByCatActivity.class,
                new Intent(Host.app(), WallpaperByCatActivity.class).putExtra("cid", "3").putExtra("cname", "City")).setup();
        // Both loads run in the background. The wallpaper tab was already waited on by wallTab.
        assertTrue(Host.settle(() -> gifTab.adapter != null && city.get().adapter != null, 10000));
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange delivers the landscape configuration to each screen built above.
        for (ActivityController<?> screen : Arrays.asList(walls, gifs, city)) screen.configurationChange();
        Object[][] grids = {{tab.wallList, tab.wallItems}, {gifTab.gifRecycler, gifTab.items}, {city.get().recyclerView, city.get().wallpapers}};
        for (Object[] grid : grids) {
            GridLayoutManager layout = (GridLayoutManager) ((RecyclerView) grid[0]).getLayoutManager();
            // The position just past the last item is the footer, and its span size of 5 makes it
            // a full-width row in the landscape grid.
            assertEquals(5, layout.getSpanSizeLookup().getSpanSize(((List<?>) grid[1]).size()));
        }
        assertTrue(Host.scrollToTheEnd(city.get().recyclerView, () -> city.get().endReached));
        // After rotation the City screen still pages through to all 7 wallpapers.
        assertEquals(7, city.get().wallpapers.size());

        // A path under the server that gives no data, so every first page fails. The next test's
        // setUp restores the base.
        AppConstants.apiBaseUrl = Host.server() + "none/";
        WallpaperFragment noWalls = (WallpaperFragment) Robolectric.buildActivity(WallpaperActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        GifFeedFragment noGifs = (GifFeedFragment) Robolectric.buildActivity(GIFActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        WallpaperByCatActivity noCity = Robolectric.buildActivity(WallpaperByCatActivity.class,
                new Intent(Host.app(), WallpaperByCatActivity.class).putExtra("cid", "3").putExtra("cname", "City")).setup().get();
        // All three screens must end with the spinner hidden and the empty text shown within 5 s.
        assertTrue(Host.settle(() -> emptyShown(noWalls.loadProgress, noWalls.emptyWallText)
                && emptyShown(noGifs.progressBar, noGifs.emptyView) && emptyShown(noCity.progressBar, noCity.emptyView), 5000));
    }

    /**
     * Any state but VISIBLE counts as hidden for the spinner, so both GONE and INVISIBLE pass.
     */
    private static boolean emptyShown(View spinner, View emptyText) {
        return spinner.getVisibility() != View.VISIBLE && emptyText.getVisibility() == View.VISIBLE;
    }

    /** The about screen keeps its layout defaults until the config has given the texts. */
    @Test
    public void aboutShowsTheConfigTexts() {
        AboutActivity before = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("", before.appVersionText.getText().toString());
        assertEquals(View.GONE, before.companyLayout.getVisibility());
        // No HTML has been loaded into the web view yet.
        assertEquals(null, shadowOf(before.webView).getLastLoadDataWithBaseURL());

        AppConstants.aboutInfo = new AboutInfo("<p>Greetings every week.</p>", "Example Greetings Studio");
        AppConstants.appVersionName = "1.0";
        AppConstants.buildNumber = "19";
        AppConstants.buildSuffix = "H";
        AboutActivity after = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line joins appVersionName, buildNumber and buildSuffix: "1.0" + " [G" + "19"
        // + "H]" gives "1.0 [G19H]".
        assertEquals("1.0 [G19H]", after.appVersionText.getText().toString());
        assertEquals(View.VISIBLE, after.companyLayout.getVisibility());
        assertEquals("Example Greetings Studio", after.companyText.getText().toString());
        // The HTML only has to be contained in the loaded data, so the screen may wrap it.
        assertTrue(shadowOf(after.webView).getLastLoadDataWithBaseURL().data.contains("<p>Greetings every week.</p>"));
    }

    private WallpaperByCatActivity byCat(String cid, String name) {
        Intent intent = new Intent(Host.app(), WallpaperByCatActivity.class).putExtra("cid", cid).putExtra("cname", name);
        WallpaperByCatActivity cat = Robolectric.buildActivity(WallpaperByCatActivity.class, intent).setup().get();
        // Waiting for more than one laid-out row makes sure rows exist before callers look up view
        // holders.
        assertTrue(Host.settle(() -> cat.adapter != null && cat.recyclerView.getChildCount() > 1, 10000));
        return cat;
    }

    /** The page-th WallpaperFragment once its list is bound (it loads only when the pager shows it). */
    private static WallpaperFragment wallTab(AppCompatActivity activity, int page) {
        // A one-element array lets the lambda store the fragment it finds.
        WallpaperFragment[] tab = new WallpaperFragment[1];
        assertTrue(Host.settle(() -> {
            for (Object f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment is matched by its category field equal to the page index, and if
                // several match, the last one wins.
                if (f instanceof WallpaperFragment && ((WallpaperFragment) f).category == page) tab[0] = (WallpaperFragment) f;
            }
            return tab[0] != null && tab[0].wallAdapter != null && tab[0].wallList.getChildCount() > 1;
        }, 10000));
        return tab[0];
    }

    /** Taps the row's LikeButton and checks its new state and the snackbar, which is then left to time out. */
    private static void like(Activity activity, RecyclerView list, int pos, boolean liked, int message) {
        // The row must already be laid out, because the view-holder lookup finds only attached
        // rows.
        LikeButton button = likeButton(list, pos);
        assertEquals(!liked, button.isLiked());
        button.performClick();
        // A short run of the looper lets the click's database write and the snackbar post
        // complete.
        Host.settle(100);
        assertEquals(liked, button.isLiked());
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains(activity.getString(message)));
        // Moving the looper clock 5 s on lets the snackbar time out, so its text cannot satisfy
        // the next like's check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(Host.texts(activity.getWindow().getDecorView()).contains(activity.getString(message)));
    }

    private static LikeButton likeButton(RecyclerView list, int pos) {
        return Host.find(list.findViewHolderForAdapterPosition(pos).itemView, LikeButton.class);
    }

    private static List<String> ids(List<?> items) {
        List<String> out = new ArrayList<>();
        // Anything that is not a GifItem is cast to WallItem, so lists must hold only these two
        // types.
        for (Object item : items) out.add(item instanceof GifItem ? ((GifItem) item).id : ((WallItem) item).id);
        return out;
    }
}
