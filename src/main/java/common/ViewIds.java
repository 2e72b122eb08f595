/*
 * Names R view IDs for the map screen in snake case. The indicator fields give topic names to the
 * same badge IDs that common.Ids numbers: events is events_badge, calendar the second, map the
 * third, org the fourth, food the fifth and store the sixth section badge; drawer, toolbar and
 * swipe IDs are shared with it too.
 */
package common;

/**
 * Stands for the resources that the map screen use.
 */
public abstract class ViewIds {
    public static int calendar_indicator = R.id.second_section_badge;
    public static int city_selector = R.id.drawer_city;
    public static int city_text = R.id.city_name_text;
    public static int drawer_image = R.id.drawer_image;
    public static int drawer_layout = R.id.drawer_layout;
    public static int events_indicator = R.id.events_badge;
    public static int filter_button = R.id.filter_button;
    public static int food_indicator = R.id.fifth_section_badge;
    public static int map = R.id.map;
    public static int map_indicator = R.id.third_section_badge;
    public static int nav_map_icon = R.id.nav_map_icon;
    public static int nav_map_item = R.id.nav_map_item;
    public static int nav_map_text = R.id.nav_map_text;
    public static int org_indicator = R.id.fourth_section_badge;
    public static int poi_address = R.id.poi_address;
    public static int poi_date = R.id.poi_date;
    public static int poi_description = R.id.poi_description;
    public static int poi_icon = R.id.poi_icon;
    public static int poi_panel = R.id.poi_panel;
    public static int poi_title = R.id.poi_title;
    public static int store_indicator = R.id.sixth_section_badge;
    public static int swipe_refresh = R.id.swipe_refresh;
    public static int toolbar = R.id.toolbar;
}
