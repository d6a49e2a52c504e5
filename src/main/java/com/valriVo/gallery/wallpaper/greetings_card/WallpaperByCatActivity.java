/*
 * Shows the wallpapers of one category, given by the "cid" and "cname" extras, in a paged grid
 * with a full-width loading footer. While online, loadWallpapers fetches one page at a time,
 * caches each page in the local "catlist" table and appends it; scrolling near the end asks for
 * the next page until an empty page sets endReached. Offline, it reads the cached rows for the
 * category once and stops paging. Tapping a wallpaper goes through AdManager and, for the "items"
 * tag, copies the list into AppConstants.wallpaperList before opening WallPaperDetailsActivity at
 * that position.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.animation.AnimationAdapter;
import app.animation.AdapterWrapper;

import app.adapter.WallAdapter;

import task.WallFetchTask;

import callback.ActivityCallback;
import callback.ItemClickListener;
import callback.SearchWallLoadCallback;

import model.WallItem;

import locale.LocaleHelper;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import app.ads.EndlessScrollListener;

public class WallpaperByCatActivity extends AppCompatActivity {

    public static final int defaultPosition = 0;
    public RecyclerView recyclerView;
    public WallAdapter adapter;
    public ArrayList<WallItem> wallpapers;
    public ProgressBar progressBar;
    public TextView emptyView;

    public WallFetchTask loadTask;
    public DatabaseHelper database;
    public GridLayoutManager gridLayoutManager;
    public AdManager adHelper;
    public String categoryId;
    public String categoryName;
    /**
     * Next page to request; it starts at 1 and goes up by one after each non-empty page, so after
     * the first page arrives the next URL ends in "&page=2".
     */
    public int page = 1;
    public Boolean initialized = false;
    /**
     * Set by an empty online page or by the offline load; once true, scroll callbacks only hide
     * the footer instead of loading.
     */
    public Boolean endReached = false;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);

        // The details screen gets the list through the shared AppConstants.wallpaperList rather
        // than the intent, so the list is replaced with the current wallpapers just before
        // starting it, keeping "pos" aligned with what was tapped.
        adHelper = new AdManager(this, new ActivityCallback() {
            public void onAction(int position, String tag) {
                if ("items".equals(tag)) {
                    Intent intent = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                    intent.putExtra("pos", position);
                    AppConstants.wallpaperList.clear();
                    AppConstants.wallpaperList.addAll(wallpapers);
                    startActivity(intent);
                }
            }

            public void onStart() {
            }
        });

        AdManager.enableImmersiveMode(getWindow());
        adHelper.applyRtlLayout(getWindow());

        // createDatabase runs before loadWallpapers, which deletes from or queries the "catlist"
        // table.
        database = new DatabaseHelper(this);
        database.createDatabase();

        LinearLayout adContainer = findViewById(R.id.adView);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adHelper.loadBannerAd(adPlaceholder , adContainer);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("cid");
        categoryName = intent.getStringExtra("cname");

        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wallpapers = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);

        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        // The column count comes from the shared AppConstants.gridSpan, which
        // onConfigurationChanged later reapplies.
        gridLayoutManager = new GridLayoutManager(this, AppConstants.gridSpan);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // With gridSpan 3 and 10 items, positions 0 to 9 take one column each and position 10,
            // the footer, takes all 3.
            public int getSpanSize(int pos) {
                // the row after the last item is the loading footer and spans the whole grid
                return pos == adapter.items.size() ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {

            // The load is posted through a Handler with zero delay, so it runs on a later pass of
            // the message loop instead of inside the scroll callback.
            public void onLoadMore() {
                if (!endReached) {
                    new Handler().postDelayed(new LoadMoreRunnable(WallpaperByCatActivity.this), 0);
                } else {
                    // The footer's progress bar is reached through a static field of the view
                    // holder, not through a bound view.
                    WallAdapter.WallProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        });

        // First request uses page 1 when online, or the cached rows when offline.
        loadWallpapers();
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    /**
     * Picks the source by network state: online it starts a WallFetchTask for the current page,
     * offline it rebuilds the list from the local cache for this category.
     */
    public final void loadWallpapers() {
        if (adHelper.isNetworkAvailable()) {
            loadTask = new WallFetchTask(new SearchWallLoadCallback() {
                public void onStart() {
                    // Only the first page, while the list is still empty, clears this category's
                    // cached rows and shows the full-screen spinner; later pages append quietly
                    // behind the footer.
                    if (wallpapers.size() == 0) {
                        // quotes are doubled so the id stays inside the SQL literal
                        String escapedId = categoryId == null ? null : categoryId.replace("'", "''");
                        database.executeSql("delete from 'catlist' where cid= '" + escapedId + "'");
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                public void onListLoaded(ArrayList<WallItem> items) {
                    // An empty response ends paging. Each other page is stored and page goes
                    // on to the next one.
                    if (items.size() == 0) {
                        endReached = true;
                        // The footer bar is a shared static field reached outside any bound
                        // footer, so the call is guarded; any exception is printed and the steps
                        // below still run.
                        try {
                            WallAdapter.WallProgressViewHolder.progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Settled whether or not a footer exists, since the one held may be
                        // another list's.
                        progressBar.setVisibility(View.INVISIBLE);
                        updateEmptyView();
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            // Each fetched item is saved into "catlist" so the offline branch can
                            // show it later.
                            database.addWallpaper(items.get(i), "catlist");
                        }
                        page++;
                        wallpapers.addAll(items);
                        progressBar.setVisibility(View.INVISIBLE);
                        showWallpapers();
                    }
                }
            });

            // The page number is appended as a query parameter, so the prefix is expected to end
            // inside a query string that takes the category id.
            String url = AppConstants.apiBaseUrl + AppConstants.wallpaperCategoryPathPrefix + categoryId + "&page=" + page;
            loadTask.execute(url);
        } else {
            ArrayList<WallItem> list = new ArrayList<>();
            // quotes are doubled so the id stays inside the SQL literal
            String escapedId = categoryId == null ? null : categoryId.replace("'", "''");
            // The id is escaped before being placed in the SQL string, as in the delete above.
            Cursor cursor = database.rawQuery("select * from '" + "catlist" + "' where cid = '" + escapedId + "'");
            // A null or empty cursor yields an empty list, so the empty view is shown; the cursor
            // is closed in both non-null cases.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    String pid = cursor.getString(cursor.getColumnIndex("pid"));
                    String cid = cursor.getString(cursor.getColumnIndex("cid"));
                    String cname = cursor.getString(cursor.getColumnIndex("cname"));
                    String img = cursor.getString(cursor.getColumnIndex("img"));
                    String imgThumb = cursor.getString(cursor.getColumnIndex("img_thumb"));
                    String views = cursor.getString(cursor.getColumnIndex("views"));
                    String totalRate = cursor.getString(cursor.getColumnIndex("total_rate"));
                    String avgRate = cursor.getString(cursor.getColumnIndex("avg_rate"));
                    String totalDownload = cursor.getString(cursor.getColumnIndex("total_download"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    list.add(new WallItem(pid, cid, cname, img, imgThumb, views, totalRate, avgRate, totalDownload,
                            tags));
                    cursor.moveToNext();
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            // The field is replaced with the cached list, not appended to, before showWallpapers
            // reads it.
            wallpapers = list;
            showWallpapers();
            // Offline there is no next page, so paging stops here.
            endReached = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public final void showWallpapers() {
        // While initialized is false, a new WallAdapter is built over the current wallpapers list
        // and wrapped for animation; otherwise the existing adapter is only told its data changed.
        if (!initialized) {
            adapter = new WallAdapter(this, wallpapers, new ItemClickListener() {
                public void onItemClick(int position) {
                    // Clicks are routed through AdManager with the "items" tag, which is the tag
                    // the ActivityCallback in onCreate acts on.
                    adHelper.handleAdAction("items", position, true, AppConstants.itemAdsEnabled);
                }
            });
            AnimationAdapter animAdapter = new AdapterWrapper(adapter);
            // Items animate only the first time they appear, for 500 ms, with a mild overshoot of
            // tension 0.5.
            animAdapter.firstOnly = true;
            animAdapter.duration = 500;
            animAdapter.interpolator = new OvershootInterpolator(0.5f);
            recyclerView.setAdapter(animAdapter);
            updateEmptyView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs before gridSpan is read, so the layout manager, with its span rule and scroll
        // listener, takes whatever span it leaves.
        adHelper.updateGridSizes();
        // If updateGridSizes leaves gridSpan at 4, rows become four columns, and the footer widens
        // to match because its span is read from getSpanCount.
        gridLayoutManager.setSpanCount(AppConstants.gridSpan);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_noads, menu);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(searchQueryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.nav_rate:
                adHelper.openMenuItem("rateapp");
                return true;
            case R.id.nav_shareapp:
                adHelper.openMenuItem("shareapp");
                return true;
            case R.id.nav_fav:
                adHelper.openMenuItem("favorite");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the empty text and hides the grid when no wallpapers are loaded, and the reverse
     * otherwise; it is called after the adapter is first set and when an empty page arrives.
     */
    public final void updateEmptyView() {
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private final SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            return false;
        }

        // The query is passed through the shared AppConstants.searchQuery rather than the intent
        // before SearchWallActivity starts.
        public boolean onQueryTextSubmit(String query) {
            AppConstants.searchQuery = query;
            Intent intent = new Intent(WallpaperByCatActivity.this, SearchWallActivity.class);
            startActivity(intent);
            return true;
        }
    };
}
