/*
 * Plain mutable record with public fields; the ten constructor arguments follow the field order
 * exactly, and since every field is a String, a swapped pair such as imageUrl and thumbUrl still
 * compiles.
 */
package model;

/**
 * One wallpaper as the content server and the wallpaper tables give it; title is its category name.
 */
public class WallItem {
    public String id, categoryId, title, imageUrl, thumbUrl, views, rateCount, rating, downloads, tags;

    public WallItem(String id, String categoryId, String title, String imageUrl, String thumbUrl, String views,
                    String rateCount, String rating, String downloads, String tags) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.views = views;
        this.rateCount = rateCount;
        this.rating = rating;
        this.downloads = downloads;
        this.tags = tags;
    }
}
