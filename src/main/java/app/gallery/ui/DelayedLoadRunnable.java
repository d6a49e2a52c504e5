/*
 * Marks the owning fragment's delay as elapsed, then asks it to load its items when run.
 */
package app.gallery.ui;

public class DelayedLoadRunnable implements Runnable {
    public final GifFeedFragment owner;

    public DelayedLoadRunnable(GifFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delayPassed = true;
        owner.loadItems();
    }
}
