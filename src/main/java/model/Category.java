/*
 * Plain holder for a category's title, count text and image URL.
 */
package model;

public class Category {
    public String title, count, imageUrl;

    public Category(String title, String count, String imageUrl) {
        this.title = title;
        this.count = count;
        this.imageUrl = imageUrl;
    }
}
