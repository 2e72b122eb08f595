package common;

/**
 * Stands for the resources that the catalog and help screens use.
 */
public abstract class Colors {
    public static int menuBackgroundActive = R.color.menu_selected_background;
    public static int menuTextActive = R.color.menu_selected_text;
}
