/*
 * Shows the bundled asset privacy.html in a WebView under a toolbar with an up arrow, with the
 * same immersive and layout-direction window setup as the other screens. The file is read fully
 * into memory in onCreate and handed to the WebView as an HTML string.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class Activity_Privacy extends AppCompatActivity {
    public WebView webView;
    public AdManager windowHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        windowHelper = new AdManager(this);

        AdManager.enableImmersiveMode(getWindow());
        windowHelper.applyRtlLayout(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_privacy);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

                finish();
            }
        });


        webView = findViewById(R.id.webView1);
        try {
            InputStream is = getAssets().open("privacy.html");
            // The buffer is sized from available() and filled by a single read. The bytes become a
            // String in the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String html = new String(buffer);

            // API 24 and above load the page with a null base URL, and older versions use loadData
            // with the same type and encoding.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "UTF-8", null);
            } else {
                webView.loadData(html, "text/html;charset=UTF-8", "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
