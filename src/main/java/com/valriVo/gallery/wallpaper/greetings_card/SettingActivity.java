/*
 * Drives app startup. onCreate stores the "ld_home" flag, package and device details, store links
 * and the two content hosts in AppConstants, then hands off to ConfigTask with a SplashCallback.
 * With no network it shows an exit dialog instead and sets none of the rest. The static initSdks
 * starts the ad SDKs and unpacks AppConstants.featureMask into flags, and checkUpdateAndConsent
 * either opens the update screen, starts a consent request, or calls setupAds directly. setupAds
 * reads any category from the intent and calls AdManager.handleAdAction, and the StartCallback
 * given to AdManager opens the next screen unless an update screen was already started.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.Objects;

import app.ads.ActionCallback;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.AppPreferences;
import app.ads.ConsentFormManager;

import app.gallery.ui.SettingsCheckedListener;

import locale.LocaleHelper;

/**
 * Settings screen for choosing personalized or non-personalized ads. It shows the home toggle row
 * only when ads are on and the GIF feed does not open first.
 */
public class SettingActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    /**
     * homeSwitch and homeStatusText are looked up only when the home row is shown, so they stay
     * null whenever that row is hidden.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch homeSwitch;
    public TextView homeStatusText;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch consentSwitch;
    public TextView consentAdTypeText;
    public Toolbar toolbar;
    public AppPreferences prefsHelper;
    public ConsentFormManager consentDialog;
    public AdManager adHelper;
    public LinearLayout consentLayout;

    /**
     * Any status other than NON_PERSONALIZED, including UNKNOWN, takes the personalized branch.
     * For example, a stored status of UNKNOWN opens the screen with the switch on, and
     * PERSONALIZED is written back both to AppConstants and to the consent SDK. Both branches
     * write the same four places, so a new consent output has to be added to both.
     */
    public final void applyConsentStatus(ConsentStatus targetConsent) {
        Resources resources = this.getResources();
        if (targetConsent == ConsentStatus.NON_PERSONALIZED) {
            this.consentSwitch.setChecked(false);
            this.consentAdTypeText.setText("Show Non-Personalized Ads");
            this.consentAdTypeText.setTextColor(resources.getColor(R.color.red));
            // SplashActivity.initSdks and the form callback in onCreate compare against this exact
            // string, so the spelling must stay in step with theirs.
            AppConstants.consentStatus = "NON_PERSONALIZED";
            com.google.ads.consent.ConsentInformation.getInstance(this)
                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            // AdColony gets "0" for non-personalized and "1" for personalized, the same mapping
            // initSdks applies at startup.
            this.adHelper.setAdColonyConsent("0");
        } else {
            this.consentSwitch.setChecked(true);
            this.consentAdTypeText.setText("Show Personalized Ads");
            this.consentAdTypeText.setTextColor(resources.getColor(R.color.fbutton_color_green_sea));
            AppConstants.consentStatus = "PERSONALIZED";
            com.google.ads.consent.ConsentInformation.getInstance(this)
                    .setConsentStatus(ConsentStatus.PERSONALIZED);
            this.adHelper.setAdColonyConsent("1");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.prefsHelper = new AppPreferences(this);
        this.adHelper = new AdManager(this);
        AdManager.enableImmersiveMode(this.getWindow());
        this.adHelper.applyRtlLayout(this.getWindow());
        this.toolbar = this.findViewById(R.id.toolbar_setting);
        this.toolbar.setTitle(this.getString(R.string.menu_settings));
        this.setSupportActionBar(this.toolbar);
        Objects.requireNonNull(this.getSupportActionBar())
                .setDisplayHomeAsUpEnabled(true);
        this.consentDialog = new ConsentFormManager(this, new ActionCallback() {
            @Override
            public final void onAction() {
                // Only the exact string "NON_PERSONALIZED" selects this branch, and any other
                // value shows personalized ads.
                if (AppConstants.consentStatus.equals("NON_PERSONALIZED")) {
                    SettingActivity.this.applyConsentStatus(ConsentStatus.NON_PERSONALIZED);
                } else {
                    SettingActivity.this.applyConsentStatus(ConsentStatus.PERSONALIZED);
                }
            }
        });
        this.consentLayout = this.findViewById(R.id.ll_consent);
        this.consentSwitch = this.findViewById(R.id.switch_consent);
        this.consentAdTypeText = this.findViewById(R.id.text_consent_adtype);
        ConsentStatus consentStatus = ConsentInformation.getInstance(this)
                .getConsentStatus();
        // This runs before the switch listener is attached, so setting the initial checked state
        // does not call back into applyConsentStatus.
        this.applyConsentStatus(consentStatus);
        this.consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e("aaa-consent", "" + isChecked);
                // When applyConsentStatus changes the checked state itself, this listener fires
                // once more with the same value. The second setChecked changes nothing, so no
                // further callback follows.
                SettingActivity.this.applyConsentStatus(isChecked ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
            }
        });
        this.consentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.consentDialog.showConsentForm();
            }
        });

        LinearLayout homeLayout = this.findViewById(R.id.ll_home);
        if (AppConstants.showAds && !AppConstants.openGifFeed) {
            this.homeSwitch = this.findViewById(R.id.switch_ld_home);
            // The default of true matches the default SplashActivity uses when it loads
            // AppConstants.homeEnabled.
            this.homeSwitch.setChecked(this.prefsHelper.preferences.getBoolean("ld_home", true));

            this.homeStatusText = this.findViewById(R.id.text_ld_home);
            // The label follows AppConstants.homeEnabled, which SplashActivity reads from
            // "ld_home" at startup. It is not taken from the switch state shown here.
            if (AppConstants.homeEnabled) {
                this.homeStatusText.setText("Turn ON");
                this.homeStatusText.setTextColor(this.getResources().getColor(R.color.fbutton_color_green_sea));
            } else {
                this.homeStatusText.setText("Turn OFF");
                this.homeStatusText.setTextColor(this.getResources().getColor(R.color.red));
            }

            // Each toggle goes to SettingsCheckedListener, which receives this activity. Nothing
            // in this class writes "ld_home".
            this.homeSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this));
        } else {
            homeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The wrapped context becomes the base before onCreate runs, so strings such as
        // menu_settings are read through LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow enabled in onCreate is handled like the back button, leaving this screen
        // instead of starting a parent activity.
        if (i == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
