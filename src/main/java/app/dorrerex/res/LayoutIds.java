/*
 * Holds one fixed integer, mainLayout, written as a literal.
 */
package app.dorrerex.res;

public abstract class LayoutIds {
    public static int mainLayout = 2130903040;
}
