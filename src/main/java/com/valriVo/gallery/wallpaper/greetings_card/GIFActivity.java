/*
 * Builds a screen of three feed pages in a ViewPager linked to a tab strip, with a banner ad, and
 * opens on the page given by the "pos" intent extra. When AppConstants.showAds is set, the back
 * press opens an exit dialog. That dialog picks its layout from AppConstants.exitDialogType, or at
 * random, and fills it with a text ad or a native ad. Search submits store the query in the static
 * AppConstants.searchQuery and pass the "search_gif" tag to the AdManager. The ActivityCallback
 * given to that AdManager opens the "search_gif" menu item when onAction receives this tag. Most
 * behaviour depends on static AppConstants flags, which are read each time they are needed.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.gallery.ui.GifFeedFragment;

import callback.ActivityCallback;

import locale.LocaleHelper;

/**
 * Hosts a three-tab pager of GifFeedFragment pages, a banner ad, and an exit dialog shown on
 * back press.
 */
public class GIFActivity extends AppCompatActivity {

    /**
     * Set in onCreate, then used by the search listener, the exit dialog, the menu handlers and
     * onResume. Any of these called before onCreate would find it null.
     */
    public AdManager adsController;
    /**
     * Read from the "pos" extra, which defaults to 0, and given to setCurrentItem once the pager
     * is wired.
     */
    public int startPosition;
    public SearchView.OnQueryTextListener searchListener;

    public GIFActivity() {
        // onCreateOptionsMenu attaches this to the menu's SearchView.
        this.searchListener = new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                // The query is stored before handleAdAction runs, so the shared field already
                // holds it by the time that call acts.
                AppConstants.searchQuery = query;
                adsController.handleAdAction("search_gif", 0, true,
                        AppConstants.itemAdsEnabled);
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default submit action.
                return true;
            }

            @Override
            public final boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default behaviour, so typing
                // alone does nothing here.
                return false;
            }
        };
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        this.adsController = new AdManager(this, new ActivityCallback() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onAction(int actionId, String viewTag) {
                if ("search_gif".equals(viewTag)) {
                    adsController.openMenuItem("search_gif");
                }
            }
        });

        AdManager.enableImmersiveMode(getWindow());

        adsController.applyRtlLayout(getWindow());


        this.startPosition = getIntent().getIntExtra("pos", 0);

        LinearLayout adsLayout = findViewById(R.id.adView);
        FrameLayout bannerContainer = findViewById(R.id.fl_adplaceholder);

        // The banner is requested as soon as the layout exists, before the toolbar and pager are
        // set up.
        adsController.loadBannerAd(bannerContainer, adsLayout);

        Toolbar toolbar = findViewById(R.id.toolbar_gifs);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // The up arrow is hidden, though onOptionsItemSelected still handles the home id.
        actionBar.setDisplayHomeAsUpEnabled(false);

        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.container_gifs);
        viewPager.setAdapter(tabsPagerAdapter);

        // With three pages, a limit of 3 puts every page in range from any page. For example, from
        // page 0 both pages 1 and 2 fall within it, so all pages stay created once built.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = findViewById(R.id.tabs_gifs);

        // This assumes the layout declares at least three tabs. getTabAt returns null otherwise
        // and setText would throw. Labels change only with GIF categories on.
        if (AppConstants.gifCategoriesEnabled) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            TabLayout.Tab secondTab = tabLayout.getTabAt(1);
            TabLayout.Tab thirdTab = tabLayout.getTabAt(2);

            firstTab.setText(R.string.tab_text_4);
            secondTab.setText(R.string.tab_text_1);
            thirdTab.setText(R.string.tab_text_2);
        }

        // This listener and the one that follows keep pager and tabs in step both ways. Swipes
        // move the tab indicator, and tab taps change the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // This follows setAdapter, which gives the pages, and the two listeners, so that the
        // tabs select the same page.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    public final void showExitDialog() {
        // A new dialog is built on every call, so repeated back presses or menu exits each create
        // a fresh one.
        Dialog dialog = new Dialog(this);
        // This stays 0 when exitDialogType is 1 or 2. The checks below test exitDialogType or
        // layoutPick, so either source selects the branch.
        int layoutPick = 0;

        switch (AppConstants.exitDialogType) {
            case 1:
                dialog.setContentView(R.layout.custom_exit_dialog);
                break;
            case 2:
                dialog.setContentView(R.layout.custom_exit_dialog_banner);
                break;
            default:
                // A pick of 1 uses the plain layout, and any other value uses the banner layout.
                layoutPick = AdManager.randomInt(1, 2);
                if (layoutPick == 1) {
                    dialog.setContentView(R.layout.custom_exit_dialog);
                } else {
                    dialog.setContentView(R.layout.custom_exit_dialog_banner);
                }
                break;
        }

        // Both exit layouts must define button_yes and button_no, or the listener calls below
        // throw.
        Button yesButton = dialog.findViewById(R.id.button_yes);
        Button noButton = dialog.findViewById(R.id.button_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // finish closes the activity, and System.exit(0) then ends the whole process
                // instead of returning to earlier screens.
                finish();
                System.exit(0);
            }
        });
        noButton.setOnClickListener(new CancelDialogListener(dialog));

        // Both layouts must define dialog_ads, because each branch that hides it calls
        // setVisibility on it.
        RelativeLayout dialogAds = dialog.findViewById(R.id.dialog_ads);
        if (AppConstants.exitAdsEnabled) {
            // The plain layout shows a text ad, and it is hidden when textAdTitle or textAdLink is
            // null. Tapping it opens textAdLink as a URI.
            if (AppConstants.exitDialogType == 1 || layoutPick == 1) {
                if (AppConstants.textAdTitle == null || AppConstants.textAdLink == null) {
                    dialogAds.setVisibility(View.GONE);
                } else {
                    TextView titleTv = dialog.findViewById(R.id.text_ads_title);
                    TextView bodyTv = dialog.findViewById(R.id.text_ads_body);
                    LinearLayout adsBox = dialog.findViewById(R.id.ads_box);
                    titleTv.setText(AppConstants.textAdTitle);
                    bodyTv.setText(AppConstants.textAdBody);
                    adsBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppConstants.textAdLink));
                            AdManager.startActivitySafely(GIFActivity.this, i);
                        }
                    });
                }
            }
            else  {
                // This branch is reached for type 2, or for the random case when layoutPick is 2.
                // The native ad then loads into the banner layout's own fl_adplaceholder, not the
                // activity's.
                if (AppConstants.exitDialogType == 2 || layoutPick == 2) {
                    FrameLayout nativePlaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                    adsController.loadMaxNative(nativePlaceholder);
                }
            }
        } else {
            // Until exitAdsEnabled is set, the dialog never shows any ad area.
            dialogAds.setVisibility(View.GONE);
        }
        // The dialog is shown only after buttons and ads are wired, so the first frame already has
        // its final content.
        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        // With ads off, the default back handling finishes the activity without asking.
        if (AppConstants.showAds) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_gifs, menu);
        // The cast applies only to the AppCompat menu implementation, and it makes icons show on
        // overflow items.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(searchListener);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes through the same back logic, so it may open the exit dialog, and the item
            // is then still passed to the superclass.
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            case R.id.nav_about:
                adsController.openMenuItem("about");
                break;
            case R.id.nav_exit:
                showExitDialog();
                break;
            case R.id.nav_fav:
                adsController.openMenuItem("favorite");
                break;
            case R.id.nav_priacy:
                adsController.openMenuItem("privacy");
                break;
            case R.id.nav_rate:
                adsController.openMenuItem("rateapp");
                break;
            case R.id.nav_setting:
                adsController.openMenuItem("setting");
                break;
            case R.id.nav_shareapp:
                adsController.openMenuItem("shareapp");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Each handled menu case returns true to mark the selection as consumed.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Data is downloaded again on every resume, including the first one after onCreate.
        this.adsController.downloadData();
    }

    /**
     * Three pages, each a new GifFeedFragment whose "pos" argument is its page index, 0 to 2.
     */
    public static final class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // This must stay at 3, since the tab-label code reads tabs 0 to 2 and the offscreen
            // limit assumes three pages.
            return 3;
        }

        @Override
        public final Fragment getItem(int pos) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position. Later visits reuse the existing fragment, so new state must go through
            // arguments, not through this method.
            Fragment gifFragment = new GifFeedFragment();
            Bundle bundle = new Bundle();
            // The "pos" argument is the page index, so the first, second and third tabs get 0, 1
            // and 2.
            bundle.putInt("pos", pos);
            gifFragment.setArguments(bundle);
            return gifFragment;
        }
    }
}
