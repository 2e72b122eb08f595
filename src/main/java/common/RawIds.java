package common;

/**
 * Stands for the resources that the map screen use.
 */
public abstract class RawIds {
    public static int map_style = R.raw.map_style;
}
