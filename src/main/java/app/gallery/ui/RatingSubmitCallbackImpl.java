/*
 * Handles the life of one rating submission. onStart shows the progress dialog that the click
 * listener built. onRatingSubmitted shows the server's message in a snackbar and updates the
 * current GIF's rating and count in the shared list. It then closes both the rating dialog and the
 * progress dialog.
 */
package app.gallery.ui;

import android.app.ProgressDialog;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;

import app.ads.AppConstants;
import callback.RatingSubmitCallback;

public class RatingSubmitCallbackImpl implements RatingSubmitCallback {
    public final GIFsDetailsActivity activity;
    public final ProgressDialog dialog;

    public RatingSubmitCallbackImpl(GIFsDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onRatingSubmitted(String success, String message, float rating) {
        if (success.equals("true")) {
            activity.adManager.showSnackbar(activity.coordinatorLayout, message);
            // When the message contains "already", the snackbar is still shown but the stored
            // rating, count and rating bar are left as they were.
            if (!message.contains("already")) {
                AppConstants.gifList.get(activity.pager.getCurrentItem()).rating = String.valueOf(rating);
                // rateCount is held as a string, so it is parsed, incremented and written back,
                // for example "4" becomes "5"; a non-numeric value makes parseInt throw.
                int newCount = Integer.parseInt(AppConstants.gifList.get(activity.pager.getCurrentItem()).rateCount) + 1;
                AppConstants.gifList.get(activity.pager.getCurrentItem()).rateCount = String.valueOf(newCount);
                activity.ratingBar.setRating(rating);
            }
        } else {
            activity.adManager.showSnackbar(activity.coordinatorLayout, activity.getResources().getString(R.string.thanks_for_rating));
        }
        // This runs on both the success and failure branches, so the rating dialog always closes
        // once a result arrives.
        activity.ratingDialog.dismiss();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
