/*
 * Home screen: builds the layout, a banner ad and four buttons, and in portrait starts a network
 * fetch for a "today" GIF keyed by the current weekday and hour. setupViews does all of this on
 * creation and on every configuration change, so each rotation inflates the layout again, creates
 * a new AdManager and, in portrait, starts a new fetch. Taps go through AdManager, whose
 * ActivityCallback either opens GIFsDetailsActivity with the shared AppConstants.gifList or opens
 * the GIF section and closes this screen. Back shows an exit dialog instead of leaving.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AppConstants;
import callback.ActivityCallback;
import model.GifItem;
import network.DataFetchTask;
import ui.AdBoxClickListener;
import app.gallery.ui.DetailsCallback;
import app.gallery.ui.ExitClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;
import java.util.Calendar;

public class Activity_TopMain extends AppCompatActivity
        implements View.OnClickListener {

    public AdManager adHelper;

    public Button galleryButton, rateAppButton, privacyButton, shareButton;

    public ImageView bannerImage, newIcon;
    public LinearLayout todayLayout;

    public ArrayList<GifItem> gifList;
    public SimpleDraweeView todayGif;
    public ProgressBar todayProgress;
    public int hourOfDay;
    public int dayOfWeek;

    /**
     * Must run before onResume, because onResume uses adHelper, which is created here.
     */
    public void setupViews() {

        setContentView(R.layout.activity_topmain);
        // A fresh Calendar reading on each call: DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday),
        // and HOUR_OF_DAY from 0 to 23.
        Calendar calendar = Calendar.getInstance();
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        adHelper = new AdManager(this, new ActivityCallback() {
            @Override
            public void onAction(int actionCode, String actionName) {
                // Only the action name "today" opens details, and every other name takes the else
                // branch.
                if ("today".equals(actionName)) {
                    Intent intent = new Intent(Activity_TopMain.this, GIFsDetailsActivity.class);
                    intent.putExtra("pos", actionCode);
                    // The shared static list is cleared and refilled from this screen's gifList
                    // before the activity starts, so it holds only this screen's items.
                    AppConstants.gifList.clear();
                    AppConstants.gifList.addAll(gifList);
                    startActivity(intent);
                } else {
                    adHelper.openMenuItem("act_gif");
                    // The GIF section is opened and the shared isTapped flag is raised before this
                    // screen finishes.
                    AppConstants.isTapped = true;
                    finish();
                }
            }

            @Override
            public void onStart() {
            }
        });
        LinearLayout adContainer = findViewById(R.id.adView);
        FrameLayout bannerFrame = findViewById(R.id.fl_adplaceholder);
        // Both containers must exist in activity_topmain, or the lookups above return null.
        adHelper.loadBannerAd(bannerFrame, adContainer);
        adHelper.updateGridSizes();
        galleryButton = findViewById(R.id.button_gallery);
        rateAppButton = findViewById(R.id.button_rateapp);
        privacyButton = findViewById(R.id.button_privacy);
        shareButton=findViewById(R.id.button_share);

        galleryButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The today views are looked up only in portrait. In landscape, bannerImage, newIcon,
        // todayLayout, todayGif and todayProgress keep what they held before, which is null on
        // first creation.
        boolean isLandscape = adHelper.isLandscape();

if(!isLandscape){
    bannerImage =  findViewById(R.id.banner);
    newIcon = findViewById(R.id.new_icon);
    todayLayout = findViewById(R.id.textToday);


    // Both start hidden on every portrait setup, and nothing in this method shows them again.
    newIcon.setVisibility(View.GONE);
    todayLayout.setVisibility(View.GONE);
    // A new empty list on each portrait setup, so after a rotation gifList no longer refers to the
    // earlier list.
    gifList = new ArrayList<>();
    todayGif = findViewById(R.id.iv_home_today_gif);
    todayGif.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the name "today" with code 0, the name the ActivityCallback above answers by
            // opening the details screen.
            adHelper.handleAdAction("today", 0, true, false);
        }
    });
    todayProgress = findViewById(R.id.pb_today);
    DataFetchTask todayTask = new DataFetchTask(new DetailsCallback(this));
    // For example, on a Monday at 14:00 the URL is apiBaseUrl plus homeGifPath followed by
    // "&today&day=2&hr=14".
    String todayUrl = AppConstants.apiBaseUrl+ AppConstants.homeGifPath +"&today&day="+dayOfWeek+"&hr="+hourOfDay;
    todayTask.execute(todayUrl);
}
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        adHelper.downloadData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilding here replaces the views, the AdManager and the listeners that were wired to
        // the old layout.
        setupViews();
    }

    /**
     * Resource ids may be non-final in newer Android builds, hence the lint suppression for
     * switching on them.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        String menuName;

        switch (v.getId()){
            case R.id.button_rateapp:
                menuName = "rateapp";
                adHelper.openMenuItem(menuName);
                break;
            case R.id.button_gallery:
                menuName = "gallery";
                // Only the gallery button goes through handleAdAction, and its last flag is true
                // unless AppConstants.skipGalleryAd is set. Rate, privacy and share go straight to
                // openMenuItem, and any other id does nothing.
                adHelper.handleAdAction(menuName, 0, false, !AppConstants.skipGalleryAd);
                break;
            case R.id.button_privacy:
                menuName = "privacy";
                adHelper.openMenuItem(menuName);
                break;
            case R.id.button_share:
                menuName = "shareapp";
                adHelper.openMenuItem(menuName);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        //Inflate the dialog with custom layout
        // The layout is fixed by exitDialogType (1 or 2), otherwise picked at random
        if (AppConstants.exitDialogType != 1) {
            // adVal 1 picks the text-ad layout and 2 the banner layout. Type 2 keeps 2, and any
            // type other than 1 or 2 draws from randomInt(1, 2).
            int adVal = 2;
            if (AppConstants.exitDialogType == 2) {
                adVal = 2;
            } else {
                adVal = adHelper.randomInt(1, 2);
            }
            if (adVal == 1) {
                dialog.setContentView(R.layout.custom_exit_dialog);
                RelativeLayout ads = dialog.findViewById(R.id.dialog_ads);
                // The text-ad box shows only when ads are enabled and both textAdTitle and
                // textAdLink are set. The title shows textAdTitle and the body shows textAdBody.
                if (!AppConstants.adsEnabled || AppConstants.textAdTitle == null || AppConstants.textAdLink == null) {
                    ads.setVisibility(View.GONE);
                } else {
                    TextView txtTitle = dialog.findViewById(R.id.text_ads_title);
                    TextView txtBody = dialog.findViewById(R.id.text_ads_body);
                    LinearLayout adsBox = dialog.findViewById(R.id.ads_box);
                    txtTitle.setText(AppConstants.textAdTitle);
                    txtBody.setText(AppConstants.textAdBody);
                    adsBox.setOnClickListener(new AdBoxClickListener(this));
                }
            } else {
                dialog.setContentView(R.layout.custom_exit_dialog_banner);
                LinearLayout adsBanner = dialog.findViewById(R.id.adView);
                FrameLayout bannerFrame = dialog.findViewById(R.id.fl_adplaceholder);
                // The native ad is loaded into the frame only when ads are enabled. Otherwise both
                // ad containers are hidden.
                if (AppConstants.adsEnabled) {
                    adHelper.loadMaxNative(bannerFrame);
                } else {
                    bannerFrame.setVisibility(View.GONE);
                    adsBanner.setVisibility(View.GONE);
                }
            }
        } else {
            // Type 1 always uses the text-ad layout, under the same text-ad rule as the adVal 1
            // case.
            dialog.setContentView(R.layout.custom_exit_dialog);
            RelativeLayout ads = dialog.findViewById(R.id.dialog_ads);
            if (!AppConstants.adsEnabled || AppConstants.textAdTitle == null || AppConstants.textAdLink == null) {
                ads.setVisibility(View.GONE);
            } else {
                TextView txtTitle = dialog.findViewById(R.id.text_ads_title);
                TextView txtBody = dialog.findViewById(R.id.text_ads_body);
                LinearLayout adsBox = dialog.findViewById(R.id.ads_box);
                txtTitle.setText(AppConstants.textAdTitle);
                txtBody.setText(AppConstants.textAdBody);
                adsBox.setOnClickListener(new AdBoxClickListener(this));
            }
        }

        // Both dialog layouts must provide button_yes and button_no. Yes goes to
        // ExitClickListener, and no goes to CancelDialogListener holding this dialog.
        Button yesBtn = dialog.findViewById(R.id.button_yes);
        Button noBtn = dialog.findViewById(R.id.button_no);

        yesBtn.setOnClickListener(new ExitClickListener(this));
        noBtn.setOnClickListener(new CancelDialogListener(dialog));

        // Closing the dialog is left to the two button listeners and the dialog's own back
        // handling.
        dialog.show();

    }
}
