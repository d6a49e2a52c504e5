/*
 * Handles a tap on the exit dialog's text-ad box by starting an ACTION_VIEW intent for
 * AppConstants.textAdLink from the held activity.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AppConstants;

/** The exit dialog's text-ad box: opens the ad's link (textAdLink). */
public final class AdBoxClickListener implements View.OnClickListener {
    public final Activity activity;
    public AdBoxClickListener(Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The link is read when the tap happens, so it reflects the latest stored text ad.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.textAdLink)));
    }
}
