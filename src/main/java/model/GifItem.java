/*
 * Plain mutable record with public fields; the constructor takes the eight values in field order,
 * so arguments must follow that order, with previewUrl second and imageUrl third.
 */
package model;

/**
 * One GIF as the content server and the "gif" table give it. Counts and ratings stay text, as they
 * arrive.
 */
public class GifItem {
    public String id, previewUrl, imageUrl, views, rateCount, rating, downloads, tags;

    public GifItem(String id, String previewUrl, String imageUrl, String views, String rateCount, String rating,
                   String downloads, String tags) {
        this.id = id;
        this.previewUrl = previewUrl;
        this.imageUrl = imageUrl;
        this.views = views;
        this.rateCount = rateCount;
        this.rating = rating;
        this.downloads = downloads;
        this.tags = tags;
    }
}
