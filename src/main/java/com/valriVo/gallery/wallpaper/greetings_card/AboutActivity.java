/*
 * Shows an about screen: the toolbar, immersive window and layout direction are set up first. The
 * version, company and HTML text come from AppConstants.aboutInfo and the build fields in
 * AppConstants. The database flag decides once, in onCreate, whether any of that content is
 * applied. The toolbar up arrow goes back through onBackPressed, and the base context is wrapped
 * by LocaleHelper so resources resolve through it.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.Objects;

import locale.LocaleHelper;

/**
 * About screen. The app version, company name and HTML about text are filled in only when
 * database.isAboutEnabled() is true; otherwise every view keeps its layout defaults.
 */
public class AboutActivity extends AppCompatActivity {

    public AdManager windowHelper;

    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public TextView appVersionText, companyText;
    public String aboutText, versionText, companyName;

    public WebView webView;
    public LinearLayout companyLayout;


    public DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        database = new DatabaseHelper(this);

        windowHelper = new AdManager(this);

        // Immersive mode is a static call on the window, while the layout direction needs the
        // AdManager instance created just above.
        AdManager.enableImmersiveMode(getWindow());
        windowHelper.applyRtlLayout(getWindow());

        //set toolbar
        toolbar = findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.menu_about));
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if setSupportActionBar left no action bar, rather than at a
        // later null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
/////////////////Progress dialog/////////////////////////
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so once shown it cannot be dismissed with back or an outside tap.
        progressDialog.setCancelable(false);

        webView = findViewById(R.id.webView);

        TextView appNameText = findViewById(R.id.textView_about_appname);
        companyText = findViewById(R.id.textView_about_company);
        appVersionText = findViewById(R.id.textView_about_appversion);
        ImageView aboutLogo = findViewById(R.id.imageView_about_logo);

        companyLayout = findViewById(R.id.ll_company);


        if (database.isAboutEnabled()) {

            aboutText = AppConstants.aboutInfo.aboutText;
            companyName = AppConstants.aboutInfo.companyName;
            // The label is the version name, then " [", the letter G from charAt(0), the build
            // number, the suffix and "]". For example, version 1.4, build 12 and an empty suffix
            // give "1.4 [G12]".
            versionText = AppConstants.appVersionName + " [" + "GG".charAt(0) + AppConstants.buildNumber + AppConstants.buildSuffix + "]";

            if(!versionText.trim().isEmpty()){
                appVersionText.setText(versionText);
            }
            // A blank company name leaves the company row at its layout default visibility.
            if(!companyName.trim().isEmpty()){

                companyLayout.setVisibility(View.VISIBLE);
                companyText.setText(companyName);
            }

            // The style forces black, left-aligned body text, and aboutText is inserted as raw
            // HTML without escaping.
            String html = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>" + aboutText + "</body></html>";
            // On API 24 and above the page loads with a null base URL, and older versions use
            // loadData with the same MIME type and encoding.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "UTF-8", null);
            } else {
                webView.loadData(html, "text/html;charset=UTF-8", "UTF-8");
            }
        }
    }



    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
