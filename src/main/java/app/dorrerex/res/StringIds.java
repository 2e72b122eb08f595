/*
 * Holds integer literals whose names spell their own values in hexadecimal, followed by aliases
 * that copy entries from R.id and, for three fields, R.string. The literal blocks are not in
 * numeric order, so search by name rather than by position when looking for a value. Every field
 * is public, static and not final: code anywhere can reassign one, and none of them qualifies as a
 * constant expression for a switch case label.
 */
package app.dorrerex.res;

public abstract class StringIds {

    /**
     * The first block interleaves three ascending columns, one per line in turn: 0x7f0900cf,
     * 0x7f090184, 0x7f09020c, then each column steps to its next entry, such as 0x7f0900d0
     * (2131296464). Every value is the name's suffix read as hexadecimal; for example 0x7f0900cf
     * is 0x7f090000 (2131296256) plus 0xcf (207), which gives 2131296463.
     */
    public static int string7f0900cf = 2131296463;
    public static int string7f090184 = 2131296644;
    public static int string7f09020c = 2131296780;
    public static int string7f0900d0 = 2131296464;
    public static int string7f0901a5 = 2131296677;
    public static int string7f09020d = 2131296781;
    public static int string7f0900d1 = 2131296465;
    public static int string7f0901a6 = 2131296678;
    public static int string7f09021c = 2131296796;
    public static int string7f0900da = 2131296474;
    public static int string7f0901a7 = 2131296679;
    public static int string7f09022a = 2131296810;
    public static int string7f0900e0 = 2131296480;
    public static int string7f0901a8 = 2131296680;
    public static int string7f09023d = 2131296829;
    public static int string7f0900e1 = 2131296481;
    public static int string7f0901a9 = 2131296681;
    public static int string7f090241 = 2131296833;
    public static int string7f0900e2 = 2131296482;
    public static int string7f0901b2 = 2131296690;
    public static int string7f090249 = 2131296841;
    public static int string7f0900e3 = 2131296483;
    public static int string7f0901b3 = 2131296691;
    public static int string7f09024d = 2131296845;
    public static int string7f0900e4 = 2131296484;
    public static int string7f0901b4 = 2131296692;
    public static int string7f09024e = 2131296846;
    public static int string7f0900e5 = 2131296485;
    public static int string7f0901b5 = 2131296693;
    public static int string7f09026a = 2131296874;
    public static int string7f0900e6 = 2131296486;
    public static int string7f0901b6 = 2131296694;
    public static int string7f09026e = 2131296878;
    public static int string7f0900e7 = 2131296487;
    public static int string7f0901b7 = 2131296695;
    public static int string7f090270 = 2131296880;
    public static int string7f0900ea = 2131296490;
    public static int string7f0901b8 = 2131296696;
    public static int string7f09027e = 2131296894;
    public static int string7f0900ed = 2131296493;
    public static int string7f0901b9 = 2131296697;
    public static int string7f090296 = 2131296918;
    public static int string7f0900ee = 2131296494;
    public static int string7f0901ba = 2131296698;
    public static int string7f0902a7 = 2131296935;
    public static int string7f0900ef = 2131296495;
    public static int string7f0901bc = 2131296700;
    public static int string7f0902a9 = 2131296937;
    public static int string7f0900f4 = 2131296500;
    public static int string7f0901bd = 2131296701;
    public static int string7f0902b4 = 2131296948;
    public static int string7f0900f5 = 2131296501;
    public static int string7f0901be = 2131296702;
    public static int string7f0902b5 = 2131296949;
    public static int string7f0900f6 = 2131296502;
    public static int string7f0901bf = 2131296703;
    public static int string7f0902b8 = 2131296952;
    public static int string7f0900f7 = 2131296503;
    public static int string7f0901c0 = 2131296704;
    public static int string7f0902b9 = 2131296953;
    public static int string7f0900f8 = 2131296504;
    public static int string7f0901c1 = 2131296705;
    public static int string7f0902ba = 2131296954;
    /**
     * The third column ends at 0x7f0902ba (2131296954), so from here the lines pair only the first
     * two columns, finishing with 0x7f090112 (2131296530) and 0x7f0901c6 (2131296710).
     */
    public static int string7f0900f9 = 2131296505;
    public static int string7f0901c2 = 2131296706;
    public static int string7f0900fa = 2131296506;
    public static int string7f0901c3 = 2131296707;
    public static int string7f0900fb = 2131296507;
    public static int string7f0901c4 = 2131296708;
    /**
     * Suffixes may skip ahead, as from 0x7f0900fb to 0x7f09010a, and the decimal values skip by
     * the same amount, 15 in this case.
     */
    public static int string7f09010a = 2131296522;
    public static int string7f0901c5 = 2131296709;
    public static int string7f090112 = 2131296530;
    public static int string7f0901c6 = 2131296710;

    /**
     * The second block repeats the three-column pattern from lower starting points, 0x7f090047,
     * 0x7f090113 and 0x7f0901c8, and keeps all three columns to its end at 0x7f0900ce, 0x7f090154
     * and 0x7f090207. For instance 0x47 is 71, so string7f090047 holds 2131296256 + 71 =
     * 2131296327.
     */
    public static int string7f090047 = 2131296327;
    public static int string7f090113 = 2131296531;
    public static int string7f0901c8 = 2131296712;
    public static int string7f090048 = 2131296328;
    public static int string7f090114 = 2131296532;
    public static int string7f0901c9 = 2131296713;
    public static int string7f09005e = 2131296350;
    public static int string7f090115 = 2131296533;
    public static int string7f0901cd = 2131296717;
    public static int string7f090065 = 2131296357;
    public static int string7f090116 = 2131296534;
    public static int string7f0901ce = 2131296718;
    public static int string7f090067 = 2131296359;
    public static int string7f090117 = 2131296535;
    public static int string7f0901cf = 2131296719;
    public static int string7f090068 = 2131296360;
    public static int string7f090128 = 2131296552;
    public static int string7f0901d0 = 2131296720;
    public static int string7f090069 = 2131296361;
    public static int string7f090129 = 2131296553;
    public static int string7f0901d1 = 2131296721;
    public static int string7f09006a = 2131296362;
    public static int string7f09012a = 2131296554;
    public static int string7f0901d2 = 2131296722;
    public static int string7f09006b = 2131296363;
    public static int string7f090130 = 2131296560;
    public static int string7f0901d3 = 2131296723;
    public static int string7f09006c = 2131296364;
    public static int string7f090131 = 2131296561;
    public static int string7f0901dd = 2131296733;
    public static int string7f09006d = 2131296365;
    public static int string7f090132 = 2131296562;
    public static int string7f0901e0 = 2131296736;
    public static int string7f09006e = 2131296366;
    public static int string7f090133 = 2131296563;
    public static int string7f0901e1 = 2131296737;
    public static int string7f09007e = 2131296382;
    public static int string7f090134 = 2131296564;
    public static int string7f0901e2 = 2131296738;
    public static int string7f09008e = 2131296398;
    public static int string7f090135 = 2131296565;
    public static int string7f0901e8 = 2131296744;
    public static int string7f09008f = 2131296399;
    public static int string7f090136 = 2131296566;
    public static int string7f0901ed = 2131296749;
    public static int string7f090090 = 2131296400;
    public static int string7f090144 = 2131296580;
    public static int string7f0901f7 = 2131296759;
    public static int string7f090097 = 2131296407;
    public static int string7f090149 = 2131296585;
    public static int string7f0901f8 = 2131296760;
    public static int string7f09009c = 2131296412;
    public static int string7f09014a = 2131296586;
    public static int string7f0901f9 = 2131296761;
    public static int string7f0900b1 = 2131296433;
    public static int string7f09014d = 2131296589;
    public static int string7f0901fa = 2131296762;
    public static int string7f0900bf = 2131296447;
    public static int string7f09014e = 2131296590;
    public static int string7f0901fb = 2131296763;
    public static int string7f0900c8 = 2131296456;
    public static int string7f09014f = 2131296591;
    public static int string7f0901fe = 2131296766;
    public static int string7f0900ca = 2131296458;
    public static int string7f090150 = 2131296592;
    public static int string7f090203 = 2131296771;
    public static int string7f0900cb = 2131296459;
    public static int string7f090151 = 2131296593;
    public static int string7f090204 = 2131296772;
    public static int string7f0900cc = 2131296460;
    public static int string7f090152 = 2131296594;
    public static int string7f090205 = 2131296773;
    public static int string7f0900cd = 2131296461;
    public static int string7f090153 = 2131296595;
    public static int string7f090206 = 2131296774;
    public static int string7f0900ce = 2131296462;
    public static int string7f090154 = 2131296596;
    public static int string7f090207 = 2131296775;

    /**
     * From here each field copies an R.id or R.string value under a new name. Several pairs share
     * one value, so a field's name does not tell which view it was read for, and comparing two
     * such aliases with == gives true.
     */
    public static int backButton = R.id.back_button;
    /**
     * badgeIndicator and feedBadge both copy R.id.fourth_section_badge.
     */
    public static int badgeIndicator = R.id.fourth_section_badge;
    public static int blogList = R.id.blog_list;
    /**
     * blogsBadge and socialIndicator both copy R.id.third_section_badge; the three blogsNav fields
     * use separate nav_blogs entries.
     */
    public static int blogsBadge = R.id.third_section_badge;
    public static int blogsNavIcon = R.id.nav_blogs_icon;
    public static int blogsNavItem = R.id.nav_blogs;
    public static int blogsNavText = R.id.nav_blogs_text;
    /**
     * cityLabel and cityText are two names for R.id.city_text, while current_city reads
     * R.string.city_label instead.
     */
    public static int cityLabel = R.id.city_text;
    public static int cityText = R.id.city_text;
    public static int closeButton = R.id.close_button;
    /**
     * countIndicator and jobsBadge both copy R.id.sixth_section_badge.
     */
    public static int countIndicator = R.id.sixth_section_badge;
    public static int current_city = R.string.city_label;
    /**
     * dealsBadge and tagIndicator both copy R.id.fifth_section_badge.
     */
    public static int dealsBadge = R.id.fifth_section_badge;
    public static int drawerImage = R.id.drawer_image;
    public static int drawerLayout = R.id.drawer_layout;
    /**
     * drawer_close and drawer_open take R.string values, the same ones DimenIds stores as
     * drawerClose and drawerOpen.
     */
    public static int drawer_close = R.string.drawer_close;
    public static int drawer_open = R.string.drawer_open;
    /**
     * eventsBadge and logoIndicator both copy R.id.events_badge.
     */
    public static int eventsBadge = R.id.events_badge;
    public static int feedBadge = R.id.fourth_section_badge;
    public static int headerText = R.id.header_text;
    public static int jobsBadge = R.id.sixth_section_badge;
    /**
     * loadingView takes R.id.progressbar_spinner, so the field name and the entry name differ.
     */
    public static int loadingView = R.id.progressbar_spinner;
    public static int logoIndicator = R.id.events_badge;
    /**
     * newsBadge and newsIndicator both copy R.id.second_section_badge.
     */
    public static int newsBadge = R.id.second_section_badge;
    public static int newsIndicator = R.id.second_section_badge;
    /**
     * organizationLogo and organizationName copy R.id.organization_logo and
     * R.id.organization_name, whose names match the fields.
     */
    public static int organizationLogo = R.id.organization_logo;
    public static int organizationName = R.id.organization_name;
    /**
     * The three organizations fields copy menu_courses entries, not entries named after
     * organizations.
     */
    public static int organizationsIcon = R.id.menu_courses_icon;
    public static int organizationsItem = R.id.menu_courses;
    public static int organizationsLabel = R.id.menu_courses_text;
    /**
     * The three schedule fields copy the menu_events, menu_events_icon and menu_events_text
     * entries.
     */
    public static int scheduleIcon = R.id.menu_events_icon;
    public static int scheduleItem = R.id.menu_events;
    public static int scheduleLabel = R.id.menu_events_text;
    public static int socialIndicator = R.id.third_section_badge;
    /**
     * The last five fields copy R.id entries whose names match the field names apart from case and
     * underscores.
     */
    public static int swipeRefresh = R.id.swipe_refresh;
    public static int tabLayout = R.id.tabLayout;
    public static int tagIndicator = R.id.fifth_section_badge;
    public static int toolbar = R.id.toolbar;
    public static int viewPager = R.id.viewPager;
    public static int webView = R.id.web_view;
}
