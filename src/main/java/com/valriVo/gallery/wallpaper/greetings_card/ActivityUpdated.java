/*
 * A screen with one button whose clicks go to UpdatedClickListener. Pressing back finishes it and
 * moves the whole task to the background instead of returning to a previous screen.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ui.UpdatedClickListener;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

public class ActivityUpdated  extends AppCompatActivity {


    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onBackPressed() {
        finish();
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated);

        Button button= findViewById(R.id.button_updated);
        button.setOnClickListener(new UpdatedClickListener(this));

    }

}
