package common;

/**
 * Stands for the resources that the catalog and help screens use.
 */
public abstract class Strings {
    public static int currentCity = R.string.city_label;
    public static int drawerClose = R.string.drawer_close;
    public static int drawerOpen = R.string.drawer_open;
    public static int nothingFound = R.string.nothing_found;
    public static int nothingFoundHint = R.string.nothing_found_hint;
}
