/*
 * Favourites screen with an immersive window and layout direction, a toolbar whose up arrow goes
 * back, and a two-page ViewPager fed by the inner FavouritePagerAdapter. The pager asks getItem
 * for pages as it needs them, and each page gets its own position as a "pos" argument. The base
 * context is wrapped by LocaleHelper, so resources resolve through it.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.gallery.ui.FavoritesFragment;
import app.gallery.ui.GifListFragment;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import locale.LocaleHelper;

/**
 * Favourites screen: a toolbar with an up arrow above a ViewPager of liked GIFs, then liked
 * wallpapers.
 */
public class FavouriteActivity extends AppCompatActivity {

    public AdManager windowHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favour_gifs);
        windowHelper = new AdManager(this);

        AdManager.enableImmersiveMode(getWindow());
        windowHelper.applyRtlLayout(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_fav);
        toolbar.setTitle(getString(R.string.menu_favourite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        final ViewPager viewPager = findViewById(R.id.container_fav);
        final FragmentPagerAdapter adapter = new FavouritePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and is handled as a back press, and other
        // items go to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * Two pages: position 0 gets GifListFragment and position 1 FavoritesFragment.
     */
    public class FavouritePagerAdapter extends FragmentPagerAdapter {

        public FavouritePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 2, so getItem is asked only for positions 0 and 1.
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                // default is written first but still catches only unmatched positions, here 0. So
                // page 0 gets GifListFragment with "pos" 0, and page 1 gets FavoritesFragment with
                // "pos" 1.
                default:
                    fragment = new GifListFragment();
                    Bundle gifArgs = new Bundle();
                    gifArgs.putInt("pos", position);
                    fragment.setArguments(gifArgs);
                    break;
                case 1:
                    fragment = new FavoritesFragment();
                    Bundle wallpaperArgs = new Bundle();
                    wallpaperArgs.putInt("pos", position);
                    fragment.setArguments(wallpaperArgs);
                    break;
            }
            return fragment;
        }
    }
}
