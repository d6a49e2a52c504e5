/*
 * Hosts a three-page ViewPager of WallpaperFragment instances, each told its page index through a
 * "pos" argument, and opens it on the page given by the "pos" extra. The TabLayout and the pager
 * are linked both ways, a banner ad is loaded into the layout, and the toolbar menu hands rate,
 * share and favourite actions to AdManager. Submitting a search stores the query in
 * AppConstants.searchQuery and opens SearchWallActivity.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import app.gallery.ui.WallpaperFragment;

import locale.LocaleHelper;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DepthPageTransformer;

public class WallpaperActivity extends AppCompatActivity {


    /**
     * Page to open first, read from the "pos" extra; it defaults to 0 when the extra is absent.
     */
    public int position;

    public AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        adManager = new AdManager(this);

        // Window setup runs after setContentView so it applies to the window that now holds the
        // inflated layout.
        AdManager.enableImmersiveMode(getWindow());
        adManager.applyRtlLayout(getWindow());

        Intent i = getIntent();
        position = i.getIntExtra("pos", 0);

        LinearLayout adContainer = findViewById(R.id.adView);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adManager.loadBannerAd(adPlaceholder , adContainer);


        Toolbar toolbar = findViewById(R.id.toolbar_wallpaper);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WallpaperPagerAdapter wallpagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.container);
        // With three pages and a limit of 3 on each side, every page stays alive once it is
        // created, so swiping back never rebuilds a fragment.
        int pageLimit = 3;
        viewPager.setOffscreenPageLimit(pageLimit);
        // The true argument makes ViewPager draw pages in reverse order, so the transformer's
        // depth effect shows the correct page on top.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(wallpagerAdapter);
        // Called after setAdapter, because ViewPager clamps the index to the adapter's range; a
        // "pos" of 5 would land on page 2.
        viewPager.setCurrentItem(position);

        // Two listeners keep the tabs and the pager in step: swiping moves the tab indicator, and
        // tapping a tab moves the pager.
        TabLayout tabLayout = findViewById(R.id.tabs);
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before the activity uses it, so resources load in the locale
        // that LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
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
                adManager.openMenuItem("rateapp");
                return true;
            case R.id.nav_shareapp:
                adManager.openMenuItem("shareapp");
                return true;
            case R.id.nav_fav:
                adManager.openMenuItem("favorite");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Returning false on each text change lets SearchView keep its default behaviour; only a
     * submit acts, and returning true there marks the query as handled.
     */
    private final SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            return false;
        }

        public boolean onQueryTextSubmit(String query) {
            AppConstants.searchQuery = query;
            Intent intent = new Intent(WallpaperActivity.this, SearchWallActivity.class);
            startActivity(intent);
            return true;
        }
    };

    /**
     * FragmentPagerAdapter calls getItem only when the fragment for a position is not already in
     * the FragmentManager, so each page's fragment and its "pos" argument are built once and then
     * reused.
     */
    public final class WallpaperPagerAdapter extends FragmentPagerAdapter {
        public WallpaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            Fragment fragment = new WallpaperFragment();
            Bundle b = new Bundle();
            b.putInt("pos", position);
            fragment.setArguments(b);

            return fragment;
        }

        /**
         * The page count is fixed at 3; valid positions for getItem and setCurrentItem are
         * therefore 0 to 2.
         */
        public int getCount() {
            return 3;
        }
    }
}
