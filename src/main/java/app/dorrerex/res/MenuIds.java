/*
 * Holds four fixed integer literals; none is read from R or computed.
 */
package app.dorrerex.res;

public abstract class MenuIds {
    public static int menuMain     = 2131099767;
    public static int menuEvents   = 2131100345;
    public static int menuSettings = 2131100404;
    public static int menuFilter   = 2131100414;
}
