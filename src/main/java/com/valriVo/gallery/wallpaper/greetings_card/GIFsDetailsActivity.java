/*
 * Shows one full-screen GIF per ViewPager page and lets the user rate the one on screen. onCreate
 * wires the toolbar's up arrow to back navigation, fills the pager from the shared
 * AppConstants.gifList and jumps to the requested page. Each tap on the rate button builds a new
 * dialog, starts RatingLoadTask for the GIF currently shown and hands the dialog's bar to
 * RatingSubmitClickListener. The dialog and bar are kept in public fields that each new dialog
 * overwrites.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.gallery.ui.RatingSubmitClickListener;
import app.gallery.ui.RatingTextUpdater;
import locale.LocaleHelper;
import task.RatingLoadTask;
import task.RatingSubmitTask;

/**
 * Pages through AppConstants.gifList from the "pos" extra. The rate button opens a dialog
 * that shows this device's past rating for the GIF on screen and sends a new one.
 */
public class GIFsDetailsActivity extends AppCompatActivity {

    public AdManager adManager;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public ViewPager pager;
    /** The rating dialog's bar; RatingSubmitCallbackImpl sets it to the rating sent. */
    public RatingBar ratingBar;
    public Dialog ratingDialog;
    public RatingSubmitTask ratingTask;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here, before onCreate runs, means every resource this activity loads comes from
        // the wrapped configuration.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_details);
        adManager = new AdManager(this);
        adManager.applyRtlLayout(getWindow());
        coordinatorLayout = findViewById(R.id.details_coordinator);

        toolbar = findViewById(R.id.details_toolbar);
        setSupportActionBar(toolbar);
        // The order matters: getSupportActionBar returns the toolbar only after
        // setSupportActionBar has installed it on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager = findViewById(R.id.details_pager);
        pager.setAdapter(new GifAdapter());
        // The adapter is set first, because ViewPager ignores setCurrentItem without an adapter
        // and clamps it to the adapter's count; for example, pos 3 with ten GIFs opens the fourth
        // page, and a missing extra opens page 0.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));

        // The lambda calls showRatingDialog on every tap, so a fresh dialog is built each time
        // rather than reused.
        findViewById(R.id.details_button_rate).setOnClickListener(v -> showRatingDialog());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the system back button; returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }

    /** Builds the dialog afresh for the current page and reads the past rating into it. */
    public final void showRatingDialog() {
        // Each call replaces the fields with this dialog's objects, so the activity no longer
        // references any earlier dialog.
        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.dialog_rating);
        ratingBar = ratingDialog.findViewById(R.id.details_rating_bar);
        TextView ratingText = ratingDialog.findViewById(R.id.details_rating_text);
        // ANDROID_ID ties the rating to this device, as in RatingSubmitClickListener.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The GIF is picked by the pager's current page, so page 2 rates gifList.get(2); the URL
        // is apiBaseUrl, then getGifRatePathPrefix, then that GIF's id, then the device id as a
        // query parameter. The request starts before show and reports later through
        // RatingTextUpdater, which gets this dialog's bar and text.
        new RatingLoadTask(new RatingTextUpdater(this, ratingBar, ratingText)).execute(AppConstants.apiBaseUrl
                + AppConstants.getGifRatePathPrefix + AppConstants.gifList.get(pager.getCurrentItem()).id
                + "&device_id=" + deviceId);
        // The submit listener is given the same bar that RatingTextUpdater receives, so both work
        // on this dialog's bar.
        ratingDialog.findViewById(R.id.details_rating_submit).setOnClickListener(new RatingSubmitClickListener(this, ratingBar));
        ratingDialog.show();
    }

    /** One page per GIF; the page's progress view goes once Fresco has the GIF (ImageLoadListener). */
    public static final class GifAdapter extends PagerAdapter {

        /**
         * Box that hands the page's progress view to ImageLoadListener; each instantiated page
         * gets its own holder.
         */
        public static final class ImageHolder {
            public View view;
        }

        @Override
        public int getCount() {
            // Reads the shared list on every call, so the page count follows gifList's current
            // size.
            return AppConstants.gifList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // whole test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false and added by hand below, because instantiateItem
            // must both add the view and return it.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.details_page_gif, container, false);
            ImageHolder holder = new ImageHolder();
            holder.view = page.findViewById(R.id.details_gif_progress);
            SimpleDraweeView image = page.findViewById(R.id.details_gif_image);
            // Only spaces are percent-encoded before Fresco parses the URL, for example "a b.gif"
            // becomes "a%20b.gif"; autoplay starts the animation as soon as it is decoded.
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(AppConstants.gifList.get(position).imageUrl.replace(" ", "%20"))
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ImageLoadListener(holder))
                    .build());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the exact view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
