/*
 * Ties one Fresco controller's load events to the home fragment's today-row spinner: Fresco calls
 * onFinalImageSet once the full image is in place, and only then is todayProgress hidden.
 */
package app.gallery.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Fresco listener that hides HomeFragment's todayProgress once the final image is shown.
 */
public final class TodayGifLoadListener extends BaseControllerListener {
    public final HomeFragment fragment;
    public TodayGifLoadListener(HomeFragment f) { this.fragment = f; }

    @Override
    public void onFinalImageSet(String tag, @Nullable Object obj, @Nullable Animatable anim) {
        // GONE rather than INVISIBLE, so the spinner also stops taking up layout space.
        fragment.todayProgress.setVisibility(View.GONE);
    }

    /**
     * Nothing happens on failure, so the progress indicator stays visible after a failed load.
     */
    @Override
    public void onFailure(String tag, Throwable t) {
    }
}
