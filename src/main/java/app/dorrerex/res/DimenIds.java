/*
 * Holds integer literals named after their own hexadecimal values, followed by seven entries
 * copied from R.string. The fields are static and not final, so any class can reassign them, and
 * the literals are not compile-time constants.
 */
package app.dorrerex.res;

public abstract class DimenIds {
    /**
     * Name and value agree in hexadecimal: 0x7f1100fc is 2131820796, and 0x7f110131, 0x35 (53)
     * higher, is 2131820849.
     */
    public static int dimen7f1100fc = 2131820796;
    public static int dimen7f1100fd = 2131820797;
    public static int dimen7f110100 = 2131820800;
    public static int dimen7f110101 = 2131820801;
    public static int dimen7f110104 = 2131820804;
    public static int dimen7f11010c = 2131820812;
    public static int dimen7f110112 = 2131820818;
    public static int dimen7f110114 = 2131820820;
    public static int dimen7f11011b = 2131820827;
    public static int dimen7f11011c = 2131820828;
    public static int dimen7f11011d = 2131820829;
    public static int dimen7f11012e = 2131820846;
    public static int dimen7f11012f = 2131820847;
    public static int dimen7f110131 = 2131820849;

    /**
     * Lower run from 0x7f11001c (2131820572) up to 0x7f1100bc (2131820732); gaps in the suffixes
     * are mirrored by equal gaps in the values.
     */
    public static int dimen7f11001c = 2131820572;
    public static int dimen7f11002f = 2131820591;
    public static int dimen7f110034 = 2131820596;
    public static int dimen7f110035 = 2131820597;
    public static int dimen7f110036 = 2131820598;
    public static int dimen7f110037 = 2131820599;
    public static int dimen7f110038 = 2131820600;
    public static int dimen7f110039 = 2131820601;
    public static int dimen7f11003a = 2131820602;
    public static int dimen7f11003b = 2131820603;
    public static int dimen7f11003d = 2131820605;
    public static int dimen7f110051 = 2131820625;
    public static int dimen7f110053 = 2131820627;
    public static int dimen7f110056 = 2131820630;
    public static int dimen7f110057 = 2131820631;
    public static int dimen7f11005b = 2131820635;
    public static int dimen7f11005c = 2131820636;
    public static int dimen7f11005f = 2131820639;
    public static int dimen7f110060 = 2131820640;
    public static int dimen7f110061 = 2131820641;
    public static int dimen7f110062 = 2131820642;
    public static int dimen7f110063 = 2131820643;
    public static int dimen7f11006d = 2131820653;
    public static int dimen7f11007b = 2131820667;
    public static int dimen7f1100a5 = 2131820709;
    public static int dimen7f1100bc = 2131820732;

    /**
     * The remaining fields take their values from R.string, renaming the snake_case entries in
     * lower camel case.
     */
    public static int aboutTab = R.string.about_tab;
    public static int drawerClose = R.string.drawer_close;
    public static int drawerOpen = R.string.drawer_open;
    public static int eventsTab = R.string.events_tab;
    /**
     * navigationDrawerClose and navigationDrawerOpen copy separate R.string entries from
     * drawerClose and drawerOpen.
     */
    public static int navigationDrawerClose = R.string.navigation_drawer_close;
    public static int navigationDrawerOpen = R.string.navigation_drawer_open;
    public static int programsTab = R.string.programs_tab;
}
