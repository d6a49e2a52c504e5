package app.gallery.ui;

/**
 * Sets delayPassed before loading so showItems refreshes instead of rebuilding the adapter.
 */
public class DelayedLoadRunnable implements Runnable {
    public final WallpaperFragment2 owner;

    public DelayedLoadRunnable(WallpaperFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delayPassed = true;
        owner.loadItems();
    }
}
