/*
 * Maps R view IDs to camel-case static fields for the catalog and help screens. Several of the
 * same IDs are also named in ViewIds, e.g. cityLabel and ViewIds.city_text are both
 * city_name_text; the badges here go by position, firstFilterBadge being events_badge and the rest
 * second_section_badge through sixth_section_badge.
 */
package common;

/**
 * Stands for the resources that the catalog and help screens use.
 */
public abstract class Ids {
    public static int cityButton = R.id.city_button;
    public static int cityLabel = R.id.city_name_text;
    public static int drawerIcon = R.id.drawer_image;
    public static int drawerLayout = R.id.drawer_layout;
    public static int firstFilterBadge = R.id.events_badge;
    public static int secondFilterBadge = R.id.second_section_badge;
    public static int thirdFilterBadge = R.id.third_section_badge;
    public static int fourthFilterBadge = R.id.fourth_section_badge;
    public static int fifthFilterBadge = R.id.fifth_section_badge;
    public static int sixthFilterBadge = R.id.sixth_section_badge;
    /**
     * Each menu entry has three IDs: the entry, its icon and its text.
     */
    public static int menuCourses = R.id.menu_courses;
    public static int menuCoursesIcon = R.id.menu_courses_icon;
    public static int menuCoursesText = R.id.menu_courses_text;
    public static int menuHelp = R.id.menu_help;
    public static int menuHelpIcon = R.id.menu_help_icon;
    public static int menuHelpText = R.id.menu_help_text;
    public static int programsList = R.id.programs_list;
    public static int searchField = R.id.search_field;
    public static int supportButton = R.id.support_button;
    public static int swipeRefresh = R.id.swipe_refresh;
    public static int toolbar = R.id.toolbar;
}
