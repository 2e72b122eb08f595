/*
 * Holds hexadecimal-named integer literals and, below them, named aliases copied from R.drawable.
 * Several alias fields share one R.drawable value, so code that compares these ints cannot tell
 * the aliases apart. Reassigning one alias leaves the others unchanged.
 */
package app.dorrerex.res;

public abstract class DrawableIds {
    /**
     * Each value is the name's suffix read as hexadecimal: 0x7f080199 is 2131231129, and the run
     * stops at 0x7f0801ae (2131231150).
     */
    public static int drawable7f080199 = 2131231129;
    public static int drawable7f08019c = 2131231132;
    public static int drawable7f0801a5 = 2131231141;
    public static int drawable7f0801a8 = 2131231144;
    public static int drawable7f0801a9 = 2131231145;
    public static int drawable7f0801ab = 2131231147;
    public static int drawable7f0801ac = 2131231148;
    public static int drawable7f0801ad = 2131231149;
    public static int drawable7f0801ae = 2131231150;

    /**
     * Second run, 0x7f080081 (2131230849) through 0x7f080190 (2131231120), in increasing order.
     */
    public static int drawable7f080081 = 2131230849;
    public static int drawable7f08008c = 2131230860;
    public static int drawable7f0800a9 = 2131230889;
    public static int drawable7f0800ad = 2131230893;
    public static int drawable7f0800b1 = 2131230897;
    public static int drawable7f0800b3 = 2131230899;
    public static int drawable7f0800b5 = 2131230901;
    public static int drawable7f0800b9 = 2131230905;
    public static int drawable7f0800ba = 2131230906;
    public static int drawable7f0800bb = 2131230907;
    public static int drawable7f0800c5 = 2131230917;
    public static int drawable7f0800ec = 2131230956;
    public static int drawable7f0800ed = 2131230957;
    public static int drawable7f0800ee = 2131230958;
    public static int drawable7f0800ef = 2131230959;
    public static int drawable7f0800f0 = 2131230960;
    public static int drawable7f0800f1 = 2131230961;
    public static int drawable7f0800f2 = 2131230962;
    public static int drawable7f0800f6 = 2131230966;
    public static int drawable7f08011b = 2131231003;
    public static int drawable7f080137 = 2131231031;
    public static int drawable7f080152 = 2131231058;
    public static int drawable7f080153 = 2131231059;
    public static int drawable7f080157 = 2131231063;
    public static int drawable7f080181 = 2131231105;
    public static int drawable7f080190 = 2131231120;

    /**
     * backArrow and backArrowBadged point at distinct entries, ic_back and ic_back_badge.
     */
    public static int backArrow = R.drawable.ic_back;
    public static int backArrowBadged = R.drawable.ic_back_badge;
    public static int blogsIconActive = R.drawable.ic_blogs_active;
    /**
     * drawerHeaderFirst, drawerImageFirst and drawer_image_first all hold
     * R.drawable.drawer_header_one; the Second and Third triples match in the same way.
     */
    public static int drawerHeaderFirst = R.drawable.drawer_header_one;
    public static int drawerHeaderSecond = R.drawable.drawer_header_two;
    public static int drawerHeaderThird = R.drawable.drawer_header_three;
    public static int drawerImageFirst = R.drawable.drawer_header_one;
    public static int drawerImageSecond = R.drawable.drawer_header_two;
    public static int drawerImageThird = R.drawable.drawer_header_three;
    public static int drawer_image_first = R.drawable.drawer_header_one;
    public static int drawer_image_second = R.drawable.drawer_header_two;
    public static int drawer_image_third = R.drawable.drawer_header_three;
    /**
     * ic_menu and menuIcon both copy R.drawable.ic_menu, while ic_menu_alt uses ic_menu_badge and
     * menuIconNew uses ic_menu_new.
     */
    public static int ic_menu = R.drawable.ic_menu;
    public static int ic_menu_alt = R.drawable.ic_menu_badge;
    /**
     * Field name and entry name differ here and in organizationsIconActive and scheduleIconActive,
     * so read the right side when tracing which drawable is meant.
     */
    public static int ic_nav_map_selected = R.drawable.ic_m_map;
    /**
     * The six marker_ fields each copy a distinct R.drawable entry of the same name.
     */
    public static int marker_event = R.drawable.marker_event;
    public static int marker_food = R.drawable.marker_food;
    public static int marker_organization = R.drawable.marker_organization;
    public static int marker_selected = R.drawable.marker_selected;
    public static int marker_store = R.drawable.marker_store;
    public static int marker_synagogue = R.drawable.marker_synagogue;
    public static int menuIcon = R.drawable.ic_menu;
    public static int menuIconNew = R.drawable.ic_menu_new;
    public static int organizationsIconActive = R.drawable.icon_app_z;
    public static int scheduleIconActive = R.drawable.ic_events_selected;
}
