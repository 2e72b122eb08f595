/*
 * Holds a single fixed integer literal, styleMain, not taken from R.
 */
package app.dorrerex.res;

public abstract class StyleIds {
    public static int styleMain = 2131755008;
}
