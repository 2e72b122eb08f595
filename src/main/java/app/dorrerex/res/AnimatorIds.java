/*
 * Holds two fixed integers and one value copied from R.drawable.
 */
package app.dorrerex.res;

public abstract class AnimatorIds {
    public static int animator7f0e0000 = 2131623936;
    public static int animator7f0e0003 = 2131623939;

    public static int logoPlaceholder = R.drawable.placeholder;
}
