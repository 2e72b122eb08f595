package common;

/**
 * Stands for the resources that the map screen use.
 */
public abstract class LayoutIds {
    public static int activity_map = R.layout.activity_map;
}
