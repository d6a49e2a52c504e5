/*
 * Hides the view held by a GIFsDetailsActivity.GifAdapter.ImageHolder once a Fresco image request
 * settles, whether the final image arrived or loading failed; intermediate images leave the view
 * as it is.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

public final class ImageLoadListener extends BaseControllerListener
{
    public final GIFsDetailsActivity.GifAdapter.ImageHolder holder;

    // constructor
    public ImageLoadListener(GIFsDetailsActivity.GifAdapter.ImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable final Object result, @Nullable Animatable animatable) {
        holder.view.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        holder.view.setVisibility(View.GONE);
    }
}
