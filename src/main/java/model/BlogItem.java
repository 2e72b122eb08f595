/*
 * One blog post as seven public strings; even the date is kept as text.
 */
package model;

public class BlogItem {
    public String date, imageUrl, title, postUrl, author, excerpt, category;
}
