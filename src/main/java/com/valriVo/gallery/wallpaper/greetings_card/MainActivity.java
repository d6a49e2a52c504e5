/*
 * Runs the main screen: a toolbar, a navigation drawer and a frame_layout container whose content
 * is swapped between HomeFragment and GifCategoriesFragment. onCreate builds the AdManager before
 * anything else, because several drawer items, the exit dialog, the banner and onResume all call
 * through it. It then picks the starting content from AppConstants flags. The static isHomeScreen
 * flag links drawer navigation to back handling. Back either returns to the home fragment or opens
 * an exit dialog whose layout and ad content are also chosen from AppConstants.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.Objects;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.gallery.ui.GifCategoriesFragment;
import app.gallery.ui.HomeFragment;

import callback.ActivityCallback;

import locale.LocaleHelper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to true by the home drawer item and by back navigation, and to false by the GIF
     * categories items. Only onBackPressed reads it. When homeEnabled is false, onCreate shows
     * GifCategoriesFragment but leaves this flag true, so the first back press there opens the
     * exit dialog.
     */
    public static boolean isHomeScreen = true;
    public AdManager adManager;
    /**
     * Static and assigned in onCreate. onNavigationItemSelected sets titles through it, so it must
     * be assigned before any drawer tap.
     */
    public static Toolbar toolbar;
    /**
     * Assigned in onCreate from getSupportFragmentManager(). Every replaceFragment call in this
     * class passes this field.
     */
    public FragmentManager fragmentManager;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    /**
     * Swaps whatever fragment is in frame_layout for the given one and tags it with the title. No
     * back stack entry is added, so the system back press never pops fragments. onBackPressed does
     * its own return-to-home instead.
     */
    public final void replaceFragment(Fragment fragment, String title, FragmentManager fragmentManager) {

        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();

        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragTransaction.replace(R.id.frame_layout, fragment, title);
        // commit() is asynchronous, so the new fragment is attached on a later pass of the main
        // thread, not before this method returns.
        fragTransaction.commit();
    }

    public final void showExitDialog() {

        final Dialog dialog = new Dialog(this);

        // exitDialogType 1 always gives the text-ad layout and 2 always gives the banner layout. Any
        // other value picks one on each call from AdManager.randomInt(1, 2): a result of 1 gives
        // text ads, anything else gives the banner.
        type:
        switch (AppConstants.exitDialogType) {
            case 1:
                dialog.setContentView(R.layout.custom_exit_dialog);
                bindTextAds(dialog);
                break;
            case 2:
                dialog.setContentView(R.layout.custom_exit_dialog_banner);
                bindBannerAd(dialog);
                break;
            default:
                int flag = AdManager.randomInt(1, 2);
                switch (flag) {
                    case 1:
                        dialog.setContentView(R.layout.custom_exit_dialog);
                        bindTextAds(dialog);
                        // The labelled break leaves both switches at once. The plain break after
                        // the inner switch covers its default branch.
                        break type;
                    default:
                        dialog.setContentView(R.layout.custom_exit_dialog_banner);
                        bindBannerAd(dialog);
                }
                break;
        }

        // Both exit layouts must define button_yes and button_no. A missing id gives null here and
        // fails at setOnClickListener.
        Button yesButton = dialog.findViewById(R.id.button_yes);
        Button noButton = dialog.findViewById(R.id.button_no);

        // finish() closes the activity, then System.exit(0) ends the whole process, including any
        // other activities still open.
        yesButton.setOnClickListener(v -> {
            finish();
            System.exit(0);
        });

        noButton.setOnClickListener(new CancelDialogListener(dialog));

        dialog.show();
    }

    /**
     * Fills the text-ad area of custom_exit_dialog from AppConstants, or hides the dialog_ads
     * container when ads are off or the title or link is missing. textAdBody is not part of that
     * check.
     */
    public final void bindTextAds(Dialog dialog) {
        RelativeLayout dialogAds = dialog.findViewById(R.id.dialog_ads);
        // Text ads need exitAdsEnabled plus non-null textAdTitle and textAdLink. textAdLink is
        // parsed as the Uri opened when the ad box is tapped.
        boolean adDisplayEnabled = AppConstants.exitAdsEnabled && AppConstants.textAdTitle!=null && AppConstants.textAdLink!=null;
        if (adDisplayEnabled) {
            final TextView textTitle = dialog.findViewById(R.id.text_ads_title);
            final TextView textBody = dialog.findViewById(R.id.text_ads_body);
            final LinearLayout adBox = dialog.findViewById(R.id.ads_box);

            textTitle.setText(AppConstants.textAdTitle);
            textBody.setText(AppConstants.textAdBody);
            adBox.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.textAdLink))));

        } else {
            dialogAds.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a native ad into fl_adplaceholder through adManager, which must already exist from
     * onCreate. With exitAdsEnabled false, both the placeholder and its adView container are
     * hidden so the dialog shows no empty ad space.
     */
    public final void bindBannerAd(Dialog dialog) {
        LinearLayout layout = dialog.findViewById(R.id.adView);
        FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
        boolean adDisplayEnabled = AppConstants.exitAdsEnabled;
        if (adDisplayEnabled) {
            adManager.loadMaxNative(frameLayout);
        } else {
            frameLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Closing the drawer consumes the press. The home-or-exit logic below runs on a later one.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        // Back returns to HomeFragment only from a non-home screen while homeEnabled is set. Every
        // other case shows the exit dialog. isHomeScreen is static, so all instances in the
        // process share it.
        if (!isHomeScreen && AppConstants.homeEnabled) {
            isHomeScreen = true;
            replaceFragment(new HomeFragment(),getResources().getString(R.string.menu_home),fragmentManager);
            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.menu_home));
        } else {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both callback methods are empty, so ad actions started from this screen report back to
        // nothing here.
        adManager = new AdManager(MainActivity.this, new ActivityCallback() {
            @Override
            public void onAction(int position, String tag) {}

            @Override
            public void onStart() {
            }
        });

        AdManager.enableImmersiveMode(getWindow());
        adManager.applyRtlLayout(getWindow());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState() draws the toggle icon for the drawer's current open or closed state.
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu navMenu = navigationView.getMenu();
        // nav_category is hidden from the drawer, though onNavigationItemSelected still handles it
        // the same as nav_gifs.
        navMenu.findItem(R.id.nav_category).setVisible(false);

        // With openGifFeed set, the activity hands off to "act_gif" and finishes. finish()
        // does not return from onCreate, so the banner load at the end still runs.
        if(AppConstants.openGifFeed) {
            adManager.openMenuItem("act_gif");
            finish();
        } else if (AppConstants.homeEnabled) {
            replaceFragment(new HomeFragment(), getResources().getString(R.string.menu_home), fragmentManager);
            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.menu_home));
        } else {
            replaceFragment(new GifCategoriesFragment(), getResources().getString(R.string.menu_gifs), fragmentManager);
            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.menu_gifs));
        }

        // The banner goes into the activity layout's own adView/fl_adplaceholder pair. It is
        // separate from the pair inside the exit dialog.
        LinearLayout layout = findViewById(R.id.adView);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        adManager.loadBannerAd(frameLayout, layout);

    }

    /**
     * Drawer taps: home and the GIF categories swap the fragment in frame_layout, the rest open
     * their screen or action through AdManager. The drawer closes after any item.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        String title;
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Only these two branches change isHomeScreen. Opening screens or actions through
                // AdManager leaves it as it was.
                isHomeScreen = true;
                title = getResources().getString(R.string.menu_home);
                replaceFragment(new HomeFragment(), title, fragmentManager);
                toolbar.setTitle(title);
                break;
            case R.id.nav_category:
            case R.id.nav_gifs:
                isHomeScreen = false;
                title = getResources().getString(R.string.menu_gifs);
                replaceFragment(new GifCategoriesFragment(), title, fragmentManager);
                toolbar.setTitle(title);
                break;
            case R.id.nav_act_gif:
                adManager.openMenuItem("act_gif");
                break;
            case R.id.nav_wallpapers:
                // Wallpapers is the one drawer item that starts an activity directly instead of
                // going through adManager.
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case R.id.nav_fav:
                adManager.openMenuItem("favorite");
                break;
            case R.id.nav_setting:
                adManager.openMenuItem("setting");
                break;
            case R.id.nav_rate:
                adManager.openMenuItem("rateapp");
                break;
            case R.id.nav_shareapp:
                adManager.openMenuItem("shareapp");
                break;
            case R.id.nav_priacy:
                adManager.openMenuItem("privacy");
                break;
            case R.id.nav_about:
                adManager.openMenuItem("about");
                break;
            case R.id.nav_exit:
                showExitDialog();
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main_exit, whose menu_exit item onOptionsItemSelected maps to the exit dialog.
        getMenuInflater().inflate(R.menu.main_exit, menu);
        return super.onCreateOptionsMenu(menu);
    }

        @SuppressLint("NonConstantResourceId")
        @Override
        public final boolean onOptionsItemSelected (MenuItem menuItem){
            switch (menuItem.getItemId()) {
                case R.id.menu_exit:
                    showExitDialog();
                    break;
                default:
                    // Items this activity does not handle go to the superclass. Handled ones
                    // return true to consume the event.
                    return super.onOptionsItemSelected(menuItem);
            }
            return true;
        }

        @Override
        public final void onResume () {
            super.onResume();
            // Runs on every resume, including the first one right after onCreate, so adManager is
            // always set by this point.
            adManager.downloadData();
        }

    }
