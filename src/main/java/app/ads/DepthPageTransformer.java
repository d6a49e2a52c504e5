package app.ads;

/**
 * The page transformer WallpaperActivity's pager uses; all of its work is in ZoomOutPageTransformer.
 */
public class DepthPageTransformer extends ZoomOutPageTransformer {
}
