package app.model;

/**
 * A news card: title, subtitle and image, plus what the detail screen shows.
 */
public class CardItem {
    public String title, subtitle, imageUrl, text, date, moreUrl;
    public int id;
}
