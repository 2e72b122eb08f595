/*
 * A titled group of EventItem entries kept in a plain array, with no behaviour.
 */
package app.model;

public class Section {
    public String title;
    public EventItem[] items;
}
