/*
 * Sends a tap on the update screen's button to AdManager.openMenuItem with "rateapp", building a
 * fresh AdManager for the held ActivityUpdated on each tap.
 */
package ui;

import android.view.View;

import com.valriVo.gallery.wallpaper.greetings_card.ActivityUpdated;

import app.ads.AdManager;

/** The update screen's button: opens the store page, as the menu's "rateapp" does. */
public final class UpdatedClickListener implements View.OnClickListener {
    public final ActivityUpdated activity;
    public UpdatedClickListener(ActivityUpdated activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        new AdManager(activity).openMenuItem("rateapp");
    }
}
