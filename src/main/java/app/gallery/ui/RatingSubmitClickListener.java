/*
 * Sends the user's rating for the GIF on the details screen. A nonzero rating with a network
 * connection is sent through a RatingSubmitTask, whose callback shows and later closes a progress
 * dialog. The request URL carries the current GIF's id, the device's Android ID and the rating. A
 * zero rating or a missing connection only shows a snackbar.
 */
package app.gallery.ui;

import android.app.ProgressDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;

import app.ads.AppConstants;
import task.RatingSubmitTask;

public class RatingSubmitClickListener implements View.OnClickListener {
    public final GIFsDetailsActivity activity;
    public final RatingBar ratingBar;

    public RatingSubmitClickListener(GIFsDetailsActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        String toastMsg;
        // A rating of 0 is not sent; it falls to the enter-rating prompt below.
        if (ratingBar.getRating() != 0) {
            if (activity.adManager.isNetworkAvailable()) {
                // String.valueOf on the float gives text such as "4.0" for four stars, and that
                // text becomes the rate parameter.
                String rating = String.valueOf(ratingBar.getRating());
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(activity.getResources().getString(R.string.loading));
                // The task is stored on the activity, and its callback gets this same dialog so it
                // can show it on start and close it after the result.
                activity.ratingTask = new RatingSubmitTask(new RatingSubmitCallbackImpl(activity, dialog));
                // The Android ID is sent as device_id, tying the rating to this device.
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The rated item is taken from gifList at the pager's current index. The
                // list must match the pager's order.
                String url = AppConstants.apiBaseUrl + AppConstants.gifRatePathPrefix
                        + AppConstants.gifList.get(activity.pager.getCurrentItem()).id
                        + "&device_id=" + deviceId + "&rate=" + rating;
                // Each click builds a new task and a new dialog.
                activity.ratingTask.execute(url);
                return;
            } else {
                CoordinatorLayout coordinatorLayout = activity.coordinatorLayout;
                String message = activity.getResources().getString(R.string.internet_not_connected);
                activity.adManager.showSnackbar(coordinatorLayout, message);
                return;
            }
        } else {
            toastMsg = activity.getResources().getString(R.string.enter_rating);
            CoordinatorLayout coordinatorLayout = activity.coordinatorLayout;
            activity.adManager.showSnackbar(coordinatorLayout, toastMsg);
            return;
        }
    }
}
