/*
 * Shows one full-screen wallpaper per ViewPager page, loaded with Glide from the shared
 * AppConstants.wallpaperList. onCreate applies the ad manager's RTL layout, installs the toolbar
 * as the action bar with an up arrow, then sets an anonymous adapter and only after that jumps to
 * the requested page.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import app.ads.AdManager;
import app.ads.AppConstants;
import locale.LocaleHelper;

/**
 * Pages through the wallpapers in AppConstants.wallpaperList from the "pos" extra, each loaded with Glide.
 */
public class WallPaperDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager pager;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before any resources load, as the other screens do.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        // This AdManager is used for this one call and not kept.
        new AdManager(this).applyRtlLayout(getWindow());

        toolbar = findViewById(R.id.details_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager = findViewById(R.id.details_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so the page count follows the shared list's current size.
                return AppConstants.wallpaperList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page layout's root is cast straight to ImageView, so that layout must have
                // an ImageView as its root.
                ImageView image = (ImageView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.details_page_wall, container, false);
                // Glide.with(image) ties the request to the view's lifecycle, and into(image)
                // cancels any earlier request on that view.
                Glide.with(image).load(AppConstants.wallpaperList.get(position).imageUrl).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after setAdapter, because ViewPager ignores the position without an adapter; a
        // missing extra opens page 0.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
