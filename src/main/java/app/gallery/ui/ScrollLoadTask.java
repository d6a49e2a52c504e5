/*
 * Runnable posted on scroll: it marks the fragment's load as delayed, then loads the next page.
 */
package app.gallery.ui;

public final class ScrollLoadTask implements Runnable {
	public final WallpaperFragment fragment;

	public ScrollLoadTask(final WallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.delayedLoad = true;
		fragment.loadWallpapers();
	}
}
