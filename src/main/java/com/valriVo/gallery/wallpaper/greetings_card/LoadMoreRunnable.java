/*
 * Posted work for WallpaperByCatActivity: each run marks the owner initialized and then asks it to
 * load more wallpapers, always in that order.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

public final class LoadMoreRunnable implements Runnable
{
    public final WallpaperByCatActivity owner;

    public LoadMoreRunnable (WallpaperByCatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Set before loading so the results update the existing adapter.
        owner.initialized = Boolean.TRUE;
        owner.loadWallpapers();
    }
}
