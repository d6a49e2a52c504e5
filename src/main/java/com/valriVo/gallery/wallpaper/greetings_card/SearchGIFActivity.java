/*
 * Searches GIFs for AppConstants.searchQuery and shows the results in a grid with a banner ad
 * above. onCreate builds the AdManager, toolbar, banner and grid, then either starts a
 * GifFetchTask for the search URL or, when offline, shows the still-empty list straight away. A
 * tap on a result goes through adManager.handleAdAction with the tag "items". The callback in
 * onCreate checks that same tag, copies the current results into AppConstants.gifList and opens
 * GIFsDetailsActivity at the tapped position.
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

import app.adapter.GifListAdapter;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.gallery.ui.SearchGIFListener;

import task.GifFetchTask;

import callback.ActivityCallback;

import model.GifItem;

import locale.LocaleHelper;

/**
 * Shows search results for AppConstants.searchQuery in a grid. A SearchGIFListener created here
 * receives the fetched items.
 */
public class SearchGIFActivity extends AppCompatActivity {

    /**
     * Declared but not read anywhere in this class.
     */
    public static final int defaultPosition = 0;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Created empty in onCreate before the fetch starts. showResults reads it, and the "items"
     * callback copies it into AppConstants.gifList.
     */
    public ArrayList<GifItem> gifs;
    public ProgressBar progressBar;
    public AdManager adManager;
    public GifFetchTask fetchTask;
    public Toolbar toolbar;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    /**
     * Builds a new adapter over gifs each time it is called, so calling it again after the list
     * changes shows the new contents. An empty list shows emptyView in place of the grid.
     */
    public final void showResults() {
        GifListAdapter adapter = new GifListAdapter(this, gifs, position -> {
            // Passes "items" and the tapped position. "items" is the tag the callback in onCreate
            // responds to by opening the detail screen.
            adManager.handleAdAction("items", position, true, AppConstants.itemAdsEnabled);
        });
        final AnimationAdapter wrapper = new AdapterWrapper(adapter);

        // Configures the AdapterWrapper animation: firstOnly, a duration of 500 and an overshoot
        // interpolator with tension 0.9.
        wrapper.firstOnly = true;
        wrapper.duration = 500;
        wrapper.interpolator = new OvershootInterpolator(.9f);
        recyclerView.setAdapter(wrapper);
        if (gifs.size() == 0) {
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

        adManager = new AdManager(SearchGIFActivity.this, new ActivityCallback() {
            @Override
            public void onAction(int position, String tag) {
                if ("items".equals(tag)) {

                    final Intent intent = new Intent(SearchGIFActivity.this,
                            GIFsDetailsActivity.class);
                    intent.putExtra("pos", position);

                    // Clearing first makes the shared static list hold exactly this search's
                    // results, so "pos" indexes the same items the grid showed.
                    AppConstants.gifList.clear();
                    AppConstants.gifList.addAll(gifs);

                    SearchGIFActivity.this.startActivity(intent);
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
        // Enables the up arrow, which arrives as android.R.id.home in onOptionsItemSelected and is
        // treated as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layout = findViewById(R.id.adView);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        adManager.loadBannerAd(frameLayout, layout);

        gifs = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);

        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        int gridSpan = AppConstants.gridSpan;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpan);

        recyclerView.setLayoutManager(gridLayoutManager);

        if (adManager.isNetworkAvailable()) {
            final SearchGIFListener listener = new SearchGIFListener(this);

            fetchTask = new GifFetchTask(listener);
            // Only spaces are encoded. For example, a query of "good morning" becomes
            // "good%20morning", giving apiBaseUrl + gifSearchPathPrefix + "good%20morning" +
            // "&gcat_id=" + gifCategoryId.
            String url = AppConstants.apiBaseUrl + AppConstants.gifSearchPathPrefix +
                    AppConstants.searchQuery.replace(" ", "%20") + "&gcat_id=" +
                    AppConstants.gifCategoryId;
            fetchTask.execute(url);
        } else {
            // Offline, gifs is still empty here, so showResults shows the empty view, and the
            // spinner is hidden since no fetch will run.
            showResults();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // gridSpan is read after updateGridSizes, so the new layout manager uses whatever value
        // that call leaves in AppConstants.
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
        // menu_noads includes a search item that this screen hides, since it already shows a
        // search result.
        menu.findItem(R.id.menu_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

}
