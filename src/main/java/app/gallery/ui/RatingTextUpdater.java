/*
 * Shows a loaded rating on the details screen. A nonzero rating with success "true" is set on the
 * rating bar and labelled as the recent rating. Any other result leaves the bar as it is and shows
 * a rate-this-GIF prompt.
 */
package app.gallery.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;

import callback.RatingCallback;

public class RatingTextUpdater implements RatingCallback {
    public final GIFsDetailsActivity activity;
    public final RatingBar ratingBar;
    public final TextView ratingText;

    public RatingTextUpdater(GIFsDetailsActivity activity, RatingBar ratingBar, TextView ratingText) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRatingLoaded(String success, float rating) {
        // Both checks must pass, so a successful load that returns 0 still shows the prompt.
        if (rating != 0 && success.equals("true")) {
            ratingBar.setRating(rating);
            ratingText.setText(activity.getString(R.string.recent_rating));
        } else {
            ratingText.setText(activity.getString(R.string.rate_this_gif));
        }
    }
}
