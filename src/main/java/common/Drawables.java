package common;

/**
 * Stands for the resources that the catalog and help screens use.
 */
public abstract class Drawables {
    public static int coursesIconActive = R.drawable.icon_app_z;
    public static int drawerImageFirst = R.drawable.drawer_header_one;
    public static int drawerImageSecond = R.drawable.drawer_header_two;
    public static int drawerImageThird = R.drawable.drawer_header_three;
    public static int helpIconActive = R.drawable.ic_help_active;
    public static int menuIcon = R.drawable.ic_menu;
    public static int menuIconNew = R.drawable.ic_menu_new;
}
