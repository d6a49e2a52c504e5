/*
 * Plain holder for a GIF category's id, title and image URL, as GifCategoryLoadTask fills it.
 */
package model;

public class CategoryItem {
    public String id, title, imageUrl;

    public CategoryItem(String id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
