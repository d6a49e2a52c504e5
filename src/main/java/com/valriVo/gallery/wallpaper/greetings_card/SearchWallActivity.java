/*
 * Searches wallpapers for AppConstants.searchQuery and shows the results in a grid with a banner
 * ad. onCreate builds the AdManager, toolbar, banner and grid, then either starts a WallFetchTask
 * for the search URL or, when offline, shows the still-empty list. Taps on results go through
 * adManager.handleAdAction with the tag "items". The callback in onCreate checks that tag, copies
 * the results into AppConstants.wallpaperList and opens WallPaperDetailsActivity at the tapped
 * position.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.animation.AdapterWrapper;
import app.animation.AnimationAdapter;

import app.adapter.WallAdapter;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.gallery.ui.SearchWallListener;

import task.WallFetchTask;

import callback.ActivityCallback;

import model.WallItem;

import locale.LocaleHelper;

/**
 * Shows wallpaper search results for AppConstants.searchQuery in a grid. Fetched items arrive
 * through the SearchWallListener created below.
 */
public class SearchWallActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Created empty in onCreate before any fetch. showResults and the "items" callback both read
     * it.
     */
    public ArrayList<WallItem> wallpapers;
    public ProgressBar progressBar;
    public AdManager adManager;
    public WallFetchTask fetchTask;
    public Toolbar toolbar;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    /**
     * Each call builds a fresh WallAdapter over wallpapers and sets it on the grid. An empty list
     * hides the grid and shows emptyView.
     */
    public final void showResults() {

        WallAdapter adapter = new WallAdapter(this, wallpapers, position ->
                adManager.handleAdAction("items", position, true, AppConstants.itemAdsEnabled)
        );

        final AnimationAdapter wrapper = new AdapterWrapper(adapter);
        // Configures the AdapterWrapper animation: firstOnly, a duration of 500 and an overshoot
        // interpolator with tension 0.9.
        wrapper.firstOnly = true;
        wrapper.duration = 500;
        wrapper.interpolator = new OvershootInterpolator(.9f);
        recyclerView.setAdapter(wrapper);

        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);

        adManager = new AdManager(SearchWallActivity.this, new ActivityCallback() {
            @Override
            public void onAction(int position, String tag) {
                if ("items".equals(tag)) {
                    final Intent intent = new Intent(SearchWallActivity.this, WallPaperDetailsActivity.class);

                    intent.putExtra("pos", position);
                    // Clear then addAll leaves the shared static list equal to this screen's
                    // results, so "pos" points at the item that was tapped.
                    AppConstants.wallpaperList.clear();
                    AppConstants.wallpaperList.addAll(wallpapers);
                    SearchWallActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onStart() {
            }
        });

        AdManager.enableImmersiveMode(getWindow());
        adManager.applyRtlLayout(getWindow());

        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(AppConstants.searchQuery);
        setSupportActionBar(toolbar);
        // The up arrow this enables arrives as android.R.id.home and is handled as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layout = findViewById(R.id.adView);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        adManager.loadBannerAd(frameLayout, layout);

        wallpapers = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);

        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        int gridSpan = AppConstants.gridSpan;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpan);

        recyclerView.setLayoutManager(gridLayoutManager);

        if (adManager.isNetworkAvailable()) {

            final SearchWallListener listener = new SearchWallListener(this);

            fetchTask = new WallFetchTask(listener);
            // Unlike the GIF search, no category id is appended. Only spaces are encoded, so for
            // example "sun set" becomes "sun%20set" after apiBaseUrl + searchPathPrefix.
            String url = AppConstants.apiBaseUrl + AppConstants.searchPathPrefix +
                    AppConstants.searchQuery.replace(" ", "%20");
            fetchTask.execute(url);

        } else {
            // With no network, wallpapers is still empty, so the empty view shows and the spinner
            // is hidden.
            showResults();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // gridSpan is read after updateGridSizes, so the replacement GridLayoutManager uses
        // whatever span that call leaves in AppConstants.
        adManager.updateGridSizes();

        int gridSpan = AppConstants.gridSpan;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpan);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nav_shareapp:
                adManager.openMenuItem("shareapp");

                break;
            case R.id.nav_rate:
                adManager.openMenuItem("rateapp");
                break;
            case R.id.nav_fav:
                adManager.openMenuItem("favorite");
                break;
            // Treats the toolbar up arrow the same as the system back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_noads, menu);
        // Hides the search item from menu_noads on this screen, which already shows a search
        // result.
        menu.findItem(R.id.menu_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

}
