/*
 * Pairs an event with a separate URL for its picture in the featured strip.
 */
package models;

public class FeaturedEvent {
    public EventInfo eventInfo;
    public String featuredImgUrl;
}
