/*
 * Holds integer literals whose names end in the hexadecimal spelling of their own values, followed
 * by four entries copied from R.layout and R.color. The fields are public, static and not final,
 * so they are not compile-time constants and cannot serve as switch case labels.
 */
package app.dorrerex.res;

public abstract class ColorIds {
    /**
     * Each value equals its name's suffix read as hexadecimal: 0x7f0c0064 is 2131492964, and
     * 0x7f0c00ba adds 0x56 (86) to reach 2131493050.
     */
    public static int color7f0c0064 = 2131492964;
    public static int color7f0c0065 = 2131492965;
    public static int color7f0c0066 = 2131492966;
    public static int color7f0c0067 = 2131492967;
    public static int color7f0c0068 = 2131492968;
    public static int color7f0c0069 = 2131492969;
    public static int color7f0c006a = 2131492970;
    public static int color7f0c006b = 2131492971;
    public static int color7f0c006c = 2131492972;
    public static int color7f0c00ba = 2131493050;

    /**
     * Second run of the same pattern, contiguous from 0x7f0c001c (2131492892) to 0x7f0c002f
     * (2131492911), then 0x7f0c005e to 0x7f0c0063.
     */
    public static int color7f0c001c = 2131492892;
    public static int color7f0c001d = 2131492893;
    public static int color7f0c001e = 2131492894;
    public static int color7f0c001f = 2131492895;
    public static int color7f0c0020 = 2131492896;
    public static int color7f0c0021 = 2131492897;
    public static int color7f0c0022 = 2131492898;
    public static int color7f0c0023 = 2131492899;
    public static int color7f0c0024 = 2131492900;
    public static int color7f0c0025 = 2131492901;
    public static int color7f0c0026 = 2131492902;
    public static int color7f0c0027 = 2131492903;
    public static int color7f0c0028 = 2131492904;
    public static int color7f0c0029 = 2131492905;
    public static int color7f0c002a = 2131492906;
    public static int color7f0c002b = 2131492907;
    public static int color7f0c002c = 2131492908;
    public static int color7f0c002d = 2131492909;
    public static int color7f0c002e = 2131492910;
    public static int color7f0c002f = 2131492911;
    public static int color7f0c005e = 2131492958;
    public static int color7f0c005f = 2131492959;
    public static int color7f0c0060 = 2131492960;
    public static int color7f0c0061 = 2131492961;
    public static int color7f0c0062 = 2131492962;
    public static int color7f0c0063 = 2131492963;

    /**
     * These two copy values from R.layout, not R.color.
     */
    public static int activityOrganization = R.layout.activity_organization;
    public static int activitySchedule = R.layout.activity_schedule;
    /**
     * nav_selected_background and nav_selected_text copy R.color entries named
     * menu_selected_background and menu_selected_text.
     */
    public static int nav_selected_background = R.color.menu_selected_background;
    public static int nav_selected_text = R.color.menu_selected_text;
}
