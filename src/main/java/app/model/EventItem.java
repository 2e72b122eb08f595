package app.model;

/**
 * One row of the grouped event list.
 */
public class EventItem {
    public String name, time, subtitle, category = "", imageUrl, badge = "0";
    public int badgeCount;
}
