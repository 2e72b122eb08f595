package model;

/**
 * A place or an event on the map.
 */
public class MapPoint {
    public int id;
    public double lat, lng;
    public String title, type, description, date, address, eventDateType;
}
