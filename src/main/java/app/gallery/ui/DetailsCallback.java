/*
 * Writes a loaded GIF list straight into Activity_TopMain's public fields. Every item is appended
 * to gifList. The first item, if any, goes into todayGif through a Fresco controller that
 * autoplays. The spinner is hidden from the controller listener once the image is set, not when
 * the list arrives.
 */
package app.gallery.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.valriVo.gallery.wallpaper.greetings_card.Activity_TopMain;

import java.util.ArrayList;

import callback.ListLoadCallback;
import model.GifItem;

/**
 * Activity_TopMain's today GIF: keeps the list for the "today" tap and shows the first item, with
 * the new badge and the today label. todayProgress goes once the GIF is shown.
 */
public final class DetailsCallback implements ListLoadCallback {
    public final Activity_TopMain activity;
    public DetailsCallback(Activity_TopMain activity) { this.activity = activity; }

    @Override
    public void onStart() {
    }

    @Override
    public void onListLoaded(ArrayList<GifItem> items) {
        // Items are appended, not replaced, so a second load adds the same items again.
        activity.gifList.addAll(items);
        // An empty list shows nothing: the badge and the section stay as they were, and
        // todayProgress is not hidden.
        if (items.size() > 0) {
            activity.todayGif.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(items.get(0).imageUrl.replace(" ", "%20"))
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
                            // Runs only when the final image is set, so a failed image load leaves
                            // the spinner showing.
                            activity.todayProgress.setVisibility(View.GONE);
                        }
                    })
                    .build());
            activity.newIcon.setVisibility(View.VISIBLE);
            activity.todayLayout.setVisibility(View.VISIBLE);
        }
    }
}
